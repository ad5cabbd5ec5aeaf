/*
 * Singleton unauthorized error, a WorkIdApiError built from 401 and two fixed strings.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object UnauthorizedFailure :
    WorkIdApiError(401, "unauthorized", "err_unauthorized")
