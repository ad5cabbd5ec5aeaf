package no.ixmevex.mobile.android.mid2.ui.fragment.activation.work

/**
 * Private constructor blocks instances; the empty companion defines no navigation actions for this
 * screen.
 */
class ActivationWorkScanFragmentDirections private constructor() {
  companion object
}
