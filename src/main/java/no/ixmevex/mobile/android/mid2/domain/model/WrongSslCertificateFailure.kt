/*
 * Field-less singleton BaseError; it is not a WorkIdApiError, so it carries no status or code.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object WrongSslCertificateFailure : BaseError()
