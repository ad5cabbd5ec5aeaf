/*
 * Describes the navigation action from the help list to the help detail screen, which can carry a
 * HelpItem and an article id, both optional. getArguments packs both values into a Bundle under
 * the keys "helpItem" and "articleId". Two actions are equal, and hash the same, when both of
 * their values match.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.settings

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import java.io.Serializable

import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.domain.model.HelpItem

class SettingsHelpFragmentDirections private constructor() {
  companion object {
    fun actionSettingsHelpToSettingsHelpDetail(helpItem: HelpItem? = null, articleId: String? = null):
        NavDirections = ActionSettingsHelpToSettingsHelpDetail(helpItem, articleId)
  }

  class ActionSettingsHelpToSettingsHelpDetail(
    val helpItem: HelpItem?,
    val articleId: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_settingsHelp_to_settingsHelpDetail

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The branch depends on the HelpItem class, not on the value, so a null helpItem is still
      // stored under "helpItem". If the class is neither Parcelable nor Serializable, no
      // "helpItem" entry is written at all.
      if (Parcelable::class.java.isAssignableFrom(HelpItem::class.java)) {
        result.putParcelable("helpItem", helpItem as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(HelpItem::class.java)) {
        result.putSerializable("helpItem", helpItem as Serializable?)
      }
      result.putString("articleId", articleId)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSettingsHelpToSettingsHelpDetail) return false
      return helpItem == other.helpItem &&
          articleId == other.articleId
    }

    override fun hashCode(): Int {
      // When both values are null, the hash is 31 * 0 + 0 = 0.
      var result = helpItem?.hashCode() ?: 0
      result = 31 * result + (articleId?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "ActionSettingsHelpToSettingsHelpDetail(helpItem=$helpItem, articleId=$articleId)"
  }
}
