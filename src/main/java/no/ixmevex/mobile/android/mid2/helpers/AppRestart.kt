package no.ixmevex.mobile.android.mid2.helpers

import android.content.Context
import android.content.Intent
import android.os.Process

/**
 * Starts the launcher activity in a new task and ends this process, so the app starts again from
 * scratch (e.g. the logger reads the file-logging flag anew).
 */
fun Context.restartApplication() {
    packageManager.getLaunchIntentForPackage(packageName)?.let { launchIntent ->
        startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
    Process.killProcess(Process.myPid())
}
