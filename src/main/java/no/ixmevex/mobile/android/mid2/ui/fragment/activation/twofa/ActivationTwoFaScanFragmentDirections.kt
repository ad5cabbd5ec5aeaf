package no.ixmevex.mobile.android.mid2.ui.fragment.activation.twofa

/**
 * Private constructor blocks instances; the empty companion defines no navigation actions for this
 * screen.
 */
class ActivationTwoFaScanFragmentDirections private constructor() {
  companion object
}
