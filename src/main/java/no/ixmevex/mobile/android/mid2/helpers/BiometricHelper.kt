package no.ixmevex.mobile.android.mid2.helpers

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG

/**
 * The device's biometry. Only the availability check the boarding uses is here yet; the prompt
 * (authenticate and its callback) comes with the screens that ask for it (issue 12).
 */
class BiometricHelper(private val context: Context) {

    /** True when the device has strong biometry enrolled, so a fingerprint can be offered. */
    fun isBiometryEnabled(): Boolean =
        BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
}
