/*
 * Singleton WorkIdApiError built from 403, request_approved and err_request_approved.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object RequestApprovedFailure : WorkIdApiError(403, "request_approved", "err_request_approved")
