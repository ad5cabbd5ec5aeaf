/*
 * Models one stored credential with its keys, issuer display data and two status enums, and
 * derives lifecycle checks from those statuses. isActivationComplete is built from isActive,
 * isSuspended and isLocked, and canBeRemoved relies on it.
 */
package no.ixmevex.mobile.android.mid2.domain.model

import java.time.ZonedDateTime

data class Credential(
    val id: String,
    val credentialKey: ByteArray,
    val challengeBindingKey: ByteArray,
    val username: String,
    val userId: Long,
    val issuerId: Int,
    val issuerName: String,
    val issuerLogoUrl: String,
    val issuerColor: String,
    val biometricToken: ByteArray,
    val credentialStatus: CredentialStatus,
    val suspendedRevokedNotified: Boolean,
    val accountStatus: AccountStatus,
    val lastTimeUsed: ZonedDateTime
) {

    /**
     * True if either status is still none or initiated, if activation is incomplete, or if a
     * revoked credential was already notified. Example: a revoked credential with an active
     * account is never complete, so this returns true. A suspended credential with an active
     * account returns false, because suspended counts as complete.
     */
    fun canBeRemoved(): Boolean {
        return accountStatus in setOf(AccountStatus.none, AccountStatus.initiated)
                || credentialStatus in setOf(CredentialStatus.none, CredentialStatus.initiated)
                || !isActivationComplete()
                || credentialStatus == CredentialStatus.revoked && suspendedRevokedNotified
    }

    /**
     * Suspended counts whatever the account status is; active and locked both need an active
     * credential.
     */
    fun isActivationComplete(): Boolean = isActive() || isSuspended() || isLocked()

    fun isActive(): Boolean = credentialStatus == CredentialStatus.active && accountStatus == AccountStatus.active

    fun isLocked(): Boolean = credentialStatus == CredentialStatus.active && accountStatus == AccountStatus.locked

    /**
     * True for a revoked or suspended credential while suspendedRevokedNotified is still false.
     */
    fun isPendingSuspendedRevokedNotification(): Boolean =
        !suspendedRevokedNotified && credentialStatus in setOf(
            CredentialStatus.revoked,
            CredentialStatus.suspended
        )

    fun isSuspended(): Boolean = credentialStatus == CredentialStatus.suspended


    override fun toString(): String =
        "Credential(id='$id', username='$username', issuerName='$issuerName', credentialStatus=$credentialStatus, suspendedRevokedNotified=$suspendedRevokedNotified, accountStatus=$accountStatus)"

    companion object {
        /**
         * Placeholder with blank strings, empty keys, -1 ids and epoch time;
         * suspendedRevokedNotified is true, so it never reports a pending notification.
         */
        val EMPTY: Credential = Credential(
            id = "",
            credentialKey = byteArrayOf(),
            challengeBindingKey = byteArrayOf(),
            username = "",
            userId = -1,
            issuerId = -1,
            issuerName = "",
            issuerLogoUrl = "",
            issuerColor = "",
            biometricToken = byteArrayOf(),
            credentialStatus = CredentialStatus.none,
            accountStatus = AccountStatus.none,
            suspendedRevokedNotified = true,
            lastTimeUsed = ZonedDateTime.parse("1970-01-01T00:00:00Z")
        )
    }
}
