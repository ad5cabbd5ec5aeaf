/*
 * Turns typed work ID requests into repository calls and sends each one its answer through
 * sendResponse. onRequest matches on the sealed Request subtype, answering simple reads directly
 * and passing the rest to private handlers. Most handlers read the stored RSA key, authenticator
 * and credential from workIdRepository, make a call that returns Either, store the returned value
 * only on Success, and answer with the Failure or with Success(Unit). Handlers that need an RSA
 * key throw NoRsaKeyPresentError when none is stored instead of answering, and
 * CheckAndUpdateRsaKey is the request that fetches and stores that key. idAppRepository gets a
 * last-online time after successful credential calls, and privateIdRepository supplies the device
 * ID only when an authenticator is created.
 */
package no.ixmevex.mobile.android.mid2.domain.usecase

import java.time.ZonedDateTime

import no.ixmevex.mobile.android.mid2.domain.model.Authenticator
import no.ixmevex.mobile.android.mid2.domain.model.Credential
import no.ixmevex.mobile.android.mid2.domain.model.CredentialStatus
import no.ixmevex.mobile.android.mid2.domain.model.DeviceName
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.NoFirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.NoRsaKeyPresentError
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.WorkActivationCode
import no.ixmevex.mobile.android.mid2.domain.model.WorkIdRequest
import no.ixmevex.mobile.android.mid2.domain.repository.IdAppRepository
import no.ixmevex.mobile.android.mid2.domain.repository.PrivateIdRepository
import no.ixmevex.mobile.android.mid2.domain.repository.WorkIdRepository
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase.Request.*
import no.ixmevex.mobile.android.mid2.domain.usecase.base.BaseUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.domain.utils.Either.Failure
import no.ixmevex.mobile.android.mid2.domain.utils.Either.Success
import no.ixmevex.mobile.android.mid2.helpers.getLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Holds read-write access to work ID and app state and read-only access to private ID data;
 * useCaseScope is only handed on to BaseUseCase.
 */
