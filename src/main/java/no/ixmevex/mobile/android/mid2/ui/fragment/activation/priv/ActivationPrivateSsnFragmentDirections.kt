/*
 * Gives the SSN screen its navigation: a local argument-free action to the phone screen, and a
 * pass-through to the activation graph's global boarding action.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.priv

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import no.ixmevex.mobile.android.mid2.NavGraphActivationDirections
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.domain.model.DynamicLink
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel.ActivationType

/**
 * The SSN screen leads to the phone screen, or back to boarding through the graph's global action.
 */
class ActivationPrivateSsnFragmentDirections private constructor() {
  companion object {
    fun actionActivationPrivateSsnToActivationPrivatePhone(): NavDirections =
        ActionOnlyNavDirections(R.id.action_activationPrivateSsn_to_activationPrivatePhone)

    /**
     * This only forwards to NavGraphActivationDirections. The nullable dynamic link and the
     * activation type are passed on as given, and no action id is defined in this class.
     */
    fun actionGlobalActivationBoarding(dynamicLink: DynamicLink?, activationType: ActivationType): NavDirections =
        NavGraphActivationDirections.actionGlobalActivationBoarding(dynamicLink, activationType)
  }
}
