/*
 * Singleton WorkIdApiError built from 403, request_cancelled and err_request_cancelled.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object RequestCancelledFailure : WorkIdApiError(403, "request_cancelled", "err_request_cancelled")
