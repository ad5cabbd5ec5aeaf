/*
 * Builds argument-free NavDirections for each of the phone screen's two exits. The caller decides
 * which one to use.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.priv

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import no.ixmevex.mobile.android.mid2.R

/**
 * The phone screen leads to the mismatch screen or to the one-time-code screen.
 */
class ActivationPrivatePhoneFragmentDirections private constructor() {
  companion object {
    /**
     * Each call returns a new object that holds only the action id.
     */
    fun actionActivationPrivatePhoneToActivationPrivateMismatch(): NavDirections =
        ActionOnlyNavDirections(R.id.action_activationPrivatePhone_to_activationPrivateMismatch)

    fun actionActivationPrivatePhoneToActivationPrivateOtp(): NavDirections =
        ActionOnlyNavDirections(R.id.action_activationPrivatePhone_to_activationPrivateOtp)
  }
}
