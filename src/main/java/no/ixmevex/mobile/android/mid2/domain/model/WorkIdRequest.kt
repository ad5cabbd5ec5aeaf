/*
 * Immutable model of an auth or sign request: its status, push state, create and expire times,
 * merchant and browser details, and the issuers and biometrics it allows. It also holds the
 * credential and the two challenge values. Helper predicates derive decisions from these fields,
 * and EMPTY supplies a blank instance.
 */
package no.ixmevex.mobile.android.mid2.domain.model

import java.time.ZonedDateTime

data class WorkIdRequest(
        val requestId: String,
        val status: Status,
        val pushStatus: PushStatus,
        val createTime: ZonedDateTime,
        val expireTime: ZonedDateTime,
        val operation: Operation,
        val requestReference: String,
        val merchantName: String,
        val browserName: String,
        val allowedIssuers: List<Int>,
        val allowedBiometrics: List<Biometrics>,
        val credentialId: String,
        val midChallenge: String,
        val ssidChallenge: String,
        val deviceName: String
) {

    enum class Status {
        active, assigned, pending, approved, denied, cancelled, expired, failed
    }

    enum class PushStatus {
        NONE,
        ASSIGNED_ON_ANOTHER,
        DENIED_ON_ANOTHER
    }

    enum class Operation {
        UNDEFINED, auth, sign
    }

    enum class Biometrics {
        NONE, fingerprint, face
    }

    /**
     * An empty allowedIssuers list means no restriction. For example, [] allows issuer 7, while
     * [3, 5] rejects it.
     */
    fun isIssuerAllowed(issuer: Int): Boolean = allowedIssuers.isEmpty() || allowedIssuers.contains(issuer)
    /**
     * True only for auth operations whose list includes fingerprint. A list with face alone gives
     * false, as does a sign operation or EMPTY's [NONE].
     */
    fun isBiometricsAllowed(): Boolean = isAuthOperation() && allowedBiometrics.contains(Biometrics.fingerprint)
    fun isAuthOperation(): Boolean = operation == Operation.auth
    fun isSignOperation(): Boolean = operation == Operation.sign
    /**
     * All three of credentialId, midChallenge and ssidChallenge must be non-blank, so a single
     * whitespace-only value makes this false.
     */
    fun isPendingOnThisDevice(): Boolean =
            credentialId.isNotBlank() && midChallenge.isNotBlank() && ssidChallenge.isNotBlank()

    /**
     * Leaves midChallenge and ssidChallenge out of the output, although the generated data-class
     * toString would include them.
     */
    override fun toString(): String =
            "WorkIdRequest(" +
                    "requestId='$requestId', " +
                    "status=$status, " +
                    "pushStatus=$pushStatus, " +
                    "createTime=$createTime, " +
                    "expireTime=$expireTime, " +
                    "operation=$operation, " +
                    "requestReference='$requestReference', " +
                    "merchantName='$merchantName', " +
                    "browserName='$browserName', " +
                    "allowedIssuers=$allowedIssuers, " +
                    "allowedBiometrics=$allowedBiometrics, " +
                    "credentialId='$credentialId', " +
                    "deviceName='$deviceName')"

    companion object {
        /**
         * Blank strings with epoch times and Operation.UNDEFINED make every predicate false except
         * isIssuerAllowed, which accepts any issuer because allowedIssuers is empty.
         */
        val EMPTY = WorkIdRequest(
                requestId = "",
                status = Status.active,
                pushStatus = PushStatus.NONE,
                createTime = ZonedDateTime.parse("1970-01-01T00:00:00Z"),
                expireTime = ZonedDateTime.parse("1970-01-01T00:00:00Z"),
                operation = Operation.UNDEFINED,
                requestReference = "",
                merchantName = "",
                browserName = "",
                allowedIssuers = emptyList(),
                allowedBiometrics = listOf(Biometrics.NONE),
                credentialId = "",
                midChallenge = "",
                ssidChallenge = "",
                deviceName = ""
        )
    }
}
