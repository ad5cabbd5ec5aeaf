/*
 * Handles the app's private ID operations as typed requests. onRequest receives each Request
 * subclass, logs its type and sends it to a handler that calls PrivateIdRepository and answers
 * through the request. Most handlers first ask the repository whether the private ID is activated.
 * If it is not, they answer with a fixed value (an empty string, an EMPTY object or a CANCELED
 * copy of the request) and make no further repository calls. Some successful server calls are
 * followed by local writes: the Firebase token after activation or a token update, the fingerprint
 * token after biometric activation or a first PIN commit, and the last-online time in
 * IdAppRepository after a status refresh.
 */
package no.ixmevex.mobile.android.mid2.domain.usecase

import java.time.ZonedDateTime

import com.elvishew.xlog.XLog
import kotlinx.coroutines.CoroutineScope

import no.ixmevex.mobile.android.mid2.domain.model.DeviceId
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.InternationalNumber
import no.ixmevex.mobile.android.mid2.domain.model.Otp
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.PrivateId
import no.ixmevex.mobile.android.mid2.domain.model.PrivateIdRequest
import no.ixmevex.mobile.android.mid2.domain.model.Ssn
import no.ixmevex.mobile.android.mid2.domain.repository.IdAppRepository
import no.ixmevex.mobile.android.mid2.domain.repository.PrivateIdRepository
import no.ixmevex.mobile.android.mid2.domain.usecase.base.BaseUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.getLog

/**
 * Keeps no state of its own. The two read-write repositories hold every stored value, and the
 * scope is handed on to BaseUseCase.
 */
