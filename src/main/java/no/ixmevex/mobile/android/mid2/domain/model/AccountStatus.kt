/*
 * Enumerates account states; Credential compares against these values for its activation and
 * removal checks.
 */
package no.ixmevex.mobile.android.mid2.domain.model

enum class AccountStatus {
    none,
    initiated,
    active,
    locked
}
