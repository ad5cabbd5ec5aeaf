/*
 * Supplies the two navigation actions used by the device-name screen: an action-only direction to
 * biometry, and the global splash action taken from the activation graph's directions. The private
 * constructor leaves only the companion functions to use.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.common

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.ixmevex.mobile.android.mid2.NavGraphActivationDirections
import no.ixmevex.mobile.android.mid2.R

class ActivationDeviceNameFragmentDirections private constructor() {
    companion object {
        fun actionActivationDeviceNameToActivationBiometry(): NavDirections =
            ActionOnlyNavDirections(R.id.action_activationDeviceName_to_activationBiometry)

        fun actionGlobalSplashFragment(): NavDirections = NavGraphActivationDirections.actionGlobalSplashFragment()
    }
}
