/*
 * Singleton API error that carries status 400 and the code user_mismatch.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object UserMismatchFailure : WorkIdApiError(400, "user_mismatch", "err_user_mismatch")
