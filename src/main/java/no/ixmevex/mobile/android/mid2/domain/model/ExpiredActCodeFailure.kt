/*
 * Singleton WorkIdApiError built from 404 and two expired-activation-code string keys.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object ExpiredActCodeFailure : WorkIdApiError(
    404,
    "expired_activation_code",
    "err_expired_activation_code"
)
