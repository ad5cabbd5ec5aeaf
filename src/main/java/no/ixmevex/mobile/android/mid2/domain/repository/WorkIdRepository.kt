/*
 * Declares the work identity: one authenticator, a list of credentials, a list of work requests
 * and the RSA key used in the server calls. RO gives lookups by id, StateFlows of requests and
 * credentials, and loading of the RSA key. RW adds setters, local add, replace and delete of
 * requests and credentials, and suspend server calls that create or update credentials,
 * authenticators and requests. Many RW calls take the RSAKey, Authenticator or DeviceId as
 * arguments instead of reading them through RO, so the caller fetches those first and passes them
 * in. The suspend calls return Either with a Throwable on the failure side.
 */
package no.ixmevex.mobile.android.mid2.domain.repository

import com.nimbusds.jose.jwk.RSAKey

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

import kotlinx.coroutines.flow.StateFlow

interface WorkIdRepository {

    interface RO {
        /**
         * Requests and credentials are found by String id; an unknown id gives EMPTY.
         */
        fun getWorkIdRequest(requestId: String): WorkIdRequest
        /**
         * Requests are exposed only as a flow, while credentials have both a flow and the list
         * snapshot from getCredentialList.
         */
        fun getWorkIdRequestFlow(): StateFlow<List<WorkIdRequest>>
        fun getAuthenticator(): Authenticator
        fun getIsDeviceNamePending(): Boolean
        fun getCredential(id: String): Credential
        fun getCredentialListFlow(): StateFlow<List<Credential>>
        fun getCredentialList(): List<Credential>
        /**
         * getRsaKey is null until a key was loaded, but createCredential, updateCredentialWithId,
         * updateCredentialWithPin and createAuthenticator need a non-null one, so a null must be
         * resolved before calling them.
         */
        suspend fun loadRsaKey(): Either<Throwable, RSAKey>
        fun getRsaKey(): RSAKey?
        fun getRsaKeyLastTimeUpdated(): ZonedDateTime
    }

    /**
     * RW adds the setters of authenticator, rsaKey and rsaKeyLastTimeUpdated, so only code holding
     * RW can set them.
     */
    interface RW : RO {
        fun setIsDeviceNamePending(isDeviceNamePending: Boolean)
        fun setAuthenticator(authenticator: Authenticator)
        fun setRsaKey(rsaKey: RSAKey)
        fun setRsaKeyLastTimeUpdated(rsaKeyLastTimeUpdated: ZonedDateTime)
        suspend fun loadWorkIdRequest(
            authenticator: Authenticator,
            request: WorkIdRequest
        ): Either<Throwable, WorkIdRequest>

        /**
         * credentialId is nullable, so a status change can be sent without naming a credential.
         */
        suspend fun updateWorkIdRequest(
            authenticator: Authenticator,
            request: WorkIdRequest,
            status: WorkIdRequest.Status,
            credentialId: String?
        ): Either<Throwable, WorkIdRequest>

        fun addOrReplaceWorkIdRequest(request: WorkIdRequest)
        suspend fun createCredential(
            rsaKey: RSAKey,
            authenticator: Authenticator,
            activationCode: WorkActivationCode,
            userId: String?
        ): Either<Throwable, Credential>

        suspend fun getCredentialInfo(
            deviceId: DeviceId,
            credential: Credential
        ): Either<Throwable, Credential>

        fun addOrReplaceCredential(credential: Credential)
        fun deleteCredential(id: String)
        /**
         * This variant has no newPin parameter, so a credential's PIN can be changed only through
         * updateCredentialWithPin, which also requires the current pin.
         */
        suspend fun updateCredentialWithId(
            rsaKey: RSAKey,
            deviceId: DeviceId,
            credential: Credential,
            newCredentialStatus: CredentialStatus?,
            pin: Pin?
        ): Either<Throwable, Credential>

        suspend fun updateCredentialWithPin(
            rsaKey: RSAKey,
            deviceId: DeviceId,
            credential: Credential,
            pin: Pin,
            newCredentialStatus: CredentialStatus?,
            newPin: Pin?
        ): Either<Throwable, Credential>

        suspend fun commitWorkIdRequestWithPin(
            request: WorkIdRequest,
            credential: Credential,
            deviceId: DeviceId,
            pin: Pin
        ): Either<Throwable, WorkIdRequest>

        /**
         * This variant has no Pin or token parameter, so the proof of the user is not carried
         * through its signature.
         */
        suspend fun commitWorkIdRequestWithFingerprint(
            request: WorkIdRequest,
            credential: Credential,
            deviceId: DeviceId
        ): Either<Throwable, WorkIdRequest>

        suspend fun createAuthenticator(
            rsaKey: RSAKey,
            deviceId: DeviceId,
            deviceName: DeviceName,
            firebaseToken: FirebaseToken
        ): Either<Throwable, Authenticator>

        /**
         * Both deviceName and firebaseToken are nullable, so a call can carry only one of them.
         */
        suspend fun updateAuthenticator(
            authenticator: Authenticator,
            deviceName: DeviceName?,
            firebaseToken: FirebaseToken?
        ): Either<Throwable, Authenticator>

        /**
         * cleanCredentials takes no id, unlike deleteCredential, and returns nothing, so it
         * reports no failure to the caller.
         */
        fun cleanCredentials()
    }
}
