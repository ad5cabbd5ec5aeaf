/*
 * Carries the one navigation argument for the PIN-change screen and rebuilds it from a Bundle,
 * throwing IllegalArgumentException when credentialId is absent or null.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.change

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChangePinFragmentArgs(val credentialId: String) : NavArgs {
    @Suppress("unused")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangePinFragmentArgs {
            // Points the bundle at this class's class loader before any value is read from it.
            bundle.classLoader = ChangePinFragmentArgs::class.java.classLoader
            val __credentialId : String?
            if (bundle.containsKey("credentialId")) {
                __credentialId = bundle.getString("credentialId")
                // A key that is present but holds null is rejected as well, so the constructor
                // only ever receives a non-null String.
                if (__credentialId == null) {
                    throw IllegalArgumentException("Argument \"credentialId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"credentialId\" is missing and does not have an android:defaultValue")
            }
            return ChangePinFragmentArgs(__credentialId)
        }
    }
}
