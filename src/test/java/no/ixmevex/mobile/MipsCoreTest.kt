/*
 * Robolectric tests that run IxmevexSecure and its CommHandler against a MipsServer started in
 * setUp. They cover activation, commits with the right, a wrong and a blocked PIN, a redirected
 * request, and the parsing of raw MIPS messages. Each test gets a new server with one registered
 * user and a new IxmevexSecure. tearDown stops the server, Koin and Firebase so the next test can
 * start them again. The call helper turns each callback-based request into a blocking result.
 */
package no.ixmevex.mobile

import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.charset.StandardCharsets
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import no.ixmevex.mobile.android.mid2.IxmevexIDApp
import no.ixmevex.mobile.fw.comm.IxmevexCallback
import no.ixmevex.mobile.fw.mid.Mid2RecordStore
import no.ixmevex.mobile.gts.MipsMsg
import no.ixmevex.mobile.gts.WipsRequest
import no.ixmevex.mobile.gts.mid2.MipsMid2AutomaticNumDetectRespMsg
import no.ixmevex.mobile.gts.mid2.MipsMid2EstablishSmsSessionAndCreateChallengeRespMsg
import no.ixmevex.mobile.message.ErrorMsg
import no.ixmevex.mobile.message.ResponseMsg
import no.ixmevex.mobile.message.mid2.ActivateMsg
import no.ixmevex.mobile.message.mid2.Commit2ccMsg
import no.ixmevex.mobile.message.mid2.EstablishSessionMsg
import no.ixmevex.mobile.message.mid2.RequestActivationCodeMsg
import no.ixmevex.mobile.stubs.MipsServer
import no.ixmevex.mobile.util.Environment
import no.ixmevex.mobile.util.Format
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The MIPS core as the app drives it: IxmevexSecure and CommHandler against the loopback stand-in. */
@RunWith(RobolectricTestRunner::class)
class MipsCoreTest {

    private val ssn = "01017012343"
    private val phone = "+4791234567"
    private val pin = "2580"
    private lateinit var server: MipsServer
    private lateinit var secure: IxmevexSecure

