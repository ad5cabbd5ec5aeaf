package no.ixmevex.mobile.android.mid2.helpers

import android.content.Context

import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKeys
import com.elvishew.xlog.XLog

import java.io.File
import java.security.SecureRandom

object MasterKeyHelper {

    /** The app's master key file, under filesDir/preferences beside the stores. */
    const val MASTER_KEY_FILE_NAME = "master_key"

    /**
     * Returns the 48-byte key, creating and storing a random one on first call.
     */
    fun getKey(
        context: Context,
        masterKeyFileName: String
    ): ByteArray {
        XLog.i(getLog("getKey"))

        // Creation and reading use the same path, so the file name alone selects the key.
        val preferencesDir = File(context.filesDir, "preferences")
        val masterKeyFile = File(preferencesDir, masterKeyFileName)

        // 48 bytes is 384 bits of random key material.
        val masterKeyByteSize = 48

        if (!masterKeyFile.exists()) {
            XLog.v(getLog("initMasterKey"))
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
            val key = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            EncryptedFile.Builder(
                masterKeyFile,
                context,
                key,
                EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
            ).build().run {
                // Creation never overwrites: openFileOutput throws while the file exists.
                openFileOutput().use { it.write(keyBytes) }

                // The key is always returned by reading the file back, so new and stored keys come
                // from the same path.
                keyBytes.fill(0)
            }
        }

        // Read master key from EncryptedFile
        val keyBytes = ByteArray(masterKeyByteSize)
        val key = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        EncryptedFile.Builder(
            masterKeyFile,
            context,
            key,
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build().run {
            // openFileInput throws when the file does not exist.
            openFileInput().use { it.read(keyBytes) }
        }

        return keyBytes
    }
}
