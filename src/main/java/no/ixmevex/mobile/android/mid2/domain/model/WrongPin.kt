/*
 * Field-less singleton BaseError, a different type from the WrongPinFailure API error.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object WrongPin : BaseError()
