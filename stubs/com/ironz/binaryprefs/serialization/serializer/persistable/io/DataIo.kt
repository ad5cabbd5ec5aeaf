// Stand-in for binaryprefs (com.ironz.binaryprefs, not served): the field streams a Persistable writes to and reads from.
package com.ironz.binaryprefs.serialization.serializer.persistable.io

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream

interface DataInput {
    fun readBoolean(): Boolean
    fun readByte(): Byte
    fun readInt(): Int
    fun readLong(): Long
    fun readString(): String
    fun readByteArray(): ByteArray
}

interface DataOutput {
    fun writeBoolean(value: Boolean)
    fun writeByte(value: Byte)
    fun writeInt(value: Int)
    fun writeLong(value: Long)
    fun writeString(value: String)
    fun writeByteArray(value: ByteArray)
}

/** Reads what [PersistableObjectOutput] wrote; strings and arrays carry their length first. */
class PersistableObjectInput(bytes: ByteArray) : DataInput {
    private val input = DataInputStream(ByteArrayInputStream(bytes))

    override fun readBoolean() = input.readBoolean()
    override fun readByte() = input.readByte()
    override fun readInt() = input.readInt()
    override fun readLong() = input.readLong()
    override fun readString() = String(readByteArray(), Charsets.UTF_8)
    override fun readByteArray() = ByteArray(input.readInt()).also { input.readFully(it) }
}

class PersistableObjectOutput : DataOutput {
    private val bytes = ByteArrayOutputStream()
    private val output = DataOutputStream(bytes)

    override fun writeBoolean(value: Boolean) = output.writeBoolean(value)
    override fun writeByte(value: Byte) = output.writeByte(value.toInt())
    override fun writeInt(value: Int) = output.writeInt(value)
    override fun writeLong(value: Long) = output.writeLong(value)
    override fun writeString(value: String) = writeByteArray(value.toByteArray(Charsets.UTF_8))
    override fun writeByteArray(value: ByteArray) {
        output.writeInt(value.size)
        output.write(value)
    }

    fun toByteArray(): ByteArray = bytes.toByteArray()
}
