package no.ixmevex.mobile.android.mid2.ui.fragment.activation.priv

/**
 * Empty companion: no actions start from the OTP screen.
 */
class ActivationPrivateOtpFragmentDirections private constructor() {
  companion object
}
