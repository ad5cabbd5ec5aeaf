/*
 * Checks whether a strong biometric can be used and shows the system prompt, turning its outcome
 * into either a success or a CancelReason on a BiometricCallback. When BiometricSensor.answer is
 * set, both the check and authenticate skip the hardware. The answer is then replayed on the main
 * executor through the same AuthenticationCallback the real prompt uses, so both paths share the
 * cancelReason mapping. Callers hear only of a success or an error. A single unmatched finger is
 * only logged.
 */
package no.ixmevex.mobile.android.mid2.helpers

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.elvishew.xlog.XLog
import no.ixmevex.mobile.stubs.BiometricSensor

/**
 * Fingerprint confirmation over androidx.biometric: whether the device can do it, and a prompt whose outcome is
 * handed to a [BiometricCallback].
 */
class BiometricHelper(private val context: Context) {

    /**
     * Gets either a success or a cancel reason. An unmatched finger is never reported here,
     * because onAuthenticationFailed only logs it.
     */
    interface BiometricCallback {
        fun onAuthenticationSuccessful()
        fun onAuthenticationCancelled(reason: CancelReason)

        /**
         * ERROR: the sensor could not be used; USER: the user cancelled (negative button, back);
         * LOCKOUT: too many unmatched fingers; SYSTEM: the prompt was closed by the system or the app.
         */
        enum class CancelReason { ERROR, USER, LOCKOUT, SYSTEM }
    }

    /** True when a strong biometric is enrolled and usable. */
    fun isBiometryEnabled(): Boolean =
        BiometricSensor.answer != null ||
            BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS

    /**
     * Shows the prompt hosted by fragment and allows strong biometrics only. The result arrives on
     * the main executor. With BiometricSensor.answer set, no prompt is shown and the fragment and
     * texts other than negativeButtonText go unused.
     */
    fun authenticate(
        fragment: Fragment,
        title: String,
        subTitle: String? = null,
        description: String? = null,
        errorMessage: String? = null,
        negativeButtonText: String,
        callback: BiometricCallback,
        deviceCredentialsTitle: String? = null
    ) {
        XLog.d(getLog("authenticate", title))
        // Shared by the real prompt and the BiometricSensor path, so every error code from either
        // goes through cancelReason before it reaches the caller.
        val promptCallback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) =
                callback.onAuthenticationSuccessful()

            override fun onAuthenticationFailed() {
                XLog.d(getLog("onAuthenticationFailed", errorMessage))
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                XLog.d(getLog("onAuthenticationError", "$errorCode $errString"))
                callback.onAuthenticationCancelled(cancelReason(errorCode))
            }
        }
        val executor = ContextCompat.getMainExecutor(context)
        // Posting to the main executor keeps the reply asynchronous and on the main thread, as
        // with the real prompt. Example: FAIL logs a failed attempt and then reports
        // ERROR_LOCKOUT, which cancelReason maps to LOCKOUT. CANCEL reports ERROR_NEGATIVE_BUTTON,
        // which maps to USER.
        BiometricSensor.answer?.let { answer ->
            executor.execute {
                when (answer) {
                    BiometricSensor.Answer.SUCCEED -> callback.onAuthenticationSuccessful()
                    BiometricSensor.Answer.FAIL -> {
                        promptCallback.onAuthenticationFailed()
                        promptCallback.onAuthenticationError(BiometricPrompt.ERROR_LOCKOUT, "lockout")
                    }
                    BiometricSensor.Answer.CANCEL ->
                        promptCallback.onAuthenticationError(BiometricPrompt.ERROR_NEGATIVE_BUTTON, negativeButtonText)
                }
            }
            return
        }
        // The description falls back to deviceCredentialsTitle. If both are null, the prompt has
        // no description.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subTitle)
            .setDescription(description ?: deviceCredentialsTitle)
            .setNegativeButtonText(negativeButtonText)
            .setAllowedAuthenticators(BIOMETRIC_STRONG)
            .build()
        BiometricPrompt(fragment, executor, promptCallback).authenticate(promptInfo)
    }

    /**
     * Example: ERROR_USER_CANCELED maps to USER, ERROR_LOCKOUT_PERMANENT to LOCKOUT and
     * ERROR_CANCELED to SYSTEM. Any other code, such as a hardware error, maps to ERROR.
     */
    private fun cancelReason(errorCode: Int) = when (errorCode) {
        BiometricPrompt.ERROR_NEGATIVE_BUTTON, BiometricPrompt.ERROR_USER_CANCELED ->
            BiometricCallback.CancelReason.USER
        BiometricPrompt.ERROR_LOCKOUT, BiometricPrompt.ERROR_LOCKOUT_PERMANENT ->
            BiometricCallback.CancelReason.LOCKOUT
        BiometricPrompt.ERROR_CANCELED -> BiometricCallback.CancelReason.SYSTEM
        else -> BiometricCallback.CancelReason.ERROR
    }
}