class WorkIdUseCase(
    useCaseScope: CoroutineScope,
    private val workIdRepository: WorkIdRepository.RW,
    private val idAppRepository: IdAppRepository.RW,
    private val privateIdRepository: PrivateIdRepository.RO,
) : BaseUseCase(useCaseScope) {

    /**
     * Logs the request and branches on its type; each branch or handler must call sendResponse
     * itself, and a request that is not one of the Request subtypes below matches no branch and
     * gets no answer.
     */
    override suspend fun onRequest(request: BaseUseCase.Request<*>) {
        d(getLog(this::onRequest.name, request.toString()))
        when (request) {
            is IsWorkIdActivated -> {
                val credentialList = workIdRepository.getCredentialList()
                // True when at least one stored credential has finished activation; an empty list
                // gives false.
                val isActivated =
                    credentialList.any { it.isActivationComplete() }
                request.sendResponse(isActivated)
            }
            is CheckAndUpdateRsaKey -> checkAndUpdateRsaKey(request)
            is GetCredentialListFlow -> request.sendResponse(workIdRepository.getCredentialListFlow())
            is GetCredentialList -> request.sendResponse(workIdRepository.getCredentialList())
            is CreateCredential -> createCredential(request)
            is GetAuthenticator -> request.sendResponse(workIdRepository.getAuthenticator())
            is IsAuthenticatorPresent -> {
                val authenticator = workIdRepository.getAuthenticator()
                // The repository's own isValid check decides presence, so an authenticator object
                // that exists but fails that check counts as absent.
                request.sendResponse(authenticator.isValid())
            }
            is CreateAuthenticator -> createAuthenticator(request)
            is UpdateFirebaseToken -> updateFirebaseToken(request)
            is CleanCredentials -> {
                workIdRepository.cleanCredentials()
                request.sendResponse(Unit)
            }
            is UpdateCredentialStatus -> updateCredentialStatus(request)
            is SetCredentialPin -> setCredentialPin(request)
            is UpdateCredentialPin -> updateCredentialPin(request)
            is IsDeviceNamePending -> request.sendResponse(workIdRepository.getIsDeviceNamePending())
            is GetDeviceName -> request.sendResponse(workIdRepository.getAuthenticator().deviceName)
            is UpdateDeviceName -> updateDeviceName(request)
            is UpdateCredentials -> updateCredentials(request)
            is SetSuspendedRevokedCredentialNotified -> {
                // Credential.EMPTY is what getCredential yields for an unknown ID, and that case
                // is answered without any change.
                val credential = workIdRepository.getCredential(request.credentialId)
                if (credential == Credential.EMPTY) {
                    request.sendResponse(Unit)
                    return
                }

                // A suspended credential is kept and only marked as notified, so it stays in the
                // list.
                if (credential.credentialStatus == CredentialStatus.suspended) {
                    workIdRepository.addOrReplaceCredential(
                        credential.copy(suspendedRevokedNotified = true)
                    )
                }

                // A revoked credential is deleted outright; other statuses leave storage
                // untouched.
                if (credential.credentialStatus == CredentialStatus.revoked) {
                    workIdRepository.deleteCredential(request.credentialId)
                }
                request.sendResponse(Unit)
            }
            is RemoveCredential -> removeCredential(request)
            is RemoveAllCredentials -> removeAllCredentials(request)
            is GetWorkIdRequest -> request.sendResponse(workIdRepository.getWorkIdRequest(request.workIdRequestId))
            is AddOrReplaceWorkIdRequest -> {
                workIdRepository.addOrReplaceWorkIdRequest(request.workIdRequest)
                request.sendResponse(Unit)
            }
            is GetWorkIdRequestFlow -> request.sendResponse(workIdRepository.getWorkIdRequestFlow())
            is LoadWorkIdRequest -> loadWorkIdRequest(request)
            is UpdateWorkIdRequest -> updateWorkIdRequest(request)
            is CommitWorkIdRequestWithPin -> commitWorkIdRequestWithPin(request)
            is CommitWorkIdRequestWithFingerprint -> commitWorkIdRequestWithFingerprint(request)
        }
    }

    // Reloads the RSA key when none is stored or the stored one is older than a day
    private suspend fun checkAndUpdateRsaKey(request: CheckAndUpdateRsaKey) {
        val isRsaKeyPresent = workIdRepository.getRsaKey() != null
        val lastTimeUpdated = workIdRepository.getRsaKeyLastTimeUpdated()
        // True once a full day has passed since the last refresh; for example, last updated Monday
        // 10:00 and now Tuesday 11:00 gives Tuesday 10:00, which is before now, so the key is
        // reloaded.
        val nextTimeUpdate = lastTimeUpdated
            .plusDays(1)
            .isBefore(ZonedDateTime.now())

        if (isRsaKeyPresent && !nextTimeUpdate) {
            request.sendResponse(Unit)
            return
        }

        // Timestamp and key are written only on Success, so after a failed load the old key stays
        // and the next call tries again.
        val response = workIdRepository.loadRsaKey()
        if (response is Success) {
            workIdRepository.setRsaKey(response.value)
            workIdRepository.setRsaKeyLastTimeUpdated(ZonedDateTime.now())
        }

        // A failed reload is tolerated while an older key is stored; it only throws when the load
        // failed and nothing was stored before.
        val isRsaKeyUnavailable = response !is Success && !isRsaKeyPresent
        if (isRsaKeyUnavailable) {
            throw NoRsaKeyPresentError
        }

        request.sendResponse(Unit)
    }

    private suspend fun createCredential(request: CreateCredential) {
        // Without a Ixmevex ID, fall back to the user ID of an existing credential
        val userId = if (request.ixmevexId.isBlank()) {
            // Takes the first stored credential with a positive user ID; if none has one, userId
            // stays null and null goes to the repository.
            val firstCredentialWithUserId = workIdRepository.getCredentialList()
                .firstOrNull { (it.userId > 0) }
            firstCredentialWithUserId?.userId?.toString()
        } else {
            request.ixmevexId
        }

        // Throws before any remote call, so nothing is created without a stored key.
        val rsaKey = workIdRepository.getRsaKey() ?: throw NoRsaKeyPresentError
        val authenticator = workIdRepository.getAuthenticator()
        val response = workIdRepository.createCredential(rsaKey, authenticator, request.code, userId)

        if (response is Success) {
            workIdRepository.addOrReplaceCredential(response.value)
        }

        // Unlike most handlers, the whole Either is sent, so a successful caller gets the new
        // Credential matching Request<Credential>.
        request.sendResponse(response)
    }

    private suspend fun createAuthenticator(request: CreateAuthenticator) {
        val rsaKey = workIdRepository.getRsaKey() ?: throw NoRsaKeyPresentError
        // The double negation throws NoFirebaseToken when the token is empty; an empty token never
        // reaches the remote call.
        if (!request.firebaseToken.isNotEmpty()) {
            throw NoFirebaseToken
        }

        // The device ID comes from the private ID repository here, while other handlers read it
        // from the stored authenticator.
        val deviceId = privateIdRepository.getDeviceId()
        val response = workIdRepository.createAuthenticator(
            rsaKey = rsaKey,
            deviceId = deviceId,
            deviceName = request.deviceName,
            firebaseToken = request.firebaseToken,
        )

        if (response is Success) {
            workIdRepository.setAuthenticator(response.value)
        }

        // Success is mapped to Success(Unit), so the stored authenticator is not handed back to
        // the caller.
        request.sendResponse(if (response is Failure) response else Success(Unit))
    }

    private suspend fun updateFirebaseToken(request: UpdateFirebaseToken) {
        val authenticator = workIdRepository.getAuthenticator()
        // Three silent exits follow: no registered authenticator, an unchanged token, or an empty
        // new token; each answers Unit without a remote call.
        if (authenticator == Authenticator.EMPTY) {
            request.sendResponse(Unit)
            return
        }
        if (authenticator.firebaseToken == request.firebaseToken) {
            request.sendResponse(Unit)
            return
        }

        if (!request.firebaseToken.isNotEmpty()) {
            request.sendResponse(Unit)
            return
        }

        // Passes null for deviceName, the mirror of updateDeviceName, which passes null for
        // firebaseToken.
        val response = workIdRepository.updateAuthenticator(
            authenticator = authenticator,
            deviceName = null,
            firebaseToken = request.firebaseToken,
        )
        if (response is Success) {
            workIdRepository.setAuthenticator(response.value)
        }

        request.sendResponse(if (response is Failure) response else Success(Unit))
    }

    private suspend fun updateCredentialStatus(request: UpdateCredentialStatus) {
        val rsaKey = workIdRepository.getRsaKey() ?: throw NoRsaKeyPresentError
        val deviceId = workIdRepository.getAuthenticator().deviceId
        val credential = workIdRepository.getCredential(request.credentialId)

        // The existing PIN goes along with the new status and a null newPin, so only the status
        // changes.
        val response = workIdRepository.updateCredentialWithPin(
            rsaKey = rsaKey,
            deviceId = deviceId,
            credential = credential,
            pin = request.existingPin,
            newCredentialStatus = request.status,
            newPin = null
        )

        if (response is Success) {
            workIdRepository.addOrReplaceCredential(response.value)
        }

        // Last-online is stamped only after a successful status change, right after the updated
        // credential is stored.
        if (response is Success) {
            idAppRepository.setLastOnline(ZonedDateTime.now())
        }

        request.sendResponse(if (response is Failure) response else Success(Unit))
    }

    private suspend fun setCredentialPin(request: SetCredentialPin) {
        val rsaKey = workIdRepository.getRsaKey() ?: throw NoRsaKeyPresentError
        val deviceId = workIdRepository.getAuthenticator().deviceId
        val credential = workIdRepository.getCredential(request.credentialId)

        // Uses the ID-based update rather than the PIN-based one, sending the PIN as its pin value
        // with no status change.
        val response = workIdRepository.updateCredentialWithId(
            rsaKey = rsaKey,
            deviceId = deviceId,
            credential = credential,
            newCredentialStatus = null,
            pin = request.pin
        )

        if (response is Success) {
            workIdRepository.addOrReplaceCredential(response.value)
        }

        request.sendResponse(if (response is Failure) response else Success(Unit))
    }

    private suspend fun updateCredentialPin(request: UpdateCredentialPin) {
        val rsaKey = workIdRepository.getRsaKey() ?: throw NoRsaKeyPresentError
        val deviceId = workIdRepository.getAuthenticator().deviceId
        val credential = workIdRepository.getCredential(request.workIdCredentialId)

        // The old PIN is sent as pin and the new one as newPin, with the status left null.
        val response = workIdRepository.updateCredentialWithPin(
            rsaKey = rsaKey,
            deviceId = deviceId,
            credential = credential,
            pin = request.oldPin,
            newCredentialStatus = null,
            newPin = request.newPin
        )

        if (response is Success) {
            workIdRepository.addOrReplaceCredential(response.value)
        }

        request.sendResponse(if (response is Failure) response else Success(Unit))
    }

    private suspend fun updateDeviceName(request: UpdateDeviceName) {
        val authenticator = workIdRepository.getAuthenticator()

        val response = workIdRepository.updateAuthenticator(
            authenticator = authenticator,
            deviceName = request.deviceName,
            firebaseToken = null
        )

        if (response is Success) {
            workIdRepository.setAuthenticator(response.value)
            // The pending flag is cleared only on success, so after a failed rename
            // IsDeviceNamePending still reports the stored flag.
            workIdRepository.setIsDeviceNamePending(false)
        }

        request.sendResponse(if (response is Failure) response else Success(Unit))
    }

    // Refreshes every stored credential; the last failure, if any, is reported
    private suspend fun updateCredentials(request: UpdateCredentials) {
        // Starts as Success and is overwritten by each failure but never reset by a later success;
        // with three credentials where the second fails and the third succeeds, the second's
        // failure is sent.
        var response: Either<Throwable, Unit> = Success(Unit)
        val credentialList = workIdRepository.getCredentialList()

        credentialList.forEach { credential ->
            val deviceId = workIdRepository.getAuthenticator().deviceId
            var result = workIdRepository.getCredentialInfo(deviceId, credential)
            if (result is Success) {
                workIdRepository.addOrReplaceCredential(result.value)
                // Last-online is stamped once per successfully refreshed credential, so the final
                // value is the time of the last success.
                idAppRepository.setLastOnline(ZonedDateTime.now())
            }

            if (result is Failure) {
                response = Failure(result.exception)
            }
        }

        request.sendResponse(response)
    }

    // Revokes the credential remotely and always deletes it locally
    private suspend fun removeCredential(request: RemoveCredential) {
        val credential = workIdRepository.getCredential(request.credentialId)
        // An unknown ID is answered with Unit before the RSA key is checked, so removing a missing
        // credential never throws.
        if (credential == Credential.EMPTY) {
            request.sendResponse(Unit)
            return
        }

        // A missing key throws here, before deletion, so the credential is then kept locally.
        val rsaKey = workIdRepository.getRsaKey() ?: throw NoRsaKeyPresentError
        val deviceId = workIdRepository.getAuthenticator().deviceId
        val response = workIdRepository.updateCredentialWithId(
            rsaKey = rsaKey,
            deviceId = deviceId,
            credential = workIdRepository.getCredential(request.credentialId),
            newCredentialStatus = CredentialStatus.revoked,
            pin = null
        )

        // Deletes regardless of the remote result; a failed revoke still removes the local copy
        // and the Failure is then reported.
        workIdRepository.deleteCredential(request.credentialId)

        request.sendResponse(if (response is Failure) response else Success(Unit))
    }

    private suspend fun removeAllCredentials(request: RemoveAllCredentials) {
        // Each credential goes through removeCredential with a new RemoveCredential object, so the
        // caller's request gets no per-credential failures, only Unit at the end.
        val credentialList = workIdRepository.getCredentialList()

        // A NoRsaKeyPresentError thrown inside removeCredential leaves this loop, so later
        // credentials are kept and no Unit is sent.
        credentialList.forEach { credential ->
            removeCredential(RemoveCredential(credential.id))
        }

        request.sendResponse(Unit)
    }

    private suspend fun loadWorkIdRequest(request: LoadWorkIdRequest) {
        val authenticator = workIdRepository.getAuthenticator()
        // The stored request is looked up by ID and sent with the authenticator to be reloaded;
        // the result replaces the stored copy on Success.
        val workIdRequest = workIdRepository.getWorkIdRequest(request.workIdRequestId)

        val response = workIdRepository.loadWorkIdRequest(authenticator, workIdRequest)
        if (response is Success) {
            workIdRepository.addOrReplaceWorkIdRequest(response.value)
        }

        request.sendResponse(if (response is Failure) response else Success(Unit))
    }

    private suspend fun updateWorkIdRequest(request: UpdateWorkIdRequest) {
        val authenticator = workIdRepository.getAuthenticator()
        // Uses the WorkIdRequest carried by the request, not a stored copy, together with the new
        // status and optional credential ID.
        val response = workIdRepository.updateWorkIdRequest(
            authenticator,
            request.workIdRequest,
            request.status,
            request.credentialId
        )

        if (response is Success) {
            workIdRepository.addOrReplaceWorkIdRequest(response.value)
        }

        request.sendResponse(if (response is Failure) response else Success(Unit))
    }

    private suspend fun commitWorkIdRequestWithPin(request: CommitWorkIdRequestWithPin) {
        // The credential comes from the ID inside the work ID request, and the device ID from the
        // stored authenticator.
        val credential = workIdRepository.getCredential(request.workIdRequest.credentialId)
        val deviceId = workIdRepository.getAuthenticator().deviceId
        val response = workIdRepository.commitWorkIdRequestWithPin(
            request.workIdRequest,
            credential,
            deviceId,
            request.pin
        )

        if (response is Success) {
            workIdRepository.addOrReplaceWorkIdRequest(response.value)
            // On success both the returned request and the credential are stored, the credential
            // being the locally read copy with lastTimeUsed set to now.
            workIdRepository.addOrReplaceCredential(credential.copy(lastTimeUsed = ZonedDateTime.now()))
        }

        request.sendResponse(if (response is Failure) response else Success(Unit))
    }

    private suspend fun commitWorkIdRequestWithFingerprint(request: CommitWorkIdRequestWithFingerprint) {
        val credential = workIdRepository.getCredential(request.workIdRequest.credentialId)
        val deviceId = workIdRepository.getAuthenticator().deviceId
        // Same flow as the PIN commit but without a PIN; success likewise stores the returned
        // request and stamps lastTimeUsed on the credential.
        val response = workIdRepository.commitWorkIdRequestWithFingerprint(
            request.workIdRequest,
            credential,
            deviceId
        )

        if (response is Success) {
            workIdRepository.addOrReplaceWorkIdRequest(response.value)
            workIdRepository.addOrReplaceCredential(credential.copy(lastTimeUsed = ZonedDateTime.now()))
        }

        request.sendResponse(if (response is Failure) response else Success(Unit))
    }

    /**
     * R is the type each request answers with through sendResponse, for example Boolean for
     * IsWorkIdActivated.
     */
    sealed class Request<R> : BaseUseCase.Request<R>() {
        internal class IsWorkIdActivated : Request<Boolean>()
        internal class CheckAndUpdateRsaKey : Request<Unit>()

        internal class IsAuthenticatorPresent : Request<Boolean>()
        internal data class CreateAuthenticator(
            val deviceName: DeviceName,
            val firebaseToken: FirebaseToken
        ) : Request<Unit>()

        internal class GetAuthenticator : Request<Authenticator>()

        internal data class UpdateFirebaseToken(val firebaseToken: FirebaseToken) : Request<Unit>()

        internal class CleanCredentials : Request<Unit>()

        /**
         * ixmevexId may be blank, and createCredential then falls back to a user ID from a stored
         * credential.
         */
        internal data class CreateCredential(
            val code: WorkActivationCode,
            val ixmevexId: String
        ) : Request<Credential>()

        internal class GetCredentialListFlow : Request<Flow<List<Credential>>>()
        internal class GetCredentialList : Request<List<Credential>>()
        /**
         * existingPin goes to the PIN-based update together with the status to set.
         */
        internal data class UpdateCredentialStatus(
            val credentialId: String,
            val existingPin: Pin,
            val status: CredentialStatus
        ) : Request<Unit>()

        internal data class SetCredentialPin(
            val credentialId: String,
            val pin: Pin,
        ) : Request<Unit>()

        /**
         * Both PINs go to the PIN-based update: oldPin as pin and newPin as newPin.
         */
        internal data class UpdateCredentialPin(
            val workIdCredentialId: String,
            val oldPin: Pin,
            val newPin: Pin,
        ) : Request<Unit>()

        internal data class UpdateDeviceName(
            val deviceName: DeviceName
        ) : Request<Unit>()

        internal class UpdateCredentials : Request<Unit>()

        internal class IsDeviceNamePending : Request<Boolean>()

        internal class GetDeviceName : Request<DeviceName>()

        internal data class RemoveCredential(val credentialId: String) : Request<Unit>()
        internal class RemoveAllCredentials : Request<Unit>()

        internal data class GetWorkIdRequest(
            val workIdRequestId: String
        ) : Request<WorkIdRequest>()

        internal data class AddOrReplaceWorkIdRequest(val workIdRequest: WorkIdRequest) : Request<Unit>()
        internal class GetWorkIdRequestFlow : Request<Flow<List<WorkIdRequest>>>()
        internal data class LoadWorkIdRequest(val workIdRequestId: String) : Request<Unit>()
        /**
         * credentialId is nullable and is handed to the repository unchanged.
         */
        internal data class UpdateWorkIdRequest(
            val workIdRequest: WorkIdRequest,
            val status: WorkIdRequest.Status,
            val credentialId: String?,
        ) : Request<Unit>()

        internal data class CommitWorkIdRequestWithPin(
            val workIdRequest: WorkIdRequest,
            val pin: Pin,
        ) : Request<Unit>()

        internal data class CommitWorkIdRequestWithFingerprint(
            val workIdRequest: WorkIdRequest,
        ) : Request<Unit>()

        /**
         * The credential ID picks what happens: suspended credentials are marked notified, revoked
         * ones deleted, unknown ones left alone.
         */
        internal data class SetSuspendedRevokedCredentialNotified(val credentialId: String) : Request<Unit>()

        /**
         * Gives the simple class name, which the log call in onRequest uses to name the request
         * type.
         */
        override fun toString(): String = this::class.java.simpleName
    }
}
