/*
 * Adapts a private-ID repository interface onto an API service, a local storage service and a
 * callback-driven secure component reached through bpSecure.get(). Many methods simply delegate to
 * the API service or to protectedAppStorage. The callback-based operations are wrapped in
 * suspendCoroutine: a callback built by the API service around the continuation resumes it once
 * the secure component answers. The commit and login paths load caller fields on the shared secure
 * object (remoteCaller, callerRequestType, signatureType, idType, signText, reqMsg, reqType)
 * before sendRequestToMips, so those assignments must come first. Failures while building a
 * request go to returnToCaller instead of being thrown.
 */
package no.ixmevex.mobile.android.mid2.data.repository

import java.nio.charset.StandardCharsets
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import com.elvishew.xlog.XLog

import no.ixmevex.mobile.IxmevexCommon
import no.ixmevex.mobile.IxmevexSecure
import no.ixmevex.mobile.android.mid2.data.repository.api.PrivateIdApiService
import no.ixmevex.mobile.android.mid2.data.repository.local.PrivateIdLocalService
import no.ixmevex.mobile.android.mid2.domain.model.DeviceId
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.InternationalNumber
import no.ixmevex.mobile.android.mid2.domain.model.Otp
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.PrivateIdRequest
import no.ixmevex.mobile.android.mid2.domain.model.Ssn
import no.ixmevex.mobile.android.mid2.domain.model.WrongActivationOtp
import no.ixmevex.mobile.android.mid2.domain.repository.PrivateIdRepository
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.domainobjects.ActivationCode
import no.ixmevex.mobile.fw.abs.BPApplication
import no.ixmevex.mobile.fw.mid.MID2CounterException
import no.ixmevex.mobile.fw.mid.Mid2MobileId
import no.ixmevex.mobile.gts.WipsRequest
import no.ixmevex.mobile.gts.mid2.MipsMid2AppLoginReqMsg
import no.ixmevex.mobile.gts.mid2.MipsSSIDCommitReqMsg
import no.ixmevex.mobile.message.ErrorMsg
import no.ixmevex.mobile.util.DeviceInfo
import no.ixmevex.mobile.util.Format

/**
 * Holds no state of its own; the API service supplies both the network calls and the bpSecure
 * holder of the secure object, and the local service supplies protectedAppStorage.
 */
