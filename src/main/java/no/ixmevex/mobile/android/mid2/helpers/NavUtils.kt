package no.ixmevex.mobile.android.mid2.helpers

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/** One log line: the receiver's class, the method and an optional message. */
fun Any.getLog(method: String, message: String? = null): String =
    "${javaClass.simpleName}.$method" + if (message != null) ": $message" else ""

/** Written by the hidden switch of the About screen; read once when the logger is initialised. */
val Context.fileLoggingEnabled: Boolean
    get() = getSharedPreferences("logging_local", Context.MODE_PRIVATE).getBoolean("SETTINGS_FILE_LOGGING", false)

/** Navigates only while [currentDestId] is shown, so a double tap does not navigate twice. */
fun NavController.navigateIfOrIgnore(@IdRes currentDestId: Int, directions: NavDirections) {
    if (currentDestination?.id == currentDestId) navigate(directions)
}

/** Pops (to [destinationId] when given) only while [currentDestId] is shown. */
fun NavController.popBackStackIfOrIgnore(@IdRes currentDestId: Int, @IdRes destinationId: Int? = null) {
    if (currentDestination?.id != currentDestId) return
    if (destinationId == null) popBackStack() else popBackStack(destinationId, false)
}

fun Context.showKeyboard(editText: EditText, delayMillis: Long = 0) {
    editText.postDelayed({
        editText.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }, delayMillis)
}

fun showKeyboard(context: Context, editText: EditText) = context.showKeyboard(editText)

fun Context.dpToPixels(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

fun Context.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/** Wipes all of the app's data (stores, files, keys' wrapped data) and ends the process. */
fun Context.resetApplication() {
    (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
}

@JvmName("resetApplicationOf")
fun resetApplication(context: Context) = context.resetApplication()
