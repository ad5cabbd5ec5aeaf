// Stand-in for binaryprefs (com.ironz.binaryprefs, not served): a key-value store kept in one file,
// filesDir/preferences/<name>, its key names and values encrypted with the encryptions it is built with.
package com.ironz.binaryprefs

import android.content.Context
import android.content.SharedPreferences
import com.ironz.binaryprefs.encryption.KeyEncryption
import com.ironz.binaryprefs.encryption.ValueEncryption
import com.ironz.binaryprefs.event.ExceptionHandler
import com.ironz.binaryprefs.serialization.serializer.persistable.Persistable
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.PersistableObjectOutput
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException

class BinaryPreferencesBuilder(private val context: Context) {
    private var name = "default"
    private var externalStorage = false
    private var keyEncryption = KeyEncryption.NO_OP
    private var valueEncryption = ValueEncryption.NO_OP
    private var exceptionHandler = ExceptionHandler { it.printStackTrace() }
    private val persistables = HashMap<String, Class<out Persistable>>()

    fun name(name: String) = apply { this.name = name }
    fun externalStorage(value: Boolean) = apply { externalStorage = value }
    fun keyEncryption(keyEncryption: KeyEncryption) = apply { this.keyEncryption = keyEncryption }
    fun valueEncryption(valueEncryption: ValueEncryption) = apply { this.valueEncryption = valueEncryption }
    fun exceptionHandler(exceptionHandler: ExceptionHandler) = apply { this.exceptionHandler = exceptionHandler }

    /** A persistable is read back only under a key registered with its class. */
    fun registerPersistable(key: String, persistable: Class<out Persistable>) = apply { persistables[key] = persistable }

    /** Reads the store's file now; a file that does not decrypt with these encryptions throws. */
    fun build(): Preferences {
        val baseDir = if (externalStorage) context.getExternalFilesDir(null) ?: context.filesDir else context.filesDir
        return FilePreferences(File(File(baseDir, "preferences"), name), keyEncryption, valueEncryption, exceptionHandler, HashMap(persistables))
    }
}

interface Preferences {
    fun getBoolean(key: String, value: Boolean): Boolean
    fun getInt(key: String, value: Int): Int
    fun getLong(key: String, value: Long): Long
    fun getString(key: String, value: String?): String?
    fun getByteArray(key: String, value: ByteArray): ByteArray
    fun <T : Persistable> getPersistable(key: String, value: T): T
    fun edit(): PreferencesEditor

    /** The listener is called with the changed key after each commit; its preferences argument is null. */
    fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener)
    fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener)
}

interface PreferencesEditor {
    fun putBoolean(key: String, value: Boolean): PreferencesEditor
    fun putInt(key: String, value: Int): PreferencesEditor
    fun putLong(key: String, value: Long): PreferencesEditor
    fun putString(key: String, value: String): PreferencesEditor
    fun putByteArray(key: String, value: ByteArray): PreferencesEditor
    fun <T : Persistable> putPersistable(key: String, value: T): PreferencesEditor
    fun remove(key: String): PreferencesEditor

    /** Writes the file now; false (and the exception handler told) when it could not be written. */
    fun commit(): Boolean
    fun apply()
}