class PrivateIdUseCase constructor(
    useCaseScope: CoroutineScope,
    private val privateIdRepository: PrivateIdRepository.RW,
    private val idAppRepository: IdAppRepository.RW,
) : BaseUseCase(useCaseScope) {

    /**
     * Each branch answers either through sendResponse or by completing deferred directly with an
     * Either.Success.
     */
    override suspend fun onRequest(request: BaseUseCase.Request<*>) {
        // Only the request type is logged, the request data may hold PINs, OTPs and SSNs
        XLog.d(getLog("onRequest", request.javaClass.simpleName))
        // A BaseUseCase request that is not one of this class's Request subclasses matches no
        // branch and gets no answer here.
        when (request) {
            is Request.UpdateFirebaseToken -> updateFirebaseToken(request)
            is Request.GetDeviceId -> request.sendResponse(privateIdRepository.getDeviceId())
            is Request.IsPrivateIdActivated -> request.sendResponse(privateIdRepository.isActivated())
            is Request.UpdatePrivateId -> updatePrivateId(request)
            is Request.GetPrivateIdName -> {
                // When the ID is not activated, the answer is an empty name given as success, and
                // the repository is not asked for it.
                if (!privateIdRepository.isActivated()) {
                    request.deferred.complete(Either.Success(""))
                } else {
                    // run enters the scope of the PrivateId companion, and that is where
                    // formattedName is resolved on the stored name.
                    val name = PrivateId.run { privateIdRepository.getPrivateIdName().formattedName() }
                    request.deferred.complete(Either.Success(name))
                }
            }
            is Request.GetIxmevexId -> getIxmevexId(request)
            is Request.CheckPendingRequest -> checkPendingRequest(request)
            is Request.GetPendingRequest -> getPendingRequest(request)
            is Request.CancelRequest -> cancelRequest(request)
            is Request.CommitRequestWithPin -> commitRequestWithPin(request)
            is Request.IsBiometryOperationAvailable -> {
                // Because && short-circuits, the fingerprint token is read only when the caller
                // asked for biometry. The answer is true only if that flag is set and a non-empty
                // token is stored.
                request
                    .sendResponse(
                        request.useBiometry && privateIdRepository.getFingerprintToken()
                            .isNotEmpty()
                    )
            }
            is Request.CommitRequestWithBiometry -> commitRequestWithBiometry(request)
            is Request.RequestActivationCode -> requestActivationCode(request)
            is Request.Activate -> activate(request)
            is Request.CheckPin -> checkPin(request)
            is Request.AcceptTermsAndCondition -> acceptTermsAndCondition(request)
            is Request.UpdateFingerprintToken -> updateFingerprintToken(request)
            is Request.RemovePrivateId -> removePrivateId(request)
            is Request.ChangePin -> changePin(request)
            is Request.GetSelfServiceUnblockPinBaseUrl -> getSelfServiceUnblockPinBaseUrl(request)
            is Request.GetSelfServiceChangePhoneBaseUrl -> getSelfServiceChangePhoneBaseUrl(request)
        }
    }

    /**
     * Passes ssn, internationalNumber and completeUrl on unchanged and answers with the
     * repository's result. Like the PIN, terms and activation handlers below, it makes no
     * activation check.
     */
    suspend fun getSelfServiceChangePhoneBaseUrl(
        request: Request.GetSelfServiceChangePhoneBaseUrl,
    ) {
        request.sendResponse(
            privateIdRepository.getSelfServiceChangePhoneBaseUrl(
                request.ssn,
                request.internationalNumber,
                request.completeUrl
            )
        )
    }

    suspend fun getSelfServiceUnblockPinBaseUrl(
        request: Request.GetSelfServiceUnblockPinBaseUrl,
    ) {
        request.sendResponse(
            privateIdRepository.getSelfServiceUnblockPinBaseUrl(request.completeUrl)
        )
    }

    /**
     * Passes the PINs in old-then-new order. Nothing local is updated here, whatever the outcome.
     */
    suspend fun changePin(request: Request.ChangePin) {
        request.sendResponse(privateIdRepository.changePin(request.oldPin, request.newPin))
    }

    suspend fun removePrivateId(request: Request.RemovePrivateId) {
        // The server-side Firebase token is cleared only when the ID is activated and the caller
        // asked for it. The result of that call is not checked, and local removal follows in every
        // case.
        if (privateIdRepository.isActivated() && request.resetFirebaseToken)
            privateIdRepository.updateFirebaseToken(FirebaseToken.EMPTY)
        privateIdRepository.removePrivateId()
        // Reports success once removal returns, so a failure of the token reset above never
        // reaches the caller.
        request.deferred.complete(Either.Success(Unit))
    }

    suspend fun updateFingerprintToken(request: Request.UpdateFingerprintToken) {
        // On success, activateFingerprint yields the token value that is stored next. A failure is
        // forwarded as is, and nothing is stored.
        when (val either = privateIdRepository.activateFingerprint(request.pin)) {
            is Either.Failure -> request.sendResponse(either)
            is Either.Success -> {
                privateIdRepository.setFingerprintToken(either.value)
                request.sendResponse(Either.Success(Unit))
            }
        }
    }

    suspend fun acceptTermsAndCondition(request: Request.AcceptTermsAndCondition) {
        request.sendResponse(privateIdRepository.acceptTermsAndCondition())
    }

    suspend fun checkPin(request: Request.CheckPin) {
        // Checks the PIN through the repository's login call. Nothing is stored here on success.
        request.sendResponse(privateIdRepository.login(request.pin))
    }

    suspend fun activate(request: Request.Activate) {
        val either = privateIdRepository.activate(
            ssn = request.ssn,
            number = request.internationalNumber,
            otp = request.otp,
            pin = request.pin,
            firebaseToken = request.firebaseToken
        )
        // The Firebase token given at activation is saved locally only when activation succeeds.
        // The caller gets the activation result either way.
        if (either is Either.Success) {
            // Update the firebase token
            privateIdRepository.setFirebaseToken(request.firebaseToken)
        }
        request.sendResponse(either)
    }

    /**
     * The Boolean answer comes straight from the repository; this class stores nothing.
     */
    suspend fun requestActivationCode(request: Request.RequestActivationCode) {
        request.sendResponse(
            privateIdRepository.requestActivationCode(
                request.ssn,
                request.internationalNumber
            )
        )
    }

    suspend fun commitRequestWithBiometry(request: Request.CommitRequestWithBiometry) {
        if (!privateIdRepository.isActivated()) {
            // When the ID is not activated, the caller's request comes back as success with its
            // status set to CANCELED, and no server call is made.
            request.deferred.complete(Either.Success(request.privateIdRequest.copy(status = PrivateIdRequest.Status.CANCELED)))
        } else {
            // The stored token is read as is, even if empty; IsBiometryOperationAvailable is the
            // check that looks for a non-empty one.
            val fingerprintToken = privateIdRepository.getFingerprintToken()
            request.sendResponse(
                privateIdRepository.commitRequestWithBiometry(
                    request.privateIdRequest,
                    fingerprintToken
                )
            )
        }
    }

    suspend fun commitRequestWithPin(request: Request.CommitRequestWithPin) {
        if (!privateIdRepository.isActivated()) {
            // Same CANCELED fallback as the biometric commit, for the case where the ID is not
            // activated.
            request.deferred.complete(Either.Success(request.privateIdRequest.copy(status = PrivateIdRequest.Status.CANCELED)))
        } else {
            val either = privateIdRepository.commitRequestWithPin(
                request.privateIdRequest,
                request.pin
            )
            if (either is Either.Success) {
                // Without a stored fingerprint token, one is created from the accepted PIN
                if (privateIdRepository.getFingerprintToken().isEmpty()) {
                    // This nested call stores the token only if activateFingerprint succeeds. Its
                    // outcome goes to the inner request, not this one, so the commit result sent
                    // below stays the same.
                    updateFingerprintToken(
                        Request.UpdateFingerprintToken(request.pin)
                    )
                }
            }
            // Sent after the fingerprint step, so when the caller sees the success, any newly
            // created token is already stored.
            request.sendResponse(either)
        }
    }

    suspend fun cancelRequest(request: Request.CancelRequest) {
        if (!privateIdRepository.isActivated()) {
            // When the ID is not activated, a cancel answers with the same CANCELED copy, without
            // contacting the server.
            request.deferred.complete(Either.Success(request.privateIdRequest.copy(status = PrivateIdRequest.Status.CANCELED)))
        } else {
            request.sendResponse(privateIdRepository.cancelRequest(request.privateIdRequest))
        }
    }

    suspend fun getPendingRequest(request: Request.GetPendingRequest) {
        if (!privateIdRepository.isActivated()) {
            // When the ID is not activated, the answer is PrivateIdRequest.EMPTY rather than a
            // failure.
            request.sendResponse(PrivateIdRequest.EMPTY)
        } else {
            request.sendResponse(privateIdRepository.getPendingRequest(request.privateIdRequest))
        }
    }

    suspend fun checkPendingRequest(request: Request.CheckPendingRequest) {
        if (!privateIdRepository.isActivated()) {
            // Same EMPTY fallback as getPendingRequest. Here no request is passed to the
            // repository, which looks for any pending one.
            request.sendResponse(PrivateIdRequest.EMPTY)
        } else {
            request.sendResponse(privateIdRepository.checkPendingRequest())
        }
    }

    suspend fun getIxmevexId(request: Request.GetIxmevexId) {
        if (!privateIdRepository.isActivated()) {
            // When the ID is not activated, an empty string is returned as success, as in the name
            // branch of onRequest.
            request.deferred.complete(Either.Success(""))
        } else {
            request.sendResponse(privateIdRepository.getIxmevexId())
        }
    }

    suspend fun updatePrivateId(request: Request.UpdatePrivateId) {
        if (!privateIdRepository.isActivated()) {
            // When the ID is not activated, the answer is PrivateId.EMPTY, and the last-online
            // time is not touched.
            request.sendResponse(PrivateId.EMPTY)
        } else {
            val either = privateIdRepository.updatePrivateIdStatus()
            if (either is Either.Success) {
                // The last-online time is set to the device's current zoned time, and only after a
                // successful status refresh.
                idAppRepository.setLastOnline(ZonedDateTime.now())
            }
            request.sendResponse(either)
        }
    }

    suspend fun updateFirebaseToken(request: Request.UpdateFirebaseToken) {
        // With no activated ID there is nothing to register, so the update counts as done.
        if (!privateIdRepository.isActivated()) {
            request.deferred.complete(Either.Success(Unit))
            return
        }
        // An empty token, or one equal to the stored token, completes with success and makes no
        // server call. For example, sending the same token twice makes only one server call.
        if (privateIdRepository.getFirebaseToken() == request.firebaseToken || !request.firebaseToken.isNotEmpty()) {
            request.deferred.complete(Either.Success(Unit))
            return
        }

        when (val either = privateIdRepository.updateFirebaseToken(request.firebaseToken)) {
            is Either.Failure -> request.sendResponse(either)
            is Either.Success -> {
                // The new token is stored locally only after the server accepted it. A failure
                // leaves the old stored token in place, so a later retry is not skipped by the
                // equality check above.
                privateIdRepository.setFirebaseToken(request.firebaseToken)
                request.sendResponse(Either.Success(Unit))
            }
        }
    }

    /**
     * R is the type of value each request is answered with, for example String for GetIxmevexId
     * and Unit for ChangePin.
     */
    sealed class Request<R> : BaseUseCase.Request<R>() {
        data class GetSelfServiceChangePhoneBaseUrl(
            val ssn: Ssn,
            val internationalNumber: InternationalNumber,
            val completeUrl: String,
        ) : Request<String>()

        data class GetSelfServiceUnblockPinBaseUrl(val completeUrl: String) : Request<String>()

        data class ChangePin(val oldPin: Pin, val newPin: Pin) : Request<Unit>()

        data class RemovePrivateId(val resetFirebaseToken: Boolean) : Request<Unit>()

        data class UpdateFingerprintToken(val pin: Pin) : Request<Unit>()

        class AcceptTermsAndCondition : Request<Unit>()

        data class CheckPin(val pin: Pin) : Request<Unit>()

        data class Activate(
            val ssn: Ssn,
            val internationalNumber: InternationalNumber,
            val otp: Otp,
            val pin: Pin,
            val firebaseToken: FirebaseToken,
        ) : Request<Unit>()

        data class RequestActivationCode(
            val ssn: Ssn,
            val internationalNumber: InternationalNumber,
        ) : Request<Boolean>()

        class CommitRequestWithBiometry(val privateIdRequest: PrivateIdRequest) :
            Request<PrivateIdRequest>()

        class IsBiometryOperationAvailable(val useBiometry: Boolean) : Request<Boolean>()

        class CommitRequestWithPin(
            val privateIdRequest: PrivateIdRequest,
            val pin: Pin,
        ) : Request<PrivateIdRequest>()

        class CancelRequest(val privateIdRequest: PrivateIdRequest) : Request<PrivateIdRequest>()

        class GetPendingRequest(val privateIdRequest: PrivateIdRequest) : Request<PrivateIdRequest>()

        class CheckPendingRequest : Request<PrivateIdRequest>()

        class GetIxmevexId : Request<String>()

        class GetPrivateIdName : Request<String>()

        class UpdatePrivateId : Request<PrivateId>()

        data class UpdateFirebaseToken(val firebaseToken: FirebaseToken) : Request<Unit>()

        class IsPrivateIdActivated : Request<Boolean>()

        class GetDeviceId : Request<DeviceId>()

        /**
         * Subclasses that are not data classes print only their simple name. The data subclasses
         * generate their own toString instead.
         */
        override fun toString(): String =
            this.javaClass.simpleName
    }
}
