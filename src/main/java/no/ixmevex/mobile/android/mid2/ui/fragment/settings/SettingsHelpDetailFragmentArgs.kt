/*
 * Rebuilds the detail fragment's navigation arguments from a Bundle. helpItem is optional and
 * becomes null when its key is absent. The articleId key must be present, though its value may be
 * null, so a caller passing only a helpItem still has to put an articleId entry.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import no.ixmevex.mobile.android.mid2.domain.model.HelpItem
import java.io.Serializable

data class SettingsHelpDetailFragmentArgs(

        @JvmField
        val helpItem: HelpItem?,

        @JvmField
        val articleId: String?

) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingsHelpDetailFragmentArgs {
            // The Bundle needs this class loader to unmarshal a HelpItem stored as Parcelable or
            // Serializable.
            bundle.classLoader = SettingsHelpDetailFragmentArgs::class.java.classLoader
            val __helpItem: HelpItem? = when {
                // A HelpItem is read only if the class is Parcelable or Serializable; otherwise
                // any stored value makes this throw.
                bundle.containsKey("helpItem") -> if (Parcelable::class.java.isAssignableFrom(HelpItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(HelpItem::class.java)
                ) {
                    bundle.get("helpItem") as HelpItem?
                } else {
                    throw UnsupportedOperationException(HelpItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                else -> null
            }
            // A missing key throws, but a key stored with a null value yields a null articleId.
            val __articleId: String? = if (bundle.containsKey("articleId")) {
                bundle.getString("articleId")
            } else {
                throw IllegalArgumentException("Required argument \"articleId\" is missing and does not have an android:defaultValue")
            }
            return SettingsHelpDetailFragmentArgs(__helpItem, __articleId)
        }
    }
}
