// Stand-in for the biometric (fingerprint) sensor, a device the host lacks. While `answer` is set, BiometricHelper
// reports biometry available and every prompt it opens is answered with it, as a finger on the sensor would:
// SUCCEED (a matching finger), FAIL (no match until the sensor locks out) or CANCEL (the user cancels the prompt).
// Unset (null), the system's BiometricManager and BiometricPrompt decide. Tests and the start set it; the app never does.
package no.ixmevex.mobile.stubs

object BiometricSensor {
    enum class Answer { SUCCEED, FAIL, CANCEL }

    @JvmStatic
    @Volatile
    var answer: Answer? = null
}
