package no.ixmevex.mobile.android.mid2.ui.fragment.activation.priv

/**
 * Empty companion: no actions start from the phone screen.
 */
class ActivationPrivatePhoneFragmentDirections private constructor() {
  companion object
}
