package no.ixmevex.mobile.android.mid2.di

import com.elvishew.xlog.XLog
import com.ironz.binaryprefs.event.ExceptionHandler

/**
 * Installed only on the open app preferences; its exceptions go to XLog.e.
 */
internal object StorageErrorHandler : ExceptionHandler {

    override fun handle(e: Exception) {
        XLog.e(e)
    }

}
