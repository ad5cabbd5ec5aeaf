/*
 * Shared WorkIdApiError instance built from 403 and the request-pending keys.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object RequestPendingFailure : WorkIdApiError(403, "request_pending", "err_request_pending")