private class FilePreferences(
    private val file: File,
    private val keyEncryption: KeyEncryption,
    private val valueEncryption: ValueEncryption,
    private val exceptionHandler: ExceptionHandler,
    private val persistables: Map<String, Class<out Persistable>>
) : Preferences {

    /** Plain key -> type tag + value bytes. */
    private val values = HashMap<String, ByteArray>()
    private val listeners = LinkedHashSet<SharedPreferences.OnSharedPreferenceChangeListener>()

    init {
        if (file.exists()) DataInputStream(file.inputStream().buffered()).use { input ->
            repeat(input.readInt()) {
                val key = String(keyEncryption.decrypt(input.readBlock()), Charsets.UTF_8)
                values[key] = valueEncryption.decrypt(input.readBlock())
            }
        }
    }

    private fun DataInputStream.readBlock() = ByteArray(readInt()).also { readFully(it) }

    @Synchronized
    private fun read(key: String, tag: Int): DataInputStream? {
        val bytes = values[key] ?: return null
        if (bytes[0].toInt() != tag) throw ClassCastException("$key is stored with type ${bytes[0]}, not $tag")
        return DataInputStream(ByteArrayInputStream(bytes, 1, bytes.size - 1))
    }

    override fun getBoolean(key: String, value: Boolean) = read(key, BOOLEAN)?.readBoolean() ?: value
    override fun getInt(key: String, value: Int) = read(key, INT)?.readInt() ?: value
    override fun getLong(key: String, value: Long) = read(key, LONG)?.readLong() ?: value
    override fun getString(key: String, value: String?) = read(key, STRING)?.let { String(it.readBytes(), Charsets.UTF_8) } ?: value
    override fun getByteArray(key: String, value: ByteArray) = read(key, BYTES)?.readBytes() ?: value

    override fun <T : Persistable> getPersistable(key: String, value: T): T {
        val input = read(key, PERSISTABLE) ?: return value
        val type = persistables[key] ?: throw IllegalStateException("No persistable registered for key $key")
        @Suppress("UNCHECKED_CAST")
        return (type.getDeclaredConstructor().newInstance() as T).apply { readExternal(PersistableObjectInput(input.readBytes())) }
    }

    @Synchronized
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        listeners.add(listener)
    }

    @Synchronized
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        listeners.remove(listener)
    }

    override fun edit(): PreferencesEditor = Editor()

    /** Writes all values to a temporary file, then renames it over the store's file. */
    @Synchronized
    private fun commit(changes: Map<String, ByteArray?>): Boolean {
        val previous = HashMap(values)
        changes.forEach { (key, bytes) -> if (bytes == null) values.remove(key) else values[key] = bytes }
        try {
            file.parentFile?.mkdirs()
            val temporary = File(file.parentFile, file.name + ".tmp")
            DataOutputStream(temporary.outputStream().buffered()).use { output ->
                output.writeInt(values.size)
                values.forEach { (key, bytes) ->
                    output.writeBlock(keyEncryption.encrypt(key.toByteArray(Charsets.UTF_8)))
                    output.writeBlock(valueEncryption.encrypt(bytes))
                }
            }
            if (!temporary.renameTo(file)) throw IOException("Cannot write ${file.path}")
        } catch (exception: Exception) {
            values.clear()
            values.putAll(previous)
            exceptionHandler.handle(exception)
            return false
        }
        listeners.toList().forEach { listener -> changes.keys.forEach { listener.onSharedPreferenceChanged(null, it) } }
        return true
    }

    private fun DataOutputStream.writeBlock(bytes: ByteArray) {
        writeInt(bytes.size)
        write(bytes)
    }

    private inner class Editor : PreferencesEditor {
        private val changes = LinkedHashMap<String, ByteArray?>()

        private fun put(key: String, tag: Int, block: DataOutputStream.() -> Unit) = apply {
            val bytes = ByteArrayOutputStream()
            DataOutputStream(bytes).use { it.writeByte(tag); it.block() }
            changes[key] = bytes.toByteArray()
        }

        override fun putBoolean(key: String, value: Boolean) = put(key, BOOLEAN) { writeBoolean(value) }
        override fun putInt(key: String, value: Int) = put(key, INT) { writeInt(value) }
        override fun putLong(key: String, value: Long) = put(key, LONG) { writeLong(value) }
        override fun putString(key: String, value: String) = put(key, STRING) { write(value.toByteArray(Charsets.UTF_8)) }
        override fun putByteArray(key: String, value: ByteArray) = put(key, BYTES) { write(value) }
        override fun <T : Persistable> putPersistable(key: String, value: T) = put(key, PERSISTABLE) {
            write(PersistableObjectOutput().also { value.writeExternal(it) }.toByteArray())
        }

        override fun remove(key: String) = apply { changes[key] = null }
        override fun commit() = this@FilePreferences.commit(changes)
        /**
         * Writes the file on the calling thread before returning and drops the result, unlike
         * binaryprefs, whose apply writes in the background.
         */
        override fun apply() {
            this@FilePreferences.commit(changes)
        }
    }

    private companion object {
        const val BOOLEAN = 1
        const val INT = 2
        const val LONG = 3
        const val STRING = 4
        const val BYTES = 5
        const val PERSISTABLE = 6
    }
}
