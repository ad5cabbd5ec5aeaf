/*
 * Supplies the navigation actions out of the activation boarding screen, one factory per target
 * screen. Each returns ActionOnlyNavDirections holding only the action id and no arguments. The
 * target is therefore whatever the navigation graph binds to that id.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import no.ixmevex.mobile.android.mid2.R

/**
 * The private constructor means the companion factories are the only way in.
 */
class ActivationBoardingFragmentDirections private constructor() {
  companion object {
    fun actionActivationBoardingToActivationTwoFaGuide(): NavDirections =
        ActionOnlyNavDirections(R.id.action_activationBoarding_to_activationTwoFaGuide)

    fun actionActivationBoardingToActivationWorkGuide(): NavDirections =
        ActionOnlyNavDirections(R.id.action_activationBoarding_to_activationWorkGuide)

    fun actionActivationBoardingToActivationPrivateAgreement(): NavDirections =
        ActionOnlyNavDirections(R.id.action_activationBoarding_to_activationPrivateAgreement)

    fun actionActivationBoardingToActivationPermissions(): NavDirections =
        ActionOnlyNavDirections(R.id.action_activationBoarding_to_activationPermissions)

    fun actionActivationBoardingToActivationWorkPin(): NavDirections =
        ActionOnlyNavDirections(R.id.action_activationBoarding_to_activationWorkPin)
  }
}
