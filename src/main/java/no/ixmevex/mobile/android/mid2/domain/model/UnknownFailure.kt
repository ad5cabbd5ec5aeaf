/*
 * Singleton API error that carries status 0 and the code unknown_failure.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object UnknownFailure : WorkIdApiError(0, "unknown_failure", "server_error_body")
