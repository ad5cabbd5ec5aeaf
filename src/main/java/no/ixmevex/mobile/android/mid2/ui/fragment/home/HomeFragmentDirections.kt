/*
 * Builds the navigation requests that leave the home screen, each pairing an action ID with a
 * Bundle of arguments that a NavController reads when navigating. Callers use the companion
 * factory functions rather than the classes directly, and the private constructor means
 * HomeFragmentDirections itself is never instantiated. Activation and the two credential-editing
 * screens carry arguments, while the remaining two actions carry none.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.domain.model.DynamicLink
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel

class HomeFragmentDirections private constructor() {
    /**
     * Both arguments have defaults, so calling with none targets the activation graph with no link
     * and the UNDEFINED type; equality compares both fields.
     */
    data class ActionHomeToActivationGraph(
        val dynamicLink: DynamicLink? = null,
        val activationType: ActivationViewModel.ActivationType = ActivationViewModel.ActivationType.UNDEFINED
    ) : NavDirections {
        override fun getActionId(): Int {
            return R.id.action_home_to_activation_graph
        }

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The type checks pick putParcelable or putSerializable by what DynamicLink
            // implements; if it is neither, the key is left out. A null link is still written
            // under "dynamicLink".
            if (Parcelable::class.java.isAssignableFrom(DynamicLink::class.java)) {
                result.putParcelable("dynamicLink", this.dynamicLink as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(DynamicLink::class.java)) {
                result.putSerializable("dynamicLink", this.dynamicLink as Serializable?)
            }
            // activationType is non-null, so it is written even when it is the default UNDEFINED.
            if (Parcelable::class.java.isAssignableFrom(ActivationViewModel.ActivationType::class.java)) {
                result.putParcelable("activationType", this.activationType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ActivationViewModel.ActivationType::class.java)) {
                result.putSerializable("activationType", this.activationType as Serializable)
            }
            return result
        }
    }

    data class ActionHomeToChangePin(
        val credentialId: String
    ) : NavDirections {
        override fun getActionId(): Int {
            return R.id.action_home_to_changePin
        }

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The receiving screen must read this exact key.
            result.putString("credentialId", this.credentialId)
            return result
        }
    }

    data class ActionHomeToChangeTwoFaInfo(
        val twofaId: String
    ) : NavDirections {
        override fun getActionId(): Int {
            return R.id.action_home_to_changeTwoFaInfo
        }

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("twofaId", this.twofaId)
            return result
        }
    }

    companion object {
        fun actionHomeToActivationGraph(
            dynamicLink: DynamicLink? = null,
            activationType: ActivationViewModel.ActivationType = ActivationViewModel.ActivationType.UNDEFINED
        ): NavDirections =
            ActionHomeToActivationGraph(dynamicLink, activationType)

        /**
         * ActionOnlyNavDirections supplies an empty argument Bundle.
         */
        fun actionHomeToChristmasMode(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_christmasMode)

        fun actionHomeToPrivateActivatedElsewhere(): NavDirections =
            ActionOnlyNavDirections(R.id.action_home_to_privateActivatedElsewhere)
    }
}
