/*
 * Drives PrivateIdUseCase through the Koin graph against a MipsServer that holds one user. The
 * tests cover activation by SMS code, PIN checks and blocking, terms, pending login and signing
 * requests, PIN change and removal. The activate helper reads the code the server last sent to the
 * user, and pendingRequest checks the PIN before the server creates a request and the phone
 * fetches it. The result helper keeps the Either for tests that expect a failure; answer unwraps
 * it. Teardown stops the server and clears the Environment local URL and key properties, then Koin
 * and Firebase.
 */
package no.ixmevex.mobile.android.mid2.domain.usecase

import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import no.ixmevex.mobile.IxmevexSecure
import no.ixmevex.mobile.android.mid2.data.repository.api.IdAppEnvironment
import no.ixmevex.mobile.android.mid2.data.repository.api.PrivateIdApiService
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.InternationalNumber
import no.ixmevex.mobile.android.mid2.domain.model.Otp
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.PinBlockedError
import no.ixmevex.mobile.android.mid2.domain.model.PrivateId
import no.ixmevex.mobile.android.mid2.domain.model.PrivateIdRequest
import no.ixmevex.mobile.android.mid2.domain.model.SequenceException
import no.ixmevex.mobile.android.mid2.domain.model.Ssn
import no.ixmevex.mobile.android.mid2.domain.model.WrongActivationOtp
import no.ixmevex.mobile.android.mid2.domain.model.WrongPin
import no.ixmevex.mobile.android.mid2.domain.model.WrongPinLastAttempt
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase.Request
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.stubs.MipsServer
import no.ixmevex.mobile.util.Environment
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The private ID jobs through PrivateIdUseCase as the app's start wires it (privateIdModule), against the MIPS stand-in. */
@RunWith(RobolectricTestRunner::class)
class PrivateIdUseCaseTest {

    private val ssn = "01017012343"
    private val phone = "+4791234567"
    private val pin = Pin("2580")
    private val server = MipsServer()
    private lateinit var useCase: PrivateIdUseCase

