package no.ixmevex.mobile.android.mid2.ui.fragment.activation.work

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.ixmevex.mobile.android.mid2.R

/**
 * Private constructor blocks instances; the companion holds the screen's actions to the device
 * name and biometry steps.
 */
class ActivationWorkPinFragmentDirections private constructor() {
  companion object {
    fun actionActivationWorkPinToActivationBiometry(): NavDirections =
      ActionOnlyNavDirections(R.id.action_activationWorkPin_to_activationBiometry)

    fun actionActivationWorkPinToActivationDeviceName(): NavDirections =
      ActionOnlyNavDirections(R.id.action_activationWorkPin_to_activationDeviceName)
  }
}
