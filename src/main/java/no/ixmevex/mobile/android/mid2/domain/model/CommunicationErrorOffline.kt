/*
 * Singleton BaseError with no fields, so every reference is the same instance.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object CommunicationErrorOffline : BaseError()
