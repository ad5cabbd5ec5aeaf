/*
 * Declares one shared WorkIdApiError instance, built from fixed constructor arguments, for
 * account_locked.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object AccountLockedFailure : WorkIdApiError(401, "account_locked", "err_account_locked")
