/*
 * Rebuilds the splash screen's arguments from a Bundle by reading the optional "dynamicLink"
 * entry. A missing key yields null.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.start

import android.os.Bundle
import android.os.Parcelable
import no.ixmevex.mobile.android.mid2.domain.model.DynamicLink
import androidx.navigation.NavArgs
import java.io.Serializable

data class SplashFragmentArgs(
    val dynamicLink: DynamicLink? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SplashFragmentArgs {
            // Sets the class loader on the bundle so that it can resolve the DynamicLink class
            // when the entry is read.
            bundle.setClassLoader(SplashFragmentArgs::class.java.classLoader)
            val __dynamicLink : DynamicLink?
            if (bundle.containsKey("dynamicLink")) {
                // Throws UnsupportedOperationException when DynamicLink is neither Parcelable nor
                // Serializable. A key that is present with a null value still produces null
                // through the nullable cast.
                if (Parcelable::class.java.isAssignableFrom(DynamicLink::class.java) || Serializable::class.java.isAssignableFrom(DynamicLink::class.java)) {
                    __dynamicLink = bundle.get("dynamicLink") as DynamicLink?
                } else {
                    throw UnsupportedOperationException(DynamicLink::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __dynamicLink = null
            }
            return SplashFragmentArgs(__dynamicLink)
        }
    }
}