    @Before
    fun setUp() {
        server = MipsServer()
        server.start(0)
        server.addUser(ssn, phone, "Kari Nordmann")
        val app = ApplicationProvider.getApplicationContext<IxmevexIDApp>()
        // The "LOCAL" environment points the app at the server started above.
        secure = IxmevexSecure(app, Environment("LOCAL"), "1.0")
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    /**
     * The future completes with the first callback's success flag and response; the third argument
     * is ignored. get throws after 20 seconds, so a missing callback fails the test instead of
     * hanging it.
     */
    private fun call(send: (IxmevexCallback) -> Unit): Pair<Boolean, ResponseMsg> {
        val result = CompletableFuture<Pair<Boolean, ResponseMsg>>()
        send(IxmevexCallback { ok, response, _ -> result.complete(ok to response) })
        return result.get(20, TimeUnit.SECONDS)
    }

    /**
     * Activation takes two calls. The code is read from the SMS text the server recorded and
     * unscrambled with the session key of that exchange, then sent with the PIN.
     */
    private fun activate() {
        call { secure.requestActivationCode(it, 0, phone, IxmevexSecure.PLATFORM, ssn) }
        val code = Format.unscrambleActivationCode(server.users[ssn]!!.lastSms, secure.sessionKey)
        val (ok, response) = call { secure.activate(it, 0, ssn, pin, code, phone, IxmevexSecure.PLATFORM, "fcm") }
        assertTrue(response.toString(), ok && response is ActivateMsg)
    }

    /**
     * Each commit opens a session first. The hex assignment JSON is decoded to bytes and read as
     * ISO-8859-1, one character per byte, to build the WipsRequest.
     */
    private fun commitPendingRequest(withPin: String): Pair<Boolean, ResponseMsg> {
        val session = call { secure.establishSession(it, 0) }.second as EstablishSessionMsg
        val json = Format.unhexify(session.assignmentJson).toString(StandardCharsets.ISO_8859_1)
        return call { secure.commit2cc(it, 0, WipsRequest(json), withPin, null, false, null, null) }
    }

    @Test
    fun activationCodeRequestIsEncodedAndItsResponseParsed() {
        val (ok, response) = call { secure.requestActivationCode(it, 0, phone, IxmevexSecure.PLATFORM, ssn) }
        assertTrue(ok)
        assertEquals(phone, (response as RequestActivationCodeMsg).mobileNumber)
        // The activation code SMS is four characters long.
        assertEquals(4, server.users[ssn]!!.lastSms.length)
    }

    @Test
    fun requestMovedByTheServerIsAnsweredOnceFromTheNewAddress() {
        // A second server on loopback answers every path with 302 to the real MIPS URL. A length
        // of -1 means no response body.
        val moved = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val mipsUrl = secure.commHandler.url
        moved.createContext("/") { it.responseHeaders.add("Location", mipsUrl); it.sendResponseHeaders(302, -1); it.close() }
        moved.start()
        HttpURLConnection.setFollowRedirects(false) // the 302 reaches the app, as it does on Android across protocols
        try {
            // The app now reaches the server only through the redirect, so success shows that
            // CommHandler follows Location itself.
            secure.commHandler.setUrl("http://" + moved.address.hostString + ":" + moved.address.port + "/moved")
            val (ok, response) = call { secure.requestActivationCode(it, 0, phone, IxmevexSecure.PLATFORM, ssn) }
            assertTrue(response.toString(), ok)
            assertEquals(phone, (response as RequestActivationCodeMsg).mobileNumber)
        } finally {
            HttpURLConnection.setFollowRedirects(true)
            moved.stop(0)
        }
    }

    @Test
    fun activationStoresTheMobileIdOfTheUser() {
        activate()
        assertEquals(listOf(0L), IxmevexSecure.getUserList()!!.map { it.id })
        // Reads back what activation stored for user 0.
        val stored = Mid2RecordStore().apply { userId = 0; readAllFromRecordStore() }
        assertTrue(stored.midSerialNumber.contentEquals(server.users[ssn]!!.serial))
        assertEquals("Kari Nordmann", stored.commonName)
    }

    @Test
    fun commitWithThePinApprovesThePendingRequest() {
        activate()
        // A pending request must exist at the server before the commit.
        val request = server.createRequest(ssn, 2, "Logg inn hos butikken", "Butikken", "Firefox")
        val (ok, response) = commitPendingRequest(pin)
        assertTrue(response.toString(), ok && response is Commit2ccMsg)
        assertEquals("APPROVED", request.status)
    }

    @Test
    fun commitWithAWrongPinIsRefusedAndTheRequestStaysPending() {
        activate()
        val request = server.createRequest(ssn, 2, "Logg inn", "Butikken", "Firefox")
        val (ok, response) = commitPendingRequest("9999")
        assertFalse(ok)
        assertEquals(MipsServer.ERR_WRONG_PIN, (response as ErrorMsg).errorCode)
        assertEquals("PENDING", request.status)
    }

    @Test
    fun thirdWrongPinBlocksThePinEvenForTheRightOne() {
        activate()
        server.createRequest(ssn, 2, "Logg inn", "Butikken", "Firefox")
        // The first wrong PIN. The second one's message text is checked next, the third gives
        // ERR_PIN_BLOCKED, and after that even the right PIN is refused and the session reports
        // the block.
        commitPendingRequest("9999")
        val last = commitPendingRequest("9998").second as ErrorMsg
        assertEquals("Feil PIN-kode. Du har ett forsøk igjen", last.errorMessage)
        assertEquals(MipsServer.ERR_PIN_BLOCKED, (commitPendingRequest("9997").second as ErrorMsg).errorCode)
        assertEquals(MipsServer.ERR_PIN_BLOCKED, (commitPendingRequest(pin).second as ErrorMsg).errorCode)
        assertTrue((call { secure.establishSession(it, 0) }.second as EstablishSessionMsg).isPinBlocked)
    }

    @Test
    fun olderSessionResponseReadsAcceptanceFromField22() {
        val msg = MipsMid2EstablishSmsSessionAndCreateChallengeRespMsg()
        msg.generateMessage()
        // The message keeps fields 0..21 of a default response and adds true at field 22. Parsing
        // it as the response type must read acceptance from field 22 and keep the other flags as
        // asserted.
        val older = MipsMsg(58, 1)
        for (i in 0..21) older.setFieldNumber(i, msg.getFieldNumber(i))
        older.setBoolFieldNumber(22, true)
        older.generateMessage()
        val parsed = MipsMid2EstablishSmsSessionAndCreateChallengeRespMsg()
        parsed.setMessageBuffer(older.messageBuffer)
        parsed.parseMessage()
        assertTrue(parsed.isAceptanceNeeded)
        assertFalse(parsed.pinBlocked)
        assertTrue(parsed.loggedIn)
    }

    @Test
    fun messageOfOnlyItsHeaderParsesToNoFields() {
        // A message with no fields must still parse, and to zero fields.
        val empty = MipsMsg(58, 1)
        empty.generateMessage()
        val parsed = MipsMsg()
        parsed.setMessageBuffer(empty.messageBuffer)
        assertTrue(parsed.parseMessage())
        assertEquals(0, parsed.numberOfFields)
    }

    @Test
    fun automaticNumberDetectResponseIsDispatchedByItsType() {
        val msg = MipsMid2AutomaticNumDetectRespMsg()
        msg.generateMessage()
        val handler = secure.commHandler
        // The raw bytes are fed in as a 200 body of their exact length with no headers. The
        // handler must choose the response class from the message type.
        handler.readResponse(200, msg.messageBuffer.size, null, null, null, msg.messageBuffer.inputStream())
        assertTrue(handler.response is MipsMid2AutomaticNumDetectRespMsg)
    }

    @Test
    fun recordStoreWithKeysIsPersonalised() {
        val store = Mid2RecordStore()
        // A single challenge request key is enough for the store to count as personalised.
        store.midChallengeRequestKey = byteArrayOf(1, 2, 3)
        assertTrue(store.isPersonalised)
    }
}
