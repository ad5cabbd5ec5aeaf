/*
 * Keeps the Work ID state of the device: the authenticator, a device-name-pending flag, an RSA
 * key, stored credentials and stored Work ID requests. It also forwards every server call to the
 * API service. Local reads go through the local service's protected storage and return a model's
 * EMPTY value when nothing matches. Writes replace the whole stored list and then push the new
 * list into the matching StateFlow. RSA key access is synchronized on the local service so that
 * its in-memory cache and the stored JSON change together. Each suspend method only delegates and
 * returns the service's Either unchanged.
 */
package no.ixmevex.mobile.android.mid2.data.repository

import com.elvishew.xlog.XLog
import com.nimbusds.jose.jwk.RSAKey
import com.nimbusds.jose.util.JSONObjectUtils
import no.ixmevex.mobile.android.mid2.helpers.getLog

import java.time.Clock
import java.time.ZonedDateTime

import kotlin.NoWhenBranchMatchedException

import no.ixmevex.mobile.android.mid2.data.repository.api.work.WorkIdApiService
import no.ixmevex.mobile.android.mid2.data.repository.local.WorkIdLocalService
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.AuthenticatorPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.CredentialListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.CredentialPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.WorkIdRequestListPersistable
import no.ixmevex.mobile.android.mid2.data.repository.local.persistable.WorkIdRequestPersistable
import no.ixmevex.mobile.android.mid2.domain.model.Authenticator
import no.ixmevex.mobile.android.mid2.domain.model.Credential
import no.ixmevex.mobile.android.mid2.domain.model.CredentialStatus
import no.ixmevex.mobile.android.mid2.domain.model.DeviceId
import no.ixmevex.mobile.android.mid2.domain.model.DeviceName
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.WorkActivationCode
import no.ixmevex.mobile.android.mid2.domain.model.WorkIdRequest
import no.ixmevex.mobile.android.mid2.domain.repository.WorkIdRepository
import no.ixmevex.mobile.android.mid2.domain.utils.Either

import kotlinx.coroutines.flow.StateFlow

/**
 * Holds no state of its own; all persistent and cached data lives in the injected local service,
 * so several instances built on the same service share it.
 */
