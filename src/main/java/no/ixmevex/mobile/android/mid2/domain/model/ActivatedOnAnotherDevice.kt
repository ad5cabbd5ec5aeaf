/*
 * Declares a stateless singleton BaseError, so it can be thrown and matched by identity.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object ActivatedOnAnotherDevice : BaseError()
