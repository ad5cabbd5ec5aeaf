/*
 * Shared WorkIdApiError instance built from 404 and the request_not_found key.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object RequestNotFoundFailure : WorkIdApiError(404, "request_not_found", "")
