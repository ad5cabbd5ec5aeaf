/*
 * Stateless singleton BaseError that declares no members of its own.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object IdRevoked : BaseError()
