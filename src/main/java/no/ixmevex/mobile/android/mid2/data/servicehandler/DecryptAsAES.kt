package no.ixmevex.mobile.android.mid2.data.servicehandler

import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM: the first 12 bytes are the IV, the rest the ciphertext with its 16-byte tag. The work
 * push events and the secrets the work-ID API sends back are sealed this way.
 */
fun ByteArray.decryptAsAES(key: ByteArray): ByteArray =
    Cipher.getInstance("AES/GCM/NoPadding").run {
        init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, this@decryptAsAES, 0, 12))
        doFinal(this@decryptAsAES, 12, size - 12)
    }
