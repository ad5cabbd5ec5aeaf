/*
 * Supplies the NavDirections for each way out of the permissions screen. Three are argument-free
 * action-only directions built from this screen's action ids. The splash direction is delegated to
 * the activation graph's global directions.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.common

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import no.ixmevex.mobile.android.mid2.NavGraphActivationDirections
import no.ixmevex.mobile.android.mid2.R

/**
 * The private constructor keeps this class from being instantiated, so only its companion
 * functions are used.
 */
class ActivationPermissionsFragmentDirections private constructor() {
    companion object {
        fun actionActivationPermissionsToActivationPrivateAgreement(): NavDirections =
            ActionOnlyNavDirections(R.id.action_activationPermissions_to_activationPrivateAgreement)

        fun actionActivationPermissionsToActivationWorkGuide(): NavDirections =
            ActionOnlyNavDirections(R.id.action_activationPermissions_to_activationWorkGuide)

        fun actionActivationPermissionsToActivationWorkPin(): NavDirections =
            ActionOnlyNavDirections(R.id.action_activationPermissions_to_activationWorkPin)

        /**
         * Reuses the activation graph's global splash action instead of an action id owned by this
         * screen.
         */
        fun actionGlobalSplashFragment(): NavDirections = NavGraphActivationDirections.actionGlobalSplashFragment()
    }
}
