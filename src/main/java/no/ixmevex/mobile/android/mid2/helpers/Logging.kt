package no.ixmevex.mobile.android.mid2.helpers

import com.elvishew.xlog.XLog

/** A debug line through XLog, the app's logger. */
fun d(message: String) = XLog.d(message)

/** A debug line through XLog: [getLog] of the receiver. */
fun Any.log(method: String, message: String? = null) = XLog.d(getLog(method, message))
