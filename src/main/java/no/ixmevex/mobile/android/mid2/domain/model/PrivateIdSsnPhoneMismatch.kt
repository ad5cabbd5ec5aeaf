/*
 * Singleton BaseError with no fields, shared as one instance.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object PrivateIdSsnPhoneMismatch : BaseError()