    @Before
    fun setUp() {
        server.start(0)
        // The user is added in lowercase. The tests below check how the app formats that name.
        server.addUser(ssn, phone, "kari anne nordmann")
        useCase = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(Environment.LOCAL_URL_PROPERTY)
        System.clearProperty(Environment.LOCAL_KEY_PROPERTY)
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    /**
     * The Either is returned unchanged so that tests can compare failures by value.
     */
    private fun <R> Request<R>.result(): Either<Throwable, R> = runBlocking { process(useCase) }

    private fun <R> Request<R>.answer(): R = when (val result = result()) {
        is Either.Success -> result.value
        is Either.Failure -> throw AssertionError("failed: $result", result.exception)
    }

    private val number = InternationalNumber(phone, "+47 912 34 567")

    private fun activate() {
        // RequestActivationCode must report true. The server then holds the SMS code that Activate
        // needs.
        assertTrue(Request.RequestActivationCode(Ssn(ssn), number).answer())
        val sms = server.users[ssn]!!.lastSms
        // The ID is activated with PIN 2580 and a push token that the server stores as the device
        // token.
        Request.Activate(Ssn(ssn), number, Otp(sms), pin, FirebaseToken("fcm-token-1")).answer()
    }

    private fun pendingRequest(type: Int): Pair<MipsServer.PendingRequest, PrivateIdRequest> {
        // The PIN is checked before the server makes the request, following the same order as a
        // user who unlocks the app first.
        Request.CheckPin(pin).answer()
        val onServer = server.createRequest(ssn, type, "Logg inn hos butikken", "Butikken", "Firefox")
        return onServer to Request.CheckPendingRequest().answer()
    }

    @Test
    fun activationCodeRequestedAndTheIdActivated() {
        assertFalse(Request.IsPrivateIdActivated().answer())
        activate()
        assertTrue(Request.IsPrivateIdActivated().answer())
        // The three-part lowercase name comes back capitalised, with the middle name cut to its
        // initial and a trailing space.
        assertEquals("Kari A. Nordmann ", Request.GetPrivateIdName().answer())
        // An upper-case two-part name with extra spaces yields the same capitalised form with a
        // trailing space.
        assertEquals("Kari Nordmann ", PrivateId.run { " KARI  NORDMANN".formattedName() })
        assertEquals(phone, server.users[ssn]!!.phone)
        assertEquals("fcm-token-1", server.users[ssn]!!.deviceToken)
        assertEquals("LOCAL", GlobalContext.get().get<IdAppEnvironment>().environment)
    }

    @Test
    fun wrongCodeRefusedAndTheResentCodeUnscrambledWithItsOwnRequestsKey() {
        Request.RequestActivationCode(Ssn(ssn), number).answer()
        // The first character is swapped between 0 and 1; any other first character becomes 0. The
        // result always differs from the code that was sent.
        val wrong = server.users[ssn]!!.lastSms.let { (if (it[0] == '0') "1" else "0") + it.substring(1) }
        val refused = Request.Activate(Ssn(ssn), number, Otp(wrong), pin, FirebaseToken("fcm")).result()
        assertEquals(Either.Failure(WrongActivationOtp), refused)
        // activate() asks for a fresh code, and activation with it still succeeds after the
        // refusal.
        activate()
        assertTrue(Request.IsPrivateIdActivated().answer())
    }

    @Test
    fun rightPinAcceptedWrongPinsCountedToBlocked() {
        activate()
        // Trace: the right PIN passes. The first wrong PIN is counted, and the second is reported
        // as the last attempt. The third blocks the ID, after which even the right PIN is refused.
        Request.CheckPin(pin).answer()
        assertEquals(Either.Failure(WrongPin), Request.CheckPin(Pin("1111")).result())
        assertEquals(Either.Failure(WrongPinLastAttempt), Request.CheckPin(Pin("1112")).result())
        assertEquals(Either.Failure(PinBlockedError), Request.CheckPin(Pin("1113")).result())
        assertEquals(Either.Failure(PinBlockedError), Request.CheckPin(pin).result())
        assertTrue(Request.UpdatePrivateId().answer().isPinBlocked)
    }

    @Test
    fun counterPastItsRangeOnThePhoneIsASequenceError() {
        activate()
        // The client sequence number in the phone's record store is set to Int.MAX_VALUE. The next
        // PIN check must then fail with SequenceException.
        GlobalContext.get().get<PrivateIdApiService>().bpSecure.get().mid2RecordStore.midClientSeqNo = Int.MAX_VALUE.toLong()
        assertEquals(Either.Failure(SequenceException), Request.CheckPin(pin).result())
    }

    @Test
    fun termsAccepted() {
        activate()
        Request.CheckPin(pin).answer()
        // A freshly activated ID has terms pending until they are accepted. The server's flag and
        // the refreshed state are checked afterwards.
        assertTrue(Request.UpdatePrivateId().answer().isTermsPending)
        Request.AcceptTermsAndCondition().answer()
        assertTrue(server.users[ssn]!!.termsAccepted)
        assertFalse(Request.UpdatePrivateId().answer().isTermsPending)
    }

    @Test
    fun pendingRequestFetchedAndApprovedWithPin() {
        activate()
        // Request type 2 arrives as an authentication operation; type 4, used below, arrives as a
        // signing one.
        val (onServer, request) = pendingRequest(2)
        assertEquals("Butikken", request.merchantName)
        assertEquals(onServer.id, request.requestReference)
        assertTrue(request.isAuthOperation())

        val approved = Request.CommitRequestWithPin(request, pin).answer()
        assertEquals(PrivateIdRequest.Status.APPROVED, approved.status)
        // Approval is recorded both in the returned request and on the server.
        assertEquals("APPROVED", onServer.status)
        // the accepted PIN also enabled biometry: the server's fingerprint token is the one stored
        assertTrue(Request.IsBiometryOperationAvailable(true).answer())
        val stored = GlobalContext.get().get<no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppStorage>()
        assertArrayEquals(server.users[ssn]!!.fingerprintToken, stored.fingerprintToken)
    }

    @Test
    fun pendingRequestDenied() {
        activate()
        val (onServer, request) = pendingRequest(4)
        assertTrue(request.isSignOperation())
        assertEquals(PrivateIdRequest.Status.CANCELED, Request.CancelRequest(request).answer().status)
        // The local status is spelled CANCELED, while the server records CANCELLED.
        assertEquals("CANCELLED", onServer.status)
    }

    @Test
    fun pinChanged() {
        activate()
        Request.ChangePin(pin, Pin("1357")).answer()
        // After the change, the old PIN is refused as an ordinary wrong PIN.
        assertEquals(Either.Failure(WrongPin), Request.CheckPin(pin).result())
        Request.CheckPin(Pin("1357")).answer()
    }

    @Test
    fun idRemovedAndItsPushTokenBlankedOnTheServer() {
        activate()
        Request.CheckPin(pin).answer()
        // The PIN is checked first, and then the ID is removed with the flag set to true.
        Request.RemovePrivateId(true).answer()
        assertFalse(Request.IsPrivateIdActivated().answer())
        assertEquals(emptyList<Any>(), IxmevexSecure.getUserList())
        // The server's device token is set to the value of FirebaseToken.EMPTY.
        assertEquals(FirebaseToken.EMPTY.value, server.users[ssn]!!.deviceToken)
    }
}
