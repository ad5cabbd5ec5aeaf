package no.ixmevex.mobile.android.mid2.ui.fragment.start

import android.os.Bundle
import android.os.Parcelable
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.domain.model.DynamicLink
import v.s.a
import v.s.o
import java.io.Serializable

/**
 * This class cannot be instantiated; actions come only from the companion factories.
 */
class SplashFragmentDirections private constructor() {
    data class ActionSplashToActivationBoarding(
        val dynamicLink: DynamicLink? = null
    ) : o {
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Parcelable takes precedence over Serializable. A null link is still written under
            // the key. If DynamicLink were neither type, the bundle would be returned empty.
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
        fun actionSplashToActivationBoarding(
            dynamicLink: DynamicLink? = null
        ): o = ActionSplashToActivationBoarding(dynamicLink)

        /**
         * These actions carry no arguments, only the action id.
         */
        fun actionSplashToPrivateActivatedElsewhere(): o = a(R.id.action_splash_to_privateActivatedElsewhere)

        fun actionSplashToPrivateAgreement(): o = a(R.id.action_splash_to_privateAgreement)

        fun actionSplashToHome(): o = a(R.id.action_splash_to_home)
    }
}
