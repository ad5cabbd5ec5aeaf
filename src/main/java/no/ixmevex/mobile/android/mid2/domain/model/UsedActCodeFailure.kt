/*
 * Singleton API error that carries status 400 and the code used_activation_code.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object UsedActCodeFailure : WorkIdApiError(400, "used_activation_code", "err_used_activation_code")
