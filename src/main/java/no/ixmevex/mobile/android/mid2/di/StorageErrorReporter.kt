package no.ixmevex.mobile.android.mid2.di

import com.ironz.binaryprefs.exception.ExceptionHandler

import d.d.a.d_2

/**
 * Installed only on the protected app preferences, separately from StorageErrorHandler.
 */
internal object StorageErrorReporter : ExceptionHandler {

    override fun handle(e: Exception) {
        d_2.c(e)
    }

}
