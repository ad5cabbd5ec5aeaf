/*
 * Collects thirteen error singletons into one read-only list in a fixed order, so callers can scan
 * them together.
 */
package no.ixmevex.mobile.android.mid2.domain.model

val workIdErrorList = listOf(
    NotFoundFailure,
    InvalidActCodeFailure,
    UsedActCodeFailure,
    ExpiredActCodeFailure,
    UserMismatchFailure,
    AccountLockedFailure,
    UnauthorizedFailure,
    RequestPendingFailure,
    RequestApprovedFailure,
    RequestDeniedFailure,
    RequestExpiredFailure,
    RequestCancelledFailure,
    RequestNotFoundFailure
)
