/*
 * Field-less singleton BaseError whose type is distinct from WrongPin, so each can be matched
 * separately.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object WrongPinLastAttempt : BaseError()
