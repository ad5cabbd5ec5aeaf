// Stand-in for the store's in-app update service (its app update manager), a host this machine lacks. It reports no
// update unless one is offered ([offeredVersionCode], set by a test): an offered version code above the installed one
// is an available update. Completing the update "installs" it: the offered version becomes the installed one (nothing
// is downloaded and the app is not restarted).
package com.google.android.play.core.appupdate

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

class AppUpdateManager(context: Context) {

    private val appVersionCode: Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    private val installedVersionCode: Long get() = installedUpdate ?: appVersionCode

    fun isUpdateAvailable(): Boolean = offeredVersionCode?.let { it > installedVersionCode } ?: false

    fun completeUpdate() {
        if (isUpdateAvailable()) installedUpdate = offeredVersionCode
    }

    companion object {
        /** The version the store offers; null: none. */
        @Volatile
        var offeredVersionCode: Long? = null

        /** The version a completed update installed; null: the app's own. */
        @Volatile
        var installedUpdate: Long? = null
    }
}
