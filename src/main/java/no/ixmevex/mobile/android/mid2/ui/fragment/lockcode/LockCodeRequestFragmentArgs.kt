/*
 * Holds the lock-code request screen's single argument and rebuilds it from a Bundle. A missing
 * "disableLockCode" key yields false, matching the constructor default.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.lockcode

import android.os.Bundle
import androidx.navigation.NavArgs

data class LockCodeRequestFragmentArgs(
    val disableLockCode: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LockCodeRequestFragmentArgs {
            // The class loader is set before any value is read.
            bundle.classLoader = LockCodeRequestFragmentArgs::class.java.classLoader
            val __disableLockCode : Boolean
            if (bundle.containsKey("disableLockCode")) {
                __disableLockCode = bundle.getBoolean("disableLockCode")
            } else {
                __disableLockCode = false
            }
            return LockCodeRequestFragmentArgs(__disableLockCode)
        }
    }
}
