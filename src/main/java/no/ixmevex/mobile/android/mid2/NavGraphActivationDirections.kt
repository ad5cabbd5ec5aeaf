/*
 * Describes the activation graph's navigation actions as NavDirections objects. Each one pairs a
 * resource action id with a Bundle of named arguments, and getArguments builds that Bundle fresh
 * on each call. Data classes hold the typed arguments with their defaults, and the companion
 * factories return them through the NavDirections interface so callers can hand the result
 * straight to navigation.
 */
package no.ixmevex.mobile.android.mid2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.ixmevex.mobile.android.mid2.domain.model.DynamicLink
import no.ixmevex.mobile.android.mid2.ui.fragment.settings.SettingsTwoFAFragment.Mode
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel.ActivationType
import java.io.Serializable

class NavGraphActivationDirections private constructor() {
  /**
   * Carries an optional dynamic link and an activation type. When both defaults are kept, the
   * arguments are a null link and ActivationType.UNDEFINED.
   */
  data class ActionGlobalActivationBoarding(
    public val dynamicLink: DynamicLink? = null,
    public val activationType: ActivationType = ActivationType.UNDEFINED
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_activationBoarding

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The class check runs at run time and tries Parcelable before Serializable. If
        // DynamicLink is neither, no dynamicLink key is written. The nullable cast lets a null
        // link be stored as a null value under the key.
        if (Parcelable::class.java.isAssignableFrom(DynamicLink::class.java)) {
          result.putParcelable("dynamicLink", this.dynamicLink as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DynamicLink::class.java)) {
          result.putSerializable("dynamicLink", this.dynamicLink as Serializable?)
        }
        // activationType is non-null, so the cast has no nullable form and the key always holds a
        // real value whenever the type qualifies.
        if (Parcelable::class.java.isAssignableFrom(ActivationType::class.java)) {
          result.putParcelable("activationType", this.activationType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActivationType::class.java)) {
          result.putSerializable("activationType", this.activationType as Serializable)
        }
        return result
    }
  }

  data class ActionGlobalSettingsTwoFA(
    public val mode: Mode = Mode.UNDEFINED
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_settingsTwoFA

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Mode follows the same Parcelable-then-Serializable choice. With no mode given, the
        // destination receives UNDEFINED.
        if (Parcelable::class.java.isAssignableFrom(Mode::class.java)) {
          result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Mode::class.java)) {
          result.putSerializable("mode", this.mode as Serializable)
        }
        return result
    }
  }

  public companion object {
    public fun actionGlobalSplashFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_splashFragment)

    public fun actionGlobalActivationBoarding(
        dynamicLink: DynamicLink? = null,
        activationType: ActivationType = ActivationType.UNDEFINED
    ): NavDirections = ActionGlobalActivationBoarding(dynamicLink, activationType)
  }
}
