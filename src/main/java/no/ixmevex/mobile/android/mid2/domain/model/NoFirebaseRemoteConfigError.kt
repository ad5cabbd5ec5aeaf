/*
 * Singleton BaseError with no state, used for a missing remote config.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object NoFirebaseRemoteConfigError : BaseError()
