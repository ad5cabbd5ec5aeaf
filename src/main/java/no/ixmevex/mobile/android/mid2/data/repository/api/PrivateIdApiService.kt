/*
 * Wraps the callback-based Java core in suspend functions. Each call builds a one-shot
 * IxmevexCallback with callback, hands it to the shared IxmevexSecure and suspends until the core
 * answers on its communication thread. On success the call's lambda maps the response into its
 * value; on failure toError translates the ErrorMsg into a domain error, and both arrive as
 * Either. Every call goes through the single IxmevexSecure created with this service, whose fields
 * hold the pending call, so a call started before the previous one returns takes over its
 * callback. The self-service URLs are built locally without a server call.
 */
package no.ixmevex.mobile.android.mid2.data.repository.api

import android.content.Context
import android.net.Uri
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Supplier
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import com.elvishew.xlog.XLog

import no.ixmevex.mobile.IxmevexCommon
import no.ixmevex.mobile.IxmevexSecure
import no.ixmevex.mobile.android.mid2.data.repository.local.PrivateIdLocalService
import no.ixmevex.mobile.android.mid2.domain.model.ActivatedOnAnotherDevice
import no.ixmevex.mobile.android.mid2.domain.model.CommunicationError
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.InternationalNumber
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.PinBlockedError
import no.ixmevex.mobile.android.mid2.domain.model.PrivateId
import no.ixmevex.mobile.android.mid2.domain.model.PrivateIdAPIError
import no.ixmevex.mobile.android.mid2.domain.model.PrivateIdNoPassive2CC
import no.ixmevex.mobile.android.mid2.domain.model.PrivateIdRequest
import no.ixmevex.mobile.android.mid2.domain.model.PrivateIdSsnPhoneMismatch
import no.ixmevex.mobile.android.mid2.domain.model.SequenceException
import no.ixmevex.mobile.android.mid2.domain.model.Ssn
import no.ixmevex.mobile.android.mid2.domain.model.WrongActivationOtp
import no.ixmevex.mobile.android.mid2.domain.model.WrongPin
import no.ixmevex.mobile.android.mid2.domain.model.WrongPinLastAttempt
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.fw.comm.IxmevexCallback
import no.ixmevex.mobile.gts.WipsRequest
import no.ixmevex.mobile.message.ErrorMsg
import no.ixmevex.mobile.message.ResponseMsg
import no.ixmevex.mobile.message.mid2.ActivateFingerprintMsg
import no.ixmevex.mobile.message.mid2.EstablishSessionMsg
import no.ixmevex.mobile.message.mid2.GetIxmevexIdMsg
import no.ixmevex.mobile.message.mid2.RequestActivationCodeMsg
import no.ixmevex.mobile.message.mid2.VerifyMidMsg
import no.ixmevex.mobile.util.Environment
import no.ixmevex.mobile.util.Format

/**
 * The private ID's calls to the MIPS server through the Java core ([IxmevexSecure] and its CommHandler).
 * Each call suspends until the core answers on the CommHandler thread: a success becomes the call's value,
 * an [ErrorMsg] a domain error.
 */
