package no.ixmevex.mobile.android.mid2.helpers

import com.elvishew.xlog.XLog

/** A debug line through XLog, the app's logger. */
fun d(message: String) = XLog.d(message)

/** A debug line through XLog: [getLog] of the receiver. */
fun Any.log(method: String, message: String? = null) = XLog.d(getLog(method, message))

/** A debug line through XLog: [getLog] of the receiver. */
fun Any.logDebug(method: String, message: String? = null) = XLog.d(getLog(method, message))

/** A debug line through XLog, built only when called. */
inline fun logcat(message: () -> String) = XLog.d(message())

/** The level-named logger: lines through XLog. */
object Logger {
    fun debug(message: String) = XLog.d(message)
    fun warn(message: String) = XLog.w(message)
    fun error(message: String, throwable: Throwable) = XLog.e(message, throwable)
}
