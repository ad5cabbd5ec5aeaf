/*
 * Declares the private identity on the device: reading its name, activation state, device id and
 * stored tokens, and the suspend calls that activate it, log in, change the PIN and commit, fetch
 * or cancel requests. RO holds the getters and a status refresh. RW adds setters and the calls
 * that act on the identity. The suspend calls return Either with a Throwable on the failure side.
 */
package no.ixmevex.mobile.android.mid2.domain.repository

import no.ixmevex.mobile.android.mid2.domain.model.DeviceId
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.InternationalNumber
import no.ixmevex.mobile.android.mid2.domain.model.Otp
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.PrivateId
import no.ixmevex.mobile.android.mid2.domain.model.PrivateIdRequest
import no.ixmevex.mobile.android.mid2.domain.model.Ssn
import no.ixmevex.mobile.android.mid2.domain.utils.Either

interface PrivateIdRepository {

    interface RO {
        fun getPrivateIdName(): String
        fun isActivated(): Boolean
        fun getDeviceId(): DeviceId
        fun getFirebaseToken(): FirebaseToken
        /**
         * The token is a raw ByteArray, which is mutable and compared by identity, so comparing
         * two tokens needs contentEquals.
         */
        fun getFingerprintToken(): ByteArray

        suspend fun updatePrivateIdStatus(): Either<Throwable, PrivateId>
    }

    /**
     * RW adds the setters of firebaseToken and fingerprintToken; holders of RO can only read them.
     */
    interface RW : RO {
        fun setFirebaseToken(firebaseToken: FirebaseToken)
        fun setFingerprintToken(fingerprintToken: ByteArray)

        suspend fun updateFirebaseToken(newToken: FirebaseToken): Either<Throwable, Unit>
        suspend fun getSelfServiceChangePhoneBaseUrl(
            ssn: Ssn,
            phoneNumber: InternationalNumber,
            completeUrl: String
        ): Either<Throwable, String>

        suspend fun getSelfServiceUnblockPinBaseUrl(completeUrl: String): Either<Throwable, String>
        suspend fun commitRequestWithPin(request: PrivateIdRequest, pin: Pin): Either<Throwable, PrivateIdRequest>
        suspend fun commitRequestWithBiometry(
            request: PrivateIdRequest,
            fingerprintToken: ByteArray?
        ): Either<Throwable, PrivateIdRequest>

        suspend fun checkPendingRequest(): Either<Throwable, PrivateIdRequest>
        suspend fun getPendingRequest(request: PrivateIdRequest): Either<Throwable, PrivateIdRequest>
        suspend fun cancelRequest(request: PrivateIdRequest): Either<Throwable, PrivateIdRequest>
        suspend fun requestActivationCode(ssn: Ssn, phoneNumber: InternationalNumber): Either<Throwable, Boolean>
        /**
         * The firebaseToken is passed in rather than read through getFirebaseToken, so the caller
         * chooses which token goes with the activation.
         */
        suspend fun activate(
            ssn: Ssn,
            number: InternationalNumber,
            otp: Otp,
            pin: Pin,
            firebaseToken: FirebaseToken
        ): Either<Throwable, Unit>

        suspend fun login(pin: Pin): Either<Throwable, Unit>
        suspend fun changePin(oldPin: Pin, newPin: Pin): Either<Throwable, Unit>
        suspend fun acceptTermsAndCondition(): Either<Throwable, Unit>
        suspend fun activateFingerprint(pin: Pin): Either<Throwable, ByteArray>

        /**
         * Unlike the suspend calls, removePrivateId returns nothing, so it reports no failure
         * through Either.
         */
        fun removePrivateId()
        suspend fun getIxmevexId(): Either<Throwable, String>
    }
}
