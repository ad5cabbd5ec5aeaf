/*
 * Provides the navigation directions out of the splash screen to four destinations. Only the
 * activation boarding direction carries an argument, an optional dynamic link; the other three are
 * action-only directions with no arguments.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.start

import android.os.Bundle
import android.os.Parcelable
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.domain.model.DynamicLink
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable

/**
 * The private constructor prevents instances; callers use only the nested class and the companion
 * factories.
 */
class SplashFragmentDirections private constructor() {
    data class ActionSplashToActivationBoarding(
        val dynamicLink: DynamicLink? = null
    ) : NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Parcelable is checked first, so a type that implements both interfaces is stored as
            // a parcelable. A null link still writes the key with a null value. If DynamicLink
            // implements neither interface, the bundle is returned without the key.
            if (Parcelable::class.java.isAssignableFrom(DynamicLink::class.java)) {
                result.putParcelable("dynamicLink", this.dynamicLink)
            } else if (Serializable::class.java.isAssignableFrom(DynamicLink::class.java)) {
                result.putSerializable("dynamicLink", this.dynamicLink as Serializable?)
            }
            return result
        }

        override fun getActionId(): Int = R.id.action_splash_to_activationBoarding
    }

    companion object {
        /**
         * Because the link defaults to null, SplashFragment can call this without arguments for a
         * new activation, or pass args.dynamicLink for the link flow.
         */
        fun actionSplashToActivationBoarding(
            dynamicLink: DynamicLink? = null
        ): NavDirections = ActionSplashToActivationBoarding(dynamicLink)

        fun actionSplashToPrivateActivatedElsewhere(): NavDirections = ActionOnlyNavDirections(R.id.action_splash_to_privateActivatedElsewhere)

        fun actionSplashToPrivateAgreement(): NavDirections = ActionOnlyNavDirections(R.id.action_splash_to_privateAgreement)

        fun actionSplashToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_splash_to_home)
    }
}
