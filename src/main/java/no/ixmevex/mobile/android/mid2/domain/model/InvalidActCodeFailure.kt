/*
 * Singleton WorkIdApiError built from 400 and two invalid-activation-code string keys.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object InvalidActCodeFailure : WorkIdApiError(
    400,
    "invalid_activation_code",
    "err_invalid_activation_code"
)
