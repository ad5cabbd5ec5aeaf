/*
 * Shared WorkIdApiError instance built from 403 and the request-expired keys.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object RequestExpiredFailure : WorkIdApiError(403, "request_expired", "err_request_expired")
