/*
 * Singleton WorkIdApiError built from 500, an empty string and one message key.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object InternalServerFailure : WorkIdApiError(500, "", "server_error_body")
