package no.ixmevex.mobile.android.mid2.ui.fragment.activation.work

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.ixmevex.mobile.android.mid2.R

/**
 * Private constructor blocks instances. The companion holds this screen's single navigation
 * action, leading to the work PIN screen.
 */
class ActivationWorkScanFragmentDirections private constructor() {
  companion object {
    fun actionActivationWorkScanToActivationWorkPin(): NavDirections =
      ActionOnlyNavDirections(R.id.action_activationWorkScan_to_activationWorkPin)
  }
}
