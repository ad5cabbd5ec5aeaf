/*
 * Holds the single action out of the agreement screen, to the SSN screen, as an argument-free
 * NavDirections from a static-only holder.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.priv

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.ixmevex.mobile.android.mid2.R

class ActivationPrivateAgreementFragmentDirections private constructor() {
  companion object {
    fun actionActivationPrivateAgreementToActivationPrivateSsn(): NavDirections
        = ActionOnlyNavDirections(R.id.action_activationPrivateAgreement_to_activationPrivateSsn)
  }
}
