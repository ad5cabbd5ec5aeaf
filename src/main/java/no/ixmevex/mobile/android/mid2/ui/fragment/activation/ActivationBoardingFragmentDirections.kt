package no.ixmevex.mobile.android.mid2.ui.fragment.activation

/**
 * Holds no navigation actions; the private constructor stops instances.
 */
class ActivationBoardingFragmentDirections private constructor() {
  companion object
}
