package no.ixmevex.mobile.android.mid2.helpers

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * The device's biometry. Only the availability check the boarding uses is here yet; the prompt
 * (authenticate and its callback) comes with the screens that ask for it (issue 12).
 */
class BiometricHelper(private val context: Context) {

    /** True when the device has strong biometry enrolled, so a fingerprint can be offered. */
    fun isBiometryEnabled(): Boolean =
        BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS

    interface BiometricCallback {
        fun onAuthenticationSuccessful()
        fun onAuthenticationCancelled(reason: CancelReason)

        enum class CancelReason { NEGATIVE_BUTTON, USER_CANCELLED, ERROR }
    }

    /**
     * The system's biometric prompt over [fragment] (the lock-code request's form). A failed
     * finger only lets the user try again; an error or a cancel ends the prompt with its reason.
     */
    fun authenticate(
        fragment: Fragment,
        title: String,
        description: String,
        negativeButtonText: String,
        deviceCredentialsTitle: String,
        callback: BiometricCallback
    ) {
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setDescription(description)
            .setNegativeButtonText(negativeButtonText)
            .setAllowedAuthenticators(BIOMETRIC_STRONG)
            .build()
        BiometricPrompt(fragment, ContextCompat.getMainExecutor(context), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) =
                callback.onAuthenticationSuccessful()

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) =
                callback.onAuthenticationCancelled(
                    when (errorCode) {
                        BiometricPrompt.ERROR_NEGATIVE_BUTTON -> BiometricCallback.CancelReason.NEGATIVE_BUTTON
                        BiometricPrompt.ERROR_USER_CANCELED -> BiometricCallback.CancelReason.USER_CANCELLED
                        else -> BiometricCallback.CancelReason.ERROR
                    }
                )
        }).authenticate(promptInfo)
    }
}
