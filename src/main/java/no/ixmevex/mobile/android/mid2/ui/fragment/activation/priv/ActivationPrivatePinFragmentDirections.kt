/*
 * Defines no actions, so its companion holds no navigation methods.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.priv

class ActivationPrivatePinFragmentDirections private constructor() {
  companion object
}
