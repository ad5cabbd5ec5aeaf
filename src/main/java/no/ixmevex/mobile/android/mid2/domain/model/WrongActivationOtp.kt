/*
 * Field-less singleton BaseError, so unlike WorkIdApiError it has no status or code.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object WrongActivationOtp : BaseError()
