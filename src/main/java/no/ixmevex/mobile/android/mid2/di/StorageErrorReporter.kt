/*
 * Logs binary preferences storage exceptions at error level through XLog.
 */
package no.ixmevex.mobile.android.mid2.di

import com.elvishew.xlog.XLog
import com.ironz.binaryprefs.event.ExceptionHandler

internal object StorageErrorReporter : ExceptionHandler {

    override fun handle(e: Exception) {
        XLog.e(e)
    }

}
