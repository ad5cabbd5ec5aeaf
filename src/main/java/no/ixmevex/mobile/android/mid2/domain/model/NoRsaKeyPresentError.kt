/*
 * Singleton BaseError with no state, used when no RSA key is present.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object NoRsaKeyPresentError : BaseError()
