package no.ixmevex.mobile.android.mid2.domain.repository

import d.h.a.w.l

import java.time.ZonedDateTime

import no.ixmevex.mobile.android.mid2.domain.model.Authenticator
import no.ixmevex.mobile.android.mid2.domain.model.Credential
import no.ixmevex.mobile.android.mid2.domain.model.CredentialStatus
import no.ixmevex.mobile.android.mid2.domain.model.DeviceId
import no.ixmevex.mobile.android.mid2.domain.model.DeviceName
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.WorkActivationCode
import no.ixmevex.mobile.android.mid2.domain.model.WorkIdRequest
import no.ixmevex.mobile.android.mid2.domain.utils.Either

import s.a.q2.i0

interface WorkIdRepository {

    interface RO {
        /**
         * Requests and credentials are found by String id; the result is nullable.
         */
        fun getWorkIdRequest(id: String): WorkIdRequest?
        val workIdRequestFlow: i0<List<WorkIdRequest>>
        val authenticator: Authenticator?
        fun getIsDeviceNamePending(): Boolean
        fun getCredential(id: String): Credential?
        val credentialListFlow: i0<List<Credential>>
        val credentialList: List<Credential>
        /**
         * rsaKey is nullable here, but createCredential, updateCredentialWithId,
         * updateCredentialWithPin and createAuthenticator need a non-null one, so a null must be
         * resolved before calling them.
         */
        suspend fun loadRsaKey(): Either<Throwable, l?>
        val rsaKey: l?
        val rsaKeyLastTimeUpdated: ZonedDateTime
    }

    /**
     * RW redeclares authenticator, rsaKey and rsaKeyLastTimeUpdated as var, so only code holding
     * RW can set them.
     */
    interface RW : RO {
        /**
         * The device-name-pending flag is set through this function and read through
         * getIsDeviceNamePending.
         */
        fun setIsDeviceNamePending(isDeviceNamePending: Boolean)
        override var authenticator: Authenticator?
        override var rsaKey: l?
        override var rsaKeyLastTimeUpdated: ZonedDateTime
        /**
         * The authenticator must be non-null here, although the authenticator property may be
         * null.
         */
        suspend fun loadWorkIdRequest(
            authenticator: Authenticator,
            request: WorkIdRequest
        ): Either<Throwable, WorkIdRequest?>

        suspend fun updateWorkIdRequest(
            authenticator: Authenticator,
            request: WorkIdRequest,
            status: WorkIdRequest.Status,
            path: String
        ): Either<Throwable, WorkIdRequest?>

        fun addOrReplaceWorkIdRequest(request: WorkIdRequest)
        suspend fun createCredential(
            rsaKey: l,
            authenticator: Authenticator,
            activationCode: WorkActivationCode,
            credentialName: String
        ): Either<Throwable, Credential?>

        suspend fun getCredentialInfo(
            deviceId: DeviceId,
            credential: Credential
        ): Either<Throwable, Credential?>

        fun addOrReplaceCredential(credential: Credential)
        fun deleteCredential(id: String)
        /**
         * This sets newPin without the old PIN; updateCredentialWithPin requires oldPin as well.
         */
        suspend fun updateCredentialWithId(
            rsaKey: l,
            deviceId: DeviceId,
            credential: Credential,
            status: CredentialStatus,
            newPin: Pin
        ): Either<Throwable, Credential?>

        suspend fun updateCredentialWithPin(
            rsaKey: l,
            deviceId: DeviceId,
            credential: Credential,
            oldPin: Pin,
            status: CredentialStatus,
            newPin: Pin
        ): Either<Throwable, Credential?>

        suspend fun commitWorkIdRequestWithPin(
            request: WorkIdRequest,
            credential: Credential,
            deviceId: DeviceId,
            pin: Pin
        ): Either<Throwable, WorkIdRequest?>

        /**
         * Unlike commitWorkIdRequestWithPin, this takes no PIN or other secret.
         */
        suspend fun commitWorkIdRequestWithFingerprint(
            request: WorkIdRequest,
            credential: Credential,
            deviceId: DeviceId
        ): Either<Throwable, WorkIdRequest?>

        suspend fun createAuthenticator(
            rsaKey: l,
            deviceId: DeviceId,
            deviceName: DeviceName,
            firebaseToken: FirebaseToken
        ): Either<Throwable, Authenticator?>

        suspend fun updateAuthenticator(
            authenticator: Authenticator,
            deviceName: DeviceName,
            firebaseToken: FirebaseToken
        ): Either<Throwable, Authenticator?>

        fun cleanCredentials()
    }
}
