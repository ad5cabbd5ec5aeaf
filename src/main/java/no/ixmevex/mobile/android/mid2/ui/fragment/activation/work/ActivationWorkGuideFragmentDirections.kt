/*
 * Holds the guide screen's only navigation action, which leads to the work scan screen.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.work

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.ixmevex.mobile.android.mid2.R

class ActivationWorkGuideFragmentDirections private constructor() {
  companion object {
    /**
     * Wraps the action id with no arguments.
     */
    fun actionActivationWorkGuideToActivationWorkScan(): NavDirections =
      ActionOnlyNavDirections(R.id.action_activationWorkGuide_to_activationWorkScan)
  }
}