class PrivateIdRepositoryImpl(
    val privateIdApiService: PrivateIdApiService,
    val privateIdLocalService: PrivateIdLocalService
) : PrivateIdRepository.RW {

    override suspend fun acceptTermsAndCondition() = privateIdApiService.acceptTermsAndCondition()

    /**
     * Unscrambles the OTP, validates it locally, and only then starts the server activation. An
     * invalid code resumes at once with WrongActivationOtp; otherwise the continuation is resumed
     * later by the activation callback.
     */
    override suspend fun activate(
        ssn: Ssn,
        number: InternationalNumber,
        otp: Otp,
        pin: Pin,
        token: FirebaseToken
    ): Either<Throwable, Unit> = suspendCoroutine { c ->
        privateIdApiService.run {
            XLog.d(getLog(::activate.name))
            bpSecure.get().apply {
                // A null otp.value skips the let block, so ActivationCode is built from null and
                // isValid decides. The block also stores the session key in unscrambleSessionKey
                // on the secure object as a side effect.
                ActivationCode(otp.value?.let {
                    // The code is scrambled with the key of the latest code request.
                    unscrambleSessionKey = sessionKey
                    Format.unscrambleActivationCode(
                        it,
                        unscrambleSessionKey
                    )
                }).run {
                    if (!isValid()) {
                        // The labelled return leaves the lambda right after resuming; without it
                        // activate would still run and the continuation would be resumed a second
                        // time, which suspendCoroutine rejects with IllegalStateException.
                        return@suspendCoroutine c.resume(Either.Failure(WrongActivationOtp))
                    }
                    // An empty PIN is sent as null rather than as an empty value; the device's
                    // userAgent and the push token go with the request.
                    bpSecure.get().activate(
                        ixmevexCallbackForActivate(c, this@PrivateIdRepositoryImpl.privateIdApiService, "activate"),
                        0,
                        ssn.value,
                        if (!pin.isEmpty()) pin.value else null,
                        activationCode,
                        number.value,
                        bpSecure.get().userAgent,
                        token.value
                    )
                }
            }
        }
    }

    override suspend fun activateFingerprint(pin: Pin) =
        privateIdApiService.activateFingerprint(pin)

    /**
     * Cancels a pending request through the same commit2cc call used for PIN commits, with the
     * cancel flag set to true and the literal "1111" in the PIN position.
     */
    override suspend fun cancelRequest(request: PrivateIdRequest): Either<Throwable, PrivateIdRequest> =
        suspendCoroutine { c ->
            privateIdApiService.run {
                val reqCallback = cancelRequestCallback(c, this, ::cancelRequest.name, this, request)
                XLog.d(getLog(::cancelRequest.name))
                bpSecure.get().run {
                    commit2cc(
                        reqCallback,
                        0,
                        WipsRequest(Format.unhexify(request.assignmentJson).toString(StandardCharsets.ISO_8859_1)),
                        "1111",
                        null,
                        true,
                        null,
                        null
                    )
                }
            }
        }

    override suspend fun changePin(pin: Pin, pin1: Pin) = privateIdApiService.changePin(pin, pin1)

    override suspend fun checkPendingRequest() = privateIdApiService.checkPendingRequest()

    /**
     * Performs the commit2cc steps inline so the fingerprint token can sign instead of a PIN. The
     * continuation is resumed by the callback stored in remoteCaller.
     */
    override suspend fun commitRequestWithBiometry(
        request: PrivateIdRequest,
        fingerprintToken: ByteArray?
    ): Either<Throwable, PrivateIdRequest> =
        suspendCoroutine { c ->
            privateIdApiService.run {
                val reqCallback = commitWithBiometryCallback(
                    c,
                    this,
                    ::commitRequestWithBiometry.name,
                    this,
                    request,
                    fingerprintToken
                )
                XLog.d(getLog(::commitRequestWithBiometry.name))

                val wipsRequest =
                    WipsRequest(Format.unhexify(request.assignmentJson).toString(StandardCharsets.ISO_8859_1))
                val secure = bpSecure.get()
                BPApplication.logDebug(
                    "IxmevexSecure",
                    "In commit2ccWithFingerprint: requestType=0, pin=****, cvc2=null, cancel=false"
                )
                // This check sits outside the try, so a null token escapes suspendCoroutine as an
                // exception to the caller instead of reaching returnToCaller.
                if (fingerprintToken == null) {
                    throw IllegalArgumentException("Fingerprint token is not set")
                }
                try {
                    secure.fingerprintToken = fingerprintToken
                    val type = wipsRequest.type
                    secure.remoteCaller = reqCallback
                    secure.callerRequestType = 0
                    secure.signatureType = 50
                    secure.idType = type
                    secure.signText = "commit 2cc"
                    secure.returnAccountInfo = false
                    // For any type other than 2 or 4 neither branch assigns reqMsg, so the send at
                    // the end uses whatever reqMsg the secure object already holds.
                    if (type == 2) {
                        // Identification request
                        val signedMsg = (secure.mobileId as Mid2MobileId).prepareIdentificationWithFingerprint(
                            50,
                            "commit 2cc",
                            wipsRequest.challenge,
                            fingerprintToken,
                            wipsRequest.requestId,
                            null
                        )
                        // The signed identification is wrapped with the stored requestId2cc and
                        // the hex form of the MID serial number; the cancel argument is false.
                        secure.reqMsg = secure.mid2RequestCreator.commit2cc(
                            signedMsg,
                            secure.requestId2cc,
                            Format.hexify(secure.mid2RecordStore.midSerialNumber),
                            null,
                            null,
                            false,
                            null,
                            null
                        )
                    } else if (type == 4) {
                        // SSID signing request
                        val signedMsg = (secure.mobileId as Mid2MobileId).prepareSsidPki(
                            50,
                            "commit 2cc",
                            wipsRequest.challenge,
                            fingerprintToken,
                            wipsRequest.requestId,
                            wipsRequest.sm,
                            wipsRequest.ssidChallenge,
                            wipsRequest.dtbs
                        )
                        BPApplication.logDebug("IxmevexSecure", "SignMsg: " + Format.hexify(signedMsg))
                        val commitRequestId = secure.requestId2cc
                        val midId = Format.hexify(secure.mid2RecordStore.midSerialNumber)
                        // SSID commits build their message directly; generateMessage must run
                        // after all fields are set so the generated message includes them.
                        val msg = MipsSSIDCommitReqMsg()
                        msg.cancelTransaction = false
                        msg.requestId2cc = commitRequestId
                        msg.midId = midId
                        msg.clientSignedMsg = signedMsg
                        msg.generateMessage()
                        secure.reqMsg = msg
                    }
                    // The token is cleared once the message is built, before sending, so it does
                    // not stay on the shared secure object for later requests.
                    secure.fingerprintToken = null
                    secure.reqType = 2
                    secure.sendRequestToMips(secure.reqMsg, 2)
                } catch (e: Exception) {
                    // A MID2CounterException is reported as ERROR_SEQUENCE and any other exception
                    // as code 0; the callback then resumes the continuation.
                    secure.returnToCaller(
                        false,
                        ErrorMsg(if (e is MID2CounterException) ErrorMsg.ERROR_SEQUENCE else 0, "Bekreftelse av oppdrag feilet"),
                        secure.callerRequestType
                    )
                }
            }
        }

    /**
     * Same route as cancelRequest, but it sends the user's PIN and a false cancel flag.
     */
    override suspend fun commitRequestWithPin(request: PrivateIdRequest, pin: Pin): Either<Throwable, PrivateIdRequest> =
        suspendCoroutine { c ->
            privateIdApiService.run {
                val reqCallback = commitWithPinCallback(
                    c,
                    this,
                    ::commitRequestWithPin.name,
                    this,
                    request,
                    pin
                )
                XLog.d(getLog(::commitRequestWithPin.name))

                bpSecure.get().run {
                    commit2cc(
                        reqCallback,
                        0,
                        WipsRequest(Format.unhexify(request.assignmentJson).toString(StandardCharsets.ISO_8859_1)),
                        pin.value,
                        null,
                        false,
                        null,
                        null
                    )
                }
            }
        }

    override suspend fun getIxmevexId() = privateIdApiService.getIxmevexId()

    /**
     * The cast throws ClassCastException if deviceInfo is not a DeviceInfo; the raw hwData bytes
     * become the DeviceId.
     */
    override fun getDeviceId() = (privateIdApiService.bpSecure.get().deviceInfo as DeviceInfo).hwData.run {
        DeviceId.fromByteArray(this)
    }

    override fun getFingerprintToken() = privateIdLocalService.run {
        XLog.d(getLog("getFingerprintToken"))
        protectedAppStorage.fingerprintToken
    }

    /**
     * A blank stored token (empty or whitespace only) leaves the whole run block with
     * FirebaseToken.EMPTY. For example "  " gives EMPTY, while "abc" gives FirebaseToken("abc").
     */
    override fun getFirebaseToken() = privateIdLocalService.run {
        XLog.d(getLog("getFirebaseToken"))
        FirebaseToken(protectedAppStorage.firebaseToken.let {
            if(it.isBlank()) {
                return@run FirebaseToken.EMPTY
            }
            return@let it
        })
    }

    override suspend fun getPendingRequest(request: PrivateIdRequest) =
        privateIdApiService.getPendingRequest(request)

    override fun getPrivateIdName() = privateIdApiService.getPrivateIdName()

    override suspend fun getSelfServiceChangePhoneBaseUrl(
        ssn: Ssn,
        number: InternationalNumber,
        s: String
    ) = privateIdApiService.getSelfServiceChangePhoneBaseUrl(ssn, number, s)

    override suspend fun getSelfServiceUnblockPinBaseUrl(s: String) =
        privateIdApiService.getSelfServiceUnblockPinBaseUrl(s)

    /**
     * Activated means the secure component's user list is non-null and has at least one entry; the
     * result is logged before it is returned.
     */
    override fun isActivated(): Boolean = privateIdApiService.run {
        IxmevexSecure.getUserList().run { !isNullOrEmpty() }.also {
            XLog.i(getLog(::isActivated.name, it.toString()))
        }
    }

    /**
     * Only establishSessionMsg is sent here with reqType 1; the login message is just stored in
     * reqMsg on the secure object. The continuation is resumed through the login callback.
     */
    override suspend fun login(pin: Pin): Either<Throwable, Unit> = suspendCoroutine { c ->
        privateIdApiService.run {
            val reqCallback = ixmevexCallbackForLogin(c, this, ::login.name)
            XLog.d(getLog(::login.name))
            val secure = bpSecure.get()
            val pincode = pin.value
            BPApplication.logDebug("IxmevexSecure", "In login: requestType=0, pincode=****")
            // The PIN check is outside the try, so an invalid PIN throws out of login instead of
            // being reported through returnToCaller.
            if (!secure.isPinCodeValid(pincode)) {
                throw IllegalArgumentException("Invalid PIN-code")
            }
            try {
                secure.pincode = pincode
                secure.remoteCaller = reqCallback
                secure.callerRequestType = 0
                secure.signatureType = 50
                secure.idType = 2
                secure.signText = "login"
                secure.returnAccountInfo = false
                val msg = MipsMid2AppLoginReqMsg()
                msg.clientSignedMsg = null
                msg.generateMessage()
                secure.reqMsg = msg
                secure.reqType = 1
                secure.establishSessionMsg = secure.createEstablishRequest()
                secure.sendRequestToMips(secure.establishSessionMsg, 1)
            } catch (e: Exception) {
                secure.returnToCaller(false, ErrorMsg(0, "Login feilet"), secure.callerRequestType)
            }
        }
    }

    /**
     * For each user, the record store is cleared and that user's database entry removed while the
     * store is locked, so other code that locks on it does not see a half-removed state.
     */
    override fun removePrivateId() {
        privateIdApiService.run {
            XLog.d(getLog("removePrivateUser"))
            if (IxmevexSecure.getUserList() != null) {
                val common: IxmevexCommon = bpSecure.get()
                IxmevexSecure.getUserList().forEach { user ->
                    val mid2RecordStore = common.mid2RecordStore
                    synchronized(mid2RecordStore) {
                        // clearRecordStore runs once per user, not once in total, so with two
                        // users the store is cleared twice.
                        mid2RecordStore.clearRecordStore()
                        try {
                            mid2RecordStore.dbAdapter.removeEntry(user.id)
                        } catch (e: Exception) {
                            // A failed removal of the stored entry is ignored
                        }
                    }
                }
            }
        }
    }

    /**
     * Delegates to the API service; the session key it leaves on the secure object is the one
     * activate later uses to unscramble the OTP.
     */
    override suspend fun requestActivationCode(ssn: Ssn, number: InternationalNumber) =
        privateIdApiService.requestActivationCode(ssn, number)

    /**
     * The token is written to protectedAppStorage as given; commitRequestWithBiometry expects such
     * a token and throws when it receives none.
     */
    override fun setFingerprintToken(fingerprintToken: ByteArray) {
        privateIdLocalService.run {
            XLog.d(getLog("setFingerprintToken"))
            protectedAppStorage.fingerprintToken = fingerprintToken
        }
    }

    /**
     * Stores the raw string; getFirebaseToken later turns a blank value back into
     * FirebaseToken.EMPTY.
     */
    override fun setFirebaseToken(firebaseToken: FirebaseToken) {
        privateIdLocalService.run {
            XLog.d(getLog("setFirebaseToken"))
            protectedAppStorage.firebaseToken = firebaseToken.value
        }
    }

    /**
     * Delegates to the API service; the locally stored token is changed only through
     * setFirebaseToken.
     */
    override suspend fun updateFirebaseToken(token: FirebaseToken) =
        privateIdApiService.updateFirebaseToken(token)

    override suspend fun updatePrivateIdStatus() = privateIdApiService.updatePrivateIdStatus()

}
