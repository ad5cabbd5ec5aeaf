package no.ixmevex.mobile.android.mid2.di

import com.ironz.binaryprefs.exception.ExceptionHandler

import d.d.a.d_2

/**
 * Installed only on the open app preferences; its exceptions go to d_2.c.
 */
internal object StorageErrorHandler : ExceptionHandler {

    override fun handle(e: Exception) {
        d_2.c(e)
    }

}
