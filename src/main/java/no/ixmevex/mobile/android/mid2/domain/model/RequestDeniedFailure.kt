/*
 * Singleton WorkIdApiError built from 403, request_denied and err_request_denied.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object RequestDeniedFailure : WorkIdApiError(403, "request_denied", "err_request_denied")
