package no.ixmevex.mobile.android.mid2.ui.fragment.activation.twofa

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.ixmevex.mobile.android.mid2.R

/**
 * Private constructor blocks instances; the companion holds the screen's action to manual entry.
 */
class ActivationTwoFaScanFragmentDirections private constructor() {
  companion object {
    fun actionActivationTwoFaScanToActivationTwoFaManually(): NavDirections =
      ActionOnlyNavDirections(R.id.action_activationTwoFaScan_to_activationTwoFaManually)
  }
}
