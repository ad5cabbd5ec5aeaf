/*
 * Describes the main graph's global navigation actions as NavDirections, each being the action's
 * resource id plus a Bundle of named arguments rebuilt on each getArguments call. Actions with
 * arguments are data classes, so two directions with equal arguments compare equal. Actions
 * without arguments use ActionOnlyNavDirections, which carries an empty Bundle. The companion
 * exposes one factory per action.
 */
package no.ixmevex.mobile.android.mid2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.ixmevex.mobile.android.mid2.domain.model.DynamicLink
import no.ixmevex.mobile.android.mid2.domain.model.HelpItem
import java.io.Serializable

class NavGraphMainDirections private constructor() {
  data class ActionGlobalSplash(
    public val dynamicLink: DynamicLink? = null
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_splash

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is tried before Serializable. If DynamicLink is neither, no dynamicLink key
        // is written, and a null link is stored as a null value.
        if (Parcelable::class.java.isAssignableFrom(DynamicLink::class.java)) {
          result.putParcelable("dynamicLink", this.dynamicLink as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DynamicLink::class.java)) {
          result.putSerializable("dynamicLink", this.dynamicLink as Serializable?)
        }
        return result
    }
  }

  data class ActionGlobalLockCodeRequest(
    public val disableLockCode: Boolean = false
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_lockCodeRequest

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The flag is always written, so the destination reads false when the default is kept.
        result.putBoolean("disableLockCode", this.disableLockCode)
        return result
    }
  }

  /**
   * Both fields must be given but may be null.
   */
  data class ActionGlobalSettingsHelpDetail(
    public val helpItem: HelpItem?,
    public val articleId: String?
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_settingsHelpDetail

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(HelpItem::class.java)) {
          // helpItem takes the same Parcelable-then-Serializable choice, while articleId goes in
          // as a plain string, null included.
          result.putParcelable("helpItem", this.helpItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HelpItem::class.java)) {
          result.putSerializable("helpItem", this.helpItem as Serializable?)
        }
        result.putString("articleId", this.articleId)
        return result
    }
  }

  data class ActionGlobalSettingsWebView(
    public val title: String,
    public val webUrl: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_settingsWebView

    public override fun getArguments(): Bundle {
        // Both values are non-null, so the destination always finds a title string and a URL
        // string under these keys.
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("webUrl", this.webUrl)
        return result
    }
  }

  public companion object {
    /**
     * The defaults mirror the data class, so actionGlobalSplash() returns a direction equal to
     * ActionGlobalSplash(null).
     */
    public fun actionGlobalSplash(dynamicLink: DynamicLink? = null): NavDirections =
        ActionGlobalSplash(dynamicLink)

    public fun actionGlobalLockCodeRequest(disableLockCode: Boolean = false): NavDirections =
        ActionGlobalLockCodeRequest(disableLockCode)

    public fun actionGlobalSettingsHelpDetail(helpItem: HelpItem?, articleId: String?): NavDirections =
        ActionGlobalSettingsHelpDetail(helpItem, articleId)

    public fun actionGlobalSettingsWebView(title: String, webUrl: String): NavDirections =
        ActionGlobalSettingsWebView(title, webUrl)

    /**
     * Contact us takes no arguments, so only its action id is carried.
     */
    public fun actionGlobalSettingsContactUs(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_settingsContactUs)
  }
}
