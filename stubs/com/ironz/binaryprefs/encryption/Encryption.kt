// Stand-in for binaryprefs (com.ironz.binaryprefs, not served): the key and value encryptions a store is built with.
package com.ironz.binaryprefs.encryption

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Encrypts the stored key names. */
interface KeyEncryption {
    fun encrypt(bytes: ByteArray): ByteArray
    fun decrypt(bytes: ByteArray): ByteArray

    companion object {
        @JvmField
        val NO_OP: KeyEncryption = object : KeyEncryption {
            override fun encrypt(bytes: ByteArray) = bytes
            override fun decrypt(bytes: ByteArray) = bytes
        }
    }
}

/** Encrypts the stored values. */
interface ValueEncryption {
    fun encrypt(bytes: ByteArray): ByteArray
    fun decrypt(bytes: ByteArray): ByteArray

    companion object {
        @JvmField
        val NO_OP: ValueEncryption = object : ValueEncryption {
            override fun encrypt(bytes: ByteArray) = bytes
            override fun decrypt(bytes: ByteArray) = bytes
        }
    }
}

/** XORs every byte of a key name with the 16-byte [xor] key, cycled. */
class XorKeyEncryption(private val xor: ByteArray) : KeyEncryption {
    init {
        require(xor.size == 16) { "XOR key must be 16 bytes" }
    }

    override fun encrypt(bytes: ByteArray) = ByteArray(bytes.size) { (bytes[it].toInt() xor xor[it % xor.size].toInt()).toByte() }
    override fun decrypt(bytes: ByteArray) = encrypt(bytes)
}

/** AES/CBC/PKCS5Padding with a 16-byte key and a 16-byte IV. */
class AesValueEncryption(key: ByteArray, iv: ByteArray) : ValueEncryption {
    private val keySpec = SecretKeySpec(key.copyOf(), "AES")
    private val ivSpec = IvParameterSpec(iv.copyOf())

    init {
        require(key.size == 16 && iv.size == 16) { "AES key and IV must be 16 bytes each" }
    }

    override fun encrypt(bytes: ByteArray): ByteArray = cipher(Cipher.ENCRYPT_MODE).doFinal(bytes)
    override fun decrypt(bytes: ByteArray): ByteArray = cipher(Cipher.DECRYPT_MODE).doFinal(bytes)

    private fun cipher(mode: Int) = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, keySpec, ivSpec) }
}
