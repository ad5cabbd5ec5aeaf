/*
 * Builds navigation requests that leave the About settings screen. The web-view route packs a
 * title and a URL into a Bundle, and the libraries route carries only an action id.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.settings

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import no.ixmevex.mobile.android.mid2.R

class SettingsAboutFragmentDirections {
  data class ActionSettingsAboutToSettingsWebView(
    val title: String,
    val webUrl: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_settingsAbout_to_settingsWebView

    /**
     * The Bundle keys "title" and "webUrl" must match the argument names the destination reads;
     * otherwise those values arrive missing.
     */
    override fun getArguments(): Bundle = Bundle().apply {
        putString("title", title)
        putString("webUrl", webUrl)
      }
  }

  companion object {
    fun actionSettingsAboutToSettingsWebView(title: String, webUrl: String): NavDirections =
      ActionSettingsAboutToSettingsWebView(title, webUrl)

    fun actionSettingsAboutToSettingsLibraries(): NavDirections =
      ActionOnlyNavDirections(R.id.action_settingsAbout_to_settingsLibraries)
  }
}
