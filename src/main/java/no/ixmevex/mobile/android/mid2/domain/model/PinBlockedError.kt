/*
 * Singleton BaseError with no fields, so every use shares one instance.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object PinBlockedError : BaseError()
