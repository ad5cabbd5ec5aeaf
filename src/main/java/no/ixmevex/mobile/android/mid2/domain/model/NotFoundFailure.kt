/*
 * Singleton WorkIdApiError holding the fixed values 404, not_found and server_error_body.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object NotFoundFailure : WorkIdApiError(404, "not_found", "server_error_body")
