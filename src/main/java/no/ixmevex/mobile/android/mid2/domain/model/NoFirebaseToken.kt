/*
 * Singleton BaseError with no state, used for a missing Firebase token.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object NoFirebaseToken : BaseError()