class WorkIdRepositoryImpl(
    private val workIdLocalService: WorkIdLocalService,
    private val workIdApiService: WorkIdApiService
) : WorkIdRepository.RW {

    override fun getAuthenticator(): Authenticator {
        XLog.d(workIdLocalService.getLog("getAuthenticator"))
        // The stored persistable is converted on every call, so callers always get the current
        // stored value rather than a snapshot taken earlier.
        val authenticator = workIdLocalService.protectedAppStorage.authenticator.toAuthenticator()
        // A stored authenticator without id counts as none
        return if (authenticator.id.isBlank()) Authenticator.EMPTY else authenticator
    }

    override fun getIsDeviceNamePending(): Boolean {
        XLog.d(workIdLocalService.getLog("getIsDeviceNamePending"))
        return workIdLocalService.protectedAppStorage.isDeviceNamePending
    }

    override fun getRsaKey(): RSAKey? = synchronized(workIdLocalService) {
        XLog.d(workIdLocalService.getLog("getRsaKey"))
        // Parsed once from storage, then served from the cache
        workIdLocalService.rsaKeyCache ?: run {
            // A blank stored string leaves the key null; that null is cached, and because the
            // elvis above treats a null cache as a miss, the next call reads storage again.
            var rsaKey: RSAKey? = null
            try {
                if (workIdLocalService.protectedAppStorage.rsaKeyJSONString.isNotBlank()) {
                    rsaKey = RSAKey.parse(JSONObjectUtils.parse(workIdLocalService.protectedAppStorage.rsaKeyJSONString))
                }
            } catch (e: Exception) {
                val message = workIdLocalService.getLog("getRsaKey")
                // A parse failure is logged only at verbose level and the method returns null, so
                // callers must handle a missing key and cannot tell a corrupt value from an absent
                // one.
                XLog.v(message, e)
            }
            // Writing the cache inside the same lock as setRsaKey keeps a reader from seeing a
            // stale cache next to freshly stored JSON.
            workIdLocalService.rsaKeyCache = rsaKey
            rsaKey
        }
    }

    override fun getRsaKeyLastTimeUpdated(): ZonedDateTime {
        XLog.d(workIdLocalService.getLog("getRsaKeyLastTimeUpdated"))
        // Storage holds the ZonedDateTime text; a blank or malformed value makes parse throw. The
        // result is shifted to UTC without changing the instant, e.g. 12:00+02:00 comes back as
        // 10:00Z.
        return ZonedDateTime.parse(workIdLocalService.protectedAppStorage.rsaKeyLastTimeUpdated)
            .withZoneSameInstant(Clock.systemUTC().zone)
    }

    override fun setAuthenticator(authenticator: Authenticator) {
        XLog.d(workIdLocalService.getLog("setAuthenticator", authenticator.toString()))
        workIdLocalService.protectedAppStorage.authenticator = AuthenticatorPersistable.fromAuthenticator(authenticator)
    }

    override fun setIsDeviceNamePending(isDeviceNamePending: Boolean) {
        XLog.d(workIdLocalService.getLog("setIsDeviceNamePending", isDeviceNamePending.toString()))
        workIdLocalService.protectedAppStorage.isDeviceNamePending = isDeviceNamePending
    }

    override fun setRsaKey(rsaKey: RSAKey) {
        synchronized(workIdLocalService) {
            XLog.d(workIdLocalService.getLog("setRsaKey"))
            // The cache is updated before the JSON is stored; both steps run under the lock
            // getRsaKey uses, so readers see either the old pair or the new one.
            workIdLocalService.rsaKeyCache = rsaKey
            workIdLocalService.protectedAppStorage.rsaKeyJSONString = JSONObjectUtils.toJSONString(rsaKey.toJSONObject())
        }
    }

    override fun setRsaKeyLastTimeUpdated(rsaKeyLastTimeUpdated: ZonedDateTime) {
        XLog.d(workIdLocalService.getLog("setRsaKeyLastTimeUpdated"))
        workIdLocalService.protectedAppStorage.rsaKeyLastTimeUpdated = rsaKeyLastTimeUpdated.toString()
    }

    override fun getCredential(id: String): Credential {
        XLog.d(workIdLocalService.getLog("getCredential", "id: $id"))
        // Returns the first entry whose id matches; an unknown id yields Credential.EMPTY instead
        // of null.
        return workIdLocalService.protectedAppStorage.credentialList.items
            .firstOrNull { it.id == id }
            ?.toCredential()
            ?: Credential.EMPTY
    }

    override fun getCredentialList(): List<Credential> {
        return workIdLocalService.getCredentialList()
    }

    override fun addOrReplaceCredential(credential: Credential) {
        XLog.d(workIdLocalService.getLog("addOrReplaceCredential", credential.toString()))
        val persistable = CredentialPersistable.fromCredential(credential)
        // The entry with the same id is dropped and the new one appended, so a replaced credential
        // moves to the end: for [A, B, C], replacing B gives [A, C, B].
        workIdLocalService.protectedAppStorage.credentialList = CredentialListPersistable(
            workIdLocalService.protectedAppStorage.credentialList.items.filter { it.id != credential.id } + persistable
        )
        // Observers of the credential StateFlow see the change only after this refresh, so it must
        // follow the storage write.
        workIdLocalService.updateCredentialListFlow()
    }

    override fun deleteCredential(id: String) {
        XLog.d(workIdLocalService.getLog("deleteCredential", "id: $id"))
        // An unknown id leaves the list unchanged, but it is still rewritten and the flow still
        // refreshed.
        workIdLocalService.protectedAppStorage.credentialList = CredentialListPersistable(
            workIdLocalService.protectedAppStorage.credentialList.items.filter { it.id != id }
        )
        workIdLocalService.updateCredentialListFlow()
    }

    override fun cleanCredentials() {
        XLog.d(workIdLocalService.getLog("cleanCredentials"))
        val credentialList = workIdLocalService.getCredentialList()
        // canBeRemoved decides which credentials go; it is evaluated again for the remaining list,
        // so both filters must agree for the split to be exact.
        val removable = credentialList.filter { it.canBeRemoved() }
        // When nothing is removable, storage and the flow are left untouched.
        if (removable.isNotEmpty()) {
            removable.forEach { credential ->
                XLog.v(workIdLocalService.getLog("cleanCredentials:", credential.toString()))
            }
            val remaining = credentialList.filter { !it.canBeRemoved() }
            XLog.d(workIdLocalService.getLog("setCredentialList", remaining.joinToString()))
            // Only the remaining credentials are converted back to persistables and saved,
            // replacing the stored list in one assignment.
            workIdLocalService.protectedAppStorage.credentialList =
                CredentialListPersistable(remaining.map { CredentialPersistable.fromCredential(it) })
            workIdLocalService.updateCredentialListFlow()
        }
    }

    override fun getCredentialListFlow(): StateFlow<List<Credential>> {
        return workIdLocalService.credentialListFlow
    }

    override fun getWorkIdRequest(requestId: String): WorkIdRequest {
        XLog.d(workIdLocalService.getLog("getWorkIdRequest", "id: $requestId"))
        // Lookup is by requestId; an unknown id yields WorkIdRequest.EMPTY.
        return workIdLocalService.protectedAppStorage.workIdRequestList.items
            .firstOrNull { it.requestId == requestId }
            ?.toWorkIdRequest()
            ?: WorkIdRequest.EMPTY
    }

    override fun getWorkIdRequestFlow(): StateFlow<List<WorkIdRequest>> {
        return workIdLocalService.workIdRequestListFlow
    }

    override fun addOrReplaceWorkIdRequest(workIdRequest: WorkIdRequest) {
        XLog.d(workIdLocalService.getLog("addOrReplaceWorkIdRequest", workIdRequest.toString()))
        // Enum values are persisted as fixed codes, keyed by ordinal
        val status = when (workIdRequest.status.ordinal) {
            // Codes are not in ordinal order: ordinal 5 stores 70 and ordinal 6 stores 60.
            // Reordering the enum constants would change which code is stored for existing values.
            0 -> 10
            1 -> 20
            2 -> 30
            3 -> 40
            4 -> 50
            5 -> 70
            6 -> 60
            7 -> 80
            else -> throw NoWhenBranchMatchedException()
        }
        // Ordinal 0 is stored as -1, and every code here fits in a byte.
        val pushStatus = when (workIdRequest.pushStatus.ordinal) {
            0 -> -1
            1 -> 10
            2 -> 20
            else -> throw NoWhenBranchMatchedException()
        }
        // Same three-way table as pushStatus; any ordinal above 2 throws before anything is
        // written.
        val operation = when (workIdRequest.operation.ordinal) {
            0 -> -1
            1 -> 10
            2 -> 20
            else -> throw NoWhenBranchMatchedException()
        }
        // Arguments are positional, so their order must match the persistable's constructor. Times
        // are stored as ZonedDateTime strings, and the last field records the save time in the
        // system default zone.
        val persistable = WorkIdRequestPersistable(
            workIdRequest.requestId,
            status.toByte(),
            pushStatus.toByte(),
            workIdRequest.createTime.toString(),
            workIdRequest.expireTime.toString(),
            operation.toByte(),
            workIdRequest.requestReference,
            workIdRequest.merchantName,
            workIdRequest.browserName,
            workIdRequest.allowedIssuers,
            workIdRequest.allowedBiometrics.map { biometrics ->
                when (biometrics.ordinal) {
                    // Each allowed biometric is encoded with the same -1/10/20 table; an empty
                    // list gives an empty byte array.
                    0 -> -1
                    1 -> 10
                    2 -> 20
                    else -> throw NoWhenBranchMatchedException()
                }.toByte()
            }.toByteArray(),
            workIdRequest.credentialId,
            workIdRequest.midChallenge,
            workIdRequest.ssidChallenge,
            workIdRequest.deviceName,
            ZonedDateTime.now().toString()
        )
        // Replacement works as for credentials: the old entry with this requestId is removed and
        // the new one appended at the end.
        workIdLocalService.protectedAppStorage.workIdRequestList = WorkIdRequestListPersistable(
            workIdLocalService.protectedAppStorage.workIdRequestList.items
                .filter { it.requestId != workIdRequest.requestId } + persistable
        )
        // Unlike the credential writes, this sets the mutable flow directly from a fresh read of
        // the stored request list.
        workIdLocalService._workIdRequestListFlow.value = workIdLocalService.getWorkIdRequestList()
    }

    override suspend fun loadRsaKey(): Either<Throwable, RSAKey> {
        // Only fetches the key; storing it and its update time is left to callers via setRsaKey
        // and setRsaKeyLastTimeUpdated.
        return workIdApiService.loadRsaKey()
    }

    override suspend fun loadWorkIdRequest(authenticator: Authenticator, workIdRequest: WorkIdRequest): Either<Throwable, WorkIdRequest> {
        // The service takes the request first and the authenticator second, the reverse of this
        // method's parameters.
        return workIdApiService.loadWorkIdRequest(workIdRequest, authenticator)
    }

    override suspend fun commitWorkIdRequestWithFingerprint(
        workIdRequest: WorkIdRequest,
        credential: Credential,
        deviceId: DeviceId,
    ): Either<Throwable, WorkIdRequest> {
        // Passes the request, credential and device id straight through; nothing is stored
        // locally.
        return workIdApiService.commitWorkIdRequestWithFingerprint(workIdRequest, credential, deviceId)
    }

    override suspend fun commitWorkIdRequestWithPin(
        workIdRequest: WorkIdRequest,
        credential: Credential,
        deviceId: DeviceId,
        pin: Pin,
    ): Either<Throwable, WorkIdRequest> {
        // The service expects the pin before the device id, so the order differs from this
        // signature.
        return workIdApiService.commitWorkIdRequestWithPin(workIdRequest, credential, pin, deviceId)
    }

    override suspend fun updateWorkIdRequest(
        authenticator: Authenticator,
        workIdRequest: WorkIdRequest,
        status: WorkIdRequest.Status,
        credentialId: String?,
    ): Either<Throwable, WorkIdRequest> {
        // A null credentialId is passed on unchanged; the result is not saved here.
        return workIdApiService.updateWorkIdRequest(workIdRequest, status, credentialId, authenticator)
    }

    override suspend fun createAuthenticator(
        rsaPublicKey: RSAKey,
        deviceId: DeviceId,
        deviceName: DeviceName,
        firebaseToken: FirebaseToken,
    ): Either<Throwable, Authenticator> {
        // The RSA public key moves from first parameter to last argument.
        return workIdApiService.createAuthenticator(deviceId, deviceName, firebaseToken, rsaPublicKey)
    }

    override suspend fun updateAuthenticator(
        authenticator: Authenticator,
        deviceName: DeviceName?,
        firebaseToken: FirebaseToken?
    ): Either<Throwable, Authenticator> {
        // Either of deviceName or firebaseToken may be null and is forwarded as is.
        return workIdApiService.updateAuthenticator(authenticator, deviceName, firebaseToken)
    }

    override suspend fun createCredential(
        rsaPublicKey: RSAKey,
        authenticator: Authenticator,
        workActivationCode: WorkActivationCode,
        userId: String?
    ): Either<Throwable, Credential> {
        // userId may be null; the public key is passed last to the service.
        return workIdApiService.createCredential(authenticator, workActivationCode, userId, rsaPublicKey)
    }

    override suspend fun updateCredentialWithId(
        rsaPublicKey: RSAKey,
        deviceId: DeviceId,
        credential: Credential,
        newCredentialStatus: CredentialStatus?,
        pin: Pin?
    ): Either<Throwable, Credential> {
        // Status and pin are both optional and forwarded in that order, after the device id and
        // credential.
        return workIdApiService.updateCredentialWithId(deviceId, credential, newCredentialStatus, pin, rsaPublicKey)
    }

    override suspend fun updateCredentialWithPin(
        rsaPublicKey: RSAKey,
        deviceId: DeviceId,
        credential: Credential,
        pin: Pin,
        newCredentialStatus: CredentialStatus?,
        newPin: Pin?
    ): Either<Throwable, Credential> {
        // Argument order is newCredentialStatus, newPin, then the current pin, so swapping the two
        // pins here would go unnoticed by the compiler.
        return workIdApiService.updateCredentialWithPin(deviceId, credential, newCredentialStatus, newPin, pin, rsaPublicKey)
    }

    override suspend fun getCredentialInfo(id: DeviceId, credential: Credential): Either<Throwable, Credential> {
        // Returns the server's view of the credential without updating the stored list.
        return workIdApiService.getCredentialInfo(id, credential)
    }
}
