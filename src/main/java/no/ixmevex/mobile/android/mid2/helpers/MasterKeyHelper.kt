package no.ixmevex.mobile.android.mid2.helpers

import android.content.Context

import d.d.a.d_2

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.SecureRandom

import v.v.a.a
import v.v.a.b

object MasterKeyHelper {

    /**
     * Returns the 48-byte key, creating and storing a random one on first call.
     */
    fun getKey(
        context: Context,
        masterKeyFileName: String
    ): ByteArray {
        d_2.b(getLog("getKey"))

        // Creation and reading use the same path, so the file name alone selects the key.
        val preferencesDir = File(context.filesDir, "preferences")
        val masterKeyFile = File(preferencesDir, masterKeyFileName)

        // 48 bytes is 384 bits of random key material.
        val masterKeyByteSize = 48

        if (!masterKeyFile.exists()) {
            d_2.f(getLog("initMasterKey"))
            when {
                masterKeyFile.exists() -> masterKeyFile.delete()
            }

            if (!preferencesDir.exists()) {
                preferencesDir.mkdirs()
            }

            // init new master key
            val keyBytes = ByteArray(masterKeyByteSize) // SecureRandom
            SecureRandom().nextBytes(keyBytes)
            // Write new master key behind EncryptedFile
            val key = b.a(b.a_4)
            a.a_2(
                masterKeyFile,
                context,
                key,
                a.d_2.AES256_GCM_HKDF_4KB
            ).a().run {
                // Creation never overwrites; the file must still be absent at this point.
                if (a_4.exists()) {
                    throw IOException("output file already exists, please use a new file: ${a_4.name}")
                }
                val fileOutOS = FileOutputStream(a_4)
                val encryptedOS = b_3.a(fileOutOS, a_4.name.toByteArray(StandardCharsets.UTF_8))
                a.c(fileOutOS.fd, encryptedOS).use { it.g.write(keyBytes) }

                // The key is always returned by reading the file back, so new and stored keys come
                // from the same path.
                keyBytes.fill(0)
            }
        }

        // Read master key from EncryptedFile
        val keyBytes = ByteArray(masterKeyByteSize)
        val key = b.a(b.a_4)
        a.a_2(
            masterKeyFile,
            context,
            key,
            a.d_2.AES256_GCM_HKDF_4KB
        ).a().run {
            if (!a_4.exists()) {
                throw IOException("file doesn't exist: ${a_4.name}")
            }
            val fileInIS = FileInputStream(a_4)
            val encryptedIS = b_3.b(fileInIS, a_4.name.toByteArray(StandardCharsets.UTF_8))
            a.b(fileInIS.fd, encryptedIS).use { it.g.read(keyBytes) }
        }

        return keyBytes
    }
}
