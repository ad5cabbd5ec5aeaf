/*
 * Wraps the graph's action id in ActionOnlyNavDirections, which carries no arguments, so the PIN
 * screen receives no data through this navigation.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.priv

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import no.ixmevex.mobile.android.mid2.R

/**
 * The one-time-code screen leads to the PIN screen.
 */
class ActivationPrivateOtpFragmentDirections private constructor() {
  companion object {
    fun actionActivationPrivateOtpToActivationPrivatePin(): NavDirections =
        ActionOnlyNavDirections(R.id.action_activationPrivateOtp_to_activationPrivatePin)
  }
}
