/*
 * Enumerates the five credential states; the constant names are lowercase.
 */
package no.ixmevex.mobile.android.mid2.domain.model

enum class CredentialStatus {
    none, initiated, active, revoked, suspended
}
