/*
 * Turns a navigation argument Bundle into a typed holder for the required "twofaId" string,
 * throwing IllegalArgumentException when that key is absent or maps to null.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.change

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChangeTwoFaInfoFragmentArgs(val twofaId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangeTwoFaInfoFragmentArgs {
            // Sets the class loader before any value is read from the Bundle.
            bundle.classLoader = ChangeTwoFaInfoFragmentArgs::class.java.classLoader
            val twofaId: String? = if (bundle.containsKey("twofaId")) {
                bundle.getString("twofaId")
            } else {
                throw IllegalArgumentException("Required argument \"twofaId\" is missing and does not have an android:defaultValue")
            }
            // A present key can still hold null, so this separate check is needed.
            if (twofaId == null) {
                throw IllegalArgumentException("Argument \"twofaId\" is marked as non-null but was passed a null value.")
            }
            return ChangeTwoFaInfoFragmentArgs(twofaId)
        }
    }
}