class PrivateIdApiService(
    context: Context,
    val idAppEnvironment: IdAppEnvironment,
    val privateIdLocalService: PrivateIdLocalService
) {

    /** The one IxmevexSecure of the app, talking to the environment [idAppEnvironment] names. */
    val bpSecure: Supplier<IxmevexSecure> = IxmevexSecure(
        context.applicationContext,
        Environment(idAppEnvironment.environment),
        idAppEnvironment.versionName
    ).let { secure -> Supplier { secure } }

    /**
     * Sends the SSN as the core's identifier and the caller tag 0, as every call here does; the
     * value is RequestActivationCodeMsg.isPinCodeNeeded.
     */
    suspend fun requestActivationCode(ssn: Ssn, number: InternationalNumber): Either<Throwable, Boolean> =
        suspendCoroutine { c ->
            bpSecure.get().run {
                // Inside run, userAgent is IxmevexSecure's own field, so the value passed is
                // whatever that instance holds (PLATFORM unless replaced).
                requestActivationCode(
                    callback(c, this@PrivateIdApiService, "requestActivationCode") {
                        (it as RequestActivationCodeMsg).isPinCodeNeeded
                    },
                    0, number.value, userAgent, ssn.value
                )
            }
        }

    /**
     * Nothing is read from the response; the Unit lambda only marks success.
     */
    suspend fun acceptTermsAndCondition(): Either<Throwable, Unit> = suspendCoroutine { c ->
        bpSecure.get().acceptTermsAndCondition(callback(c, this, "acceptTermsAndCondition") { }, 0)
    }

    /**
     * Signed with the PIN; the value is the fingerprint token from the response.
     */
    suspend fun activateFingerprint(pin: Pin): Either<Throwable, ByteArray> = suspendCoroutine { c ->
        bpSecure.get().activateFingerprint(
            callback(c, this, "activateFingerprint") { (it as ActivateFingerprintMsg).fingerprintToken },
            0, pin.value
        )
    }

    suspend fun changePin(oldPin: Pin, newPin: Pin): Either<Throwable, Unit> = suspendCoroutine { c ->
        bpSecure.get().changePin(callback(c, this, "changePin") { }, 0, oldPin.value, newPin.value)
    }

    /** The request waiting for this ID, from a new session; none gives [PrivateIdNoPassive2CC]. */
    suspend fun checkPendingRequest(): Either<Throwable, PrivateIdRequest> =
        getPendingRequest(PrivateIdRequest.EMPTY)

    /** [request] (as a push announced it) filled with the pending request of a new session. */
    suspend fun getPendingRequest(request: PrivateIdRequest): Either<Throwable, PrivateIdRequest> =
        suspendCoroutine { c ->
            bpSecure.get().establishSession(callback(c, this, "getPendingRequest") {
                // Inside the success lambda, so the throws below become Either.Failure rather than
                // escaping into the core's thread.
                val assignmentJson = (it as EstablishSessionMsg).assignmentJson
                // A null or empty assignment means nothing is pending and is reported as the
                // PrivateIdNoPassive2CC failure.
                if (assignmentJson.isNullOrEmpty()) throw PrivateIdNoPassive2CC
                // The assignment arrives hex-encoded; ISO-8859-1 turns each decoded byte into one
                // character before WipsRequest reads it.
                val wipsRequest = WipsRequest(Format.unhexify(assignmentJson).toString(StandardCharsets.ISO_8859_1))
                // Type 4 marks a signing request and anything else an authentication; dafp 0
                // allows fingerprint, and missing texts become "".
                request.copy(
                    assignmentJson = assignmentJson,
                    requestReference = wipsRequest.requestId ?: "",
                    browserName = wipsRequest.ua ?: "",
                    merchantName = wipsRequest.merchantName ?: "",
                    operation = if (wipsRequest.type == 4) PrivateIdRequest.Operation.SIGN else PrivateIdRequest.Operation.AUTH,
                    isFingerprintAllowed = wipsRequest.dafp == 0,
                    status = PrivateIdRequest.Status.ACTIVE
                )
            }, 0)
        }

    suspend fun getIxmevexId(): Either<Throwable, String> = suspendCoroutine { c ->
        bpSecure.get().getIxmevexId(callback(c, this, "getIxmevexId") { (it as GetIxmevexIdMsg).ixmevexId }, 0)
    }

    /** The name the mobile ID was issued to, as stored at activation. */
    fun getPrivateIdName(): String = bpSecure.get().mid2RecordStore.commonName ?: ""

    /** The self-service page for a new phone number; it returns to [completeUrl] when done. */
    suspend fun getSelfServiceChangePhoneBaseUrl(
        ssn: Ssn,
        number: InternationalNumber,
        completeUrl: String
    ): Either<Throwable, String> = Either.Success(
        selfServiceUrl("change-phone")
            .appendQueryParameter("ssn", ssn.value)
            .appendQueryParameter("phoneNumber", number.value)
            .appendQueryParameter("completeUrl", completeUrl)
            .build().toString()
    )

    /** The self-service page that unblocks the PIN of this mobile ID; it returns to [completeUrl] when done. */
    suspend fun getSelfServiceUnblockPinBaseUrl(completeUrl: String): Either<Throwable, String> = Either.Success(
        selfServiceUrl("unblock-pin")
            .appendQueryParameter("midId", Format.hexify(bpSecure.get().mid2RecordStore.midSerialNumber))
            .appendQueryParameter("completeUrl", completeUrl)
            .build().toString()
    )

    /**
     * The base comes from the static IxmevexCommon.environment, set when bpSecure was created;
     * "unblock-pin" gives
     * <selfServiceUrl>initialization/unblock-pin?functions=unblock-pin&embedded=true before the
     * call's own parameters.
     */
    private fun selfServiceUrl(function: String): Uri.Builder =
        Uri.parse(IxmevexCommon.environment.selfServiceUrl + "initialization/" + function).buildUpon()
            .appendQueryParameter("functions", function)
            .appendQueryParameter("embedded", "true")

    /** Tells the server where to push requests for this ID. */
    suspend fun updateFirebaseToken(token: FirebaseToken): Either<Throwable, Unit> = suspendCoroutine { c ->
        bpSecure.get().setDeviceToken(callback(c, this, "updateFirebaseToken") { }, 0, token.value)
    }

    /** The ID's status from a new session; a request is not looked for while terms wait for acceptance. */
    suspend fun updatePrivateIdStatus(): Either<Throwable, PrivateId> = suspendCoroutine { c ->
        bpSecure.get().verifyMid(callback(c, this, "updatePrivateIdStatus") {
            (it as VerifyMidMsg).run {
                // isTermsAndCondition fills both of the last two fields; the name comes from the
                // record store, not the response.
                PrivateId(getPrivateIdName(), loggedIn, pinBlocked, isTermsAndCondition, isTermsAndCondition)
            }
        }, 0)
    }

    /**
     * Unit result: only success or the mapped error matters.
     */
    fun ixmevexCallbackForActivate(
        c: Continuation<Either<Throwable, Unit>>,
        service: PrivateIdApiService,
        method: String
    ): IxmevexCallback = callback(c, service, method) { }

    fun ixmevexCallbackForLogin(
        c: Continuation<Either<Throwable, Unit>>,
        service: PrivateIdApiService,
        method: String
    ): IxmevexCallback = callback(c, service, method) { }

    /**
     * Any success returns the given request marked CANCELED; nothing is read from the response.
     */
    fun cancelRequestCallback(
        c: Continuation<Either<Throwable, PrivateIdRequest>>,
        source: Any,
        method: String,
        service: PrivateIdApiService,
        request: PrivateIdRequest
    ): IxmevexCallback = service.callback(c, source, method) { request.copy(status = PrivateIdRequest.Status.CANCELED) }

    /**
     * Any success returns the given request marked APPROVED, without reading the response.
     */
    fun commitWithBiometryCallback(
        c: Continuation<Either<Throwable, PrivateIdRequest>>,
        source: Any,
        method: String,
        service: PrivateIdApiService,
        request: PrivateIdRequest,
        fingerprintToken: ByteArray?
    ): IxmevexCallback = service.callback(c, source, method) { request.copy(status = PrivateIdRequest.Status.APPROVED) }

    /**
     * As for biometry, success gives the given request marked APPROVED.
     */
    fun commitWithPinCallback(
        c: Continuation<Either<Throwable, PrivateIdRequest>>,
        source: Any,
        method: String,
        service: PrivateIdApiService,
        request: PrivateIdRequest,
        pin: Pin
    ): IxmevexCallback = service.callback(c, source, method) { request.copy(status = PrivateIdRequest.Status.APPROVED) }

    /**
     * A callback that resumes [c] once: with [onSuccess] of the response (what it throws becomes the
     * failure), or with the domain error of an [ErrorMsg].
     */
    private fun <T> callback(
        c: Continuation<Either<Throwable, T>>,
        source: Any,
        method: String,
        onSuccess: (ResponseMsg) -> T
    ): IxmevexCallback {
        // Guards the single resume: a Continuation may be resumed only once, so any later answer
        // on this callback is ignored.
        val answered = AtomicBoolean(false)
        return IxmevexCallback { ok, response, _ ->
            if (!answered.compareAndSet(false, true)) return@IxmevexCallback
            // Logs only the outcome and the response's class, not its content.
            XLog.d(source.getLog(method, "ok=$ok ${response?.javaClass?.simpleName}"))
            c.resume(
                if (!ok) {
                    // When ok is false, toError maps the response, whatever its type.
                    Either.Failure(toError(response))
                } else try {
                    // A throw in onSuccess, such as a failed cast or PrivateIdNoPassive2CC,
                    // becomes the failure instead of escaping into the core.
                    Either.Success(onSuccess(response))
                } catch (e: Throwable) {
                    Either.Failure(e)
                }
            )
        }
    }

    /** The domain error of the core's ErrorMsg; the codes are the MIPS server's (ERROR_* below) and the core's ErrorMsg.ERROR_SEQUENCE. */
    private fun toError(response: ResponseMsg?): Throwable {
        // A response that is not an ErrorMsg, or null, gives code 0 with its string form ("null"
        // for null).
        val error = response as? ErrorMsg ?: return PrivateIdAPIError(0, response.toString())
        // Known codes map to fixed domain errors, e.g. code 3 gives WrongPin; an unlisted code
        // keeps its number in PrivateIdAPIError.
        return when (error.errorCode) {
            ERROR_UNKNOWN_USER -> PrivateIdSsnPhoneMismatch
            ERROR_ACTIVATION_CODE -> WrongActivationOtp
            ERROR_WRONG_PIN -> WrongPin
            ERROR_WRONG_PIN_LAST_ATTEMPT -> WrongPinLastAttempt
            ERROR_PIN_BLOCKED -> PinBlockedError
            ERROR_OTHER_DEVICE -> ActivatedOnAnotherDevice
            ErrorMsg.ERROR_SEQUENCE -> SequenceException
            // Code 100 is what IxmevexSecure reports when no server error came back.
            ERROR_COMMUNICATION -> CommunicationError(error.errorCode, error.errorMessage ?: "")
            else -> PrivateIdAPIError(error.errorCode, error.errorMessage ?: "")
        }
    }

    /**
     * Codes as they arrive in ErrorMsg.errorCode from the server's error answer.
     */
    companion object {
        const val ERROR_UNKNOWN_USER = 1
        const val ERROR_ACTIVATION_CODE = 2
        const val ERROR_WRONG_PIN = 3
        const val ERROR_PIN_BLOCKED = 4
        const val ERROR_OTHER_DEVICE = 8
        const val ERROR_WRONG_PIN_LAST_ATTEMPT = 9
        /** The core's own code when the server could not be reached. */
        const val ERROR_COMMUNICATION = 100
    }
}
