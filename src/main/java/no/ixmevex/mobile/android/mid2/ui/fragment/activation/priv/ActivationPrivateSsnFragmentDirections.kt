package no.ixmevex.mobile.android.mid2.ui.fragment.activation.priv

/**
 * Empty companion: no actions start from the SSN screen.
 */
class ActivationPrivateSsnFragmentDirections private constructor() {
  companion object
}
