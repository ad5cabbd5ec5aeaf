/*
 * Runs WorkIdUseCase and IDAppFirebaseMessagingService against a WorkIdApiStandIn server. The
 * tests cover authenticator registration, credential activation, PIN change, incoming pending
 * requests with their notifications, token refresh, approval and revocation. Before each test, the
 * "work_id_api" shared preferences point the API at the server's base URL with empty certificate
 * pins, and only then is the use case taken from Koin. The helpers build state in a fixed order:
 * RSA key check, authenticator, a credential from a code the server issues, its PIN, then a list
 * refresh. Pushes are handed to the service, the main looper is idled, and tests poll with
 * timeouts for stored requests and posted notifications.
 */
package no.ixmevex.mobile.android.mid2.domain.usecase

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import no.ixmevex.mobile.android.mid2.IxmevexIDApp
import no.ixmevex.mobile.android.mid2.service.IDAppFirebaseMessagingService
import no.ixmevex.mobile.android.mid2.domain.model.WorkIdRequest
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import no.ixmevex.mobile.android.mid2.domain.model.CredentialStatus
import no.ixmevex.mobile.android.mid2.domain.model.DeviceName
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.InvalidActCodeFailure
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.WorkActivationCode
import no.ixmevex.mobile.android.mid2.domain.model.WrongPinFailure
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase.Request
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.WorkIdApiStandIn

/** The work ID jobs through WorkIdUseCase as the app's start wires it (workIdKoinModule), against the REST stand-in. */
@RunWith(RobolectricTestRunner::class)
class WorkIdUseCaseTest {

    private val app = ApplicationProvider.getApplicationContext<IxmevexIDApp>()
    /**
     * Each test instance starts its own server; tearDown stops it.
     */
    private val server = WorkIdApiStandIn.start()
    private lateinit var useCase: WorkIdUseCase
    /** What NotificationHelperImpl has posted. */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        // commit writes the values before it returns, so they are in place when the use case is
        // fetched below.
        app.getSharedPreferences("work_id_api", Context.MODE_PRIVATE).edit()
            .putString("base_url", server.baseUrl).putString("certificate_pins", "").commit()
        useCase = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    /**
     * The Either is kept for tests that assert a failure; answer unwraps it and fails on any
     * Failure.
     */
    private fun <R> Request<R>.result(): Either<Throwable, R> = runBlocking { process(useCase) }

    private fun <R> Request<R>.answer(): R = when (val result = result()) {
        is Either.Success -> result.value
        is Either.Failure -> throw AssertionError("failed: $result", result.exception)
    }

    private fun registerAuthenticator() {
        // The RSA key is checked before the authenticator is created, the order every helper
        // keeps.
        Request.CheckAndUpdateRsaKey().answer()
        Request.CreateAuthenticator(DeviceName("Test phone"), FirebaseToken("fcm-token-0001")).answer()
    }

    /** An authenticator and a credential activated with a new PIN; returns the credential id. */
    private fun activateCredential(pin: Pin): String {
        registerAuthenticator()
        // The server issues an activation code tied to a user name and a number.
        val code = server.addActivationCode("Alice Example", 4711L)
        val credential = Request.CreateCredential(WorkActivationCode(code), ixmevexId = "").answer()
        Request.SetCredentialPin(credential.id, pin).answer()
        // The credential list is refreshed so that later reads see the activated state.
        Request.UpdateCredentials().answer()
        return credential.id
    }

    @Test
    fun authenticatorRegisteredAndCredentialActivatedWithCodeAndPin() {
        val credentialId = activateCredential(Pin("2580"))

        assertTrue(Request.IsAuthenticatorPresent().answer())
        assertEquals("Test phone", Request.GetDeviceName().answer().value)
        val credential = Request.GetCredentialList().answer().single()
        assertEquals(credentialId to "Alice Example", credential.id to credential.username)
        assertEquals(CredentialStatus.active, credential.credentialStatus)
        assertTrue(Request.IsWorkIdActivated().answer())
    }

    @Test
    fun wrongActivationCodeIsRefused() {
        registerAuthenticator()

        // An unknown code yields InvalidActCodeFailure, and no credential is stored.
        val result = Request.CreateCredential(WorkActivationCode("NOSUCHCODE"), ixmevexId = "").result()

        assertEquals(Either.Failure(InvalidActCodeFailure), result)
        assertEquals(0, Request.GetCredentialList().answer().size)
    }

    @Test
    fun pinChangedAndOldPinRefused() {
        val credentialId = activateCredential(Pin("2580"))

        Request.UpdateCredentialPin(workIdCredentialId = credentialId, oldPin = Pin("2580"), newPin = Pin("1397")).answer()
        // The old PIN is tried again after the change; it must now fail.
        val again = Request.UpdateCredentialPin(workIdCredentialId = credentialId, oldPin = Pin("2580"), newPin = Pin("0000")).result()

        // The Either's text is the assertion message, so an unexpected result shows what came
        // back.
        assertTrue(again.toString(), (again as Either.Failure).exception is WrongPinFailure)
    }

    /** The FCM data message of a new pending request goes through the messaging service; waits until it is stored. */
    private fun receivePendingRequest(credentialId: String): WorkIdRequest {
        // The server creates a pending request and returns the FCM data map that announces it.
        val push = server.createPendingRequest(credentialId)
        // setupService creates the service through its lifecycle before the message is handed to
        // it.
        val service = Robolectric.setupService(IDAppFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(push).build())
        // Work the service posted to the main looper runs here.
        shadowOf(Looper.getMainLooper()).idle()
        val requestId = runBlocking {
            withTimeout(10_000) {
                // The test waits until the stored list has content, then expects exactly one
                // request.
                Request.GetWorkIdRequestFlow().answer().first { it.isNotEmpty() }.single().requestId
            }
        }
        return Request.GetWorkIdRequest(requestId).answer()
    }

    @Test
    fun workPushEventDecryptedStoredAndNotified() {
        val credentialId = activateCredential(Pin("2580"))

        val request = receivePendingRequest(credentialId)
        // The notification is posted from background work, so the test polls for it.
        runBlocking { withTimeout(10_000) { while (notifications.size() == 0) delay(20) } }

        assertEquals(WorkIdRequest.Status.pending, request.status)
        assertEquals(credentialId, request.credentialId)
        assertTrue(request.isPendingOnThisDevice())
        assertEquals(1, notifications.size())
        // The notification is tagged with the request id under id 0, and its title comes from the
        // request.
        assertEquals("Login to Intranet", notifications.getNotification(request.requestId, 0)?.extras?.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun privatePushGivesThePrivateNotification() {
        val service = Robolectric.setupService(IDAppFirebaseMessagingService::class.java)
        // A message carrying cc2request goes down the private path. The value ends up as an extra
        // in the notification's content intent.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf("cc2request" to "0A1B2C")).build())
        shadowOf(Looper.getMainLooper()).idle()

        runBlocking { withTimeout(10_000) { while (notifications.size() == 0) delay(20) } }
        assertEquals(listOf("0A1B2C"), notifications.allNotifications.map { shadowOf(it.contentIntent).savedIntent.getStringExtra("cc2request") })
    }

    @Test
    fun newTokenReachesTheWorkAuthenticator() {
        registerAuthenticator()

        Robolectric.setupService(IDAppFirebaseMessagingService::class.java).onNewToken("fcm-token-0002")
        shadowOf(Looper.getMainLooper()).idle()

        runBlocking {
            // The new token reaches the stored authenticator asynchronously, so the test polls
            // until it matches.
            withTimeout(10_000) { while (Request.GetAuthenticator().answer().firebaseToken.value != "fcm-token-0002") delay(20) }
        }
    }

    @Test
    fun requestApprovedWithPin() {
        val credentialId = activateCredential(Pin("2580"))
        val requestId = receivePendingRequest(credentialId).requestId

        // The request's details are loaded before the merchant and operation are read.
        Request.LoadWorkIdRequest(requestId).answer()
        val loaded = Request.GetWorkIdRequest(requestId).answer()
        Request.CommitWorkIdRequestWithPin(loaded, Pin("2580")).answer()

        assertEquals("Intranet" to WorkIdRequest.Operation.auth, loaded.merchantName to loaded.operation)
        assertEquals("approved", server.requestStatus(requestId))
        // Approval shows both on the server and in the locally stored request.
        assertEquals(WorkIdRequest.Status.approved, Request.GetWorkIdRequest(requestId).answer().status)
    }

    @Test
    fun credentialRemovedHereAndRevokedAtTheServer() {
        val credentialId = activateCredential(Pin("2580"))

        Request.RemoveCredential(credentialId).answer()

        assertEquals(0, Request.GetCredentialList().answer().size)
        // Removing the credential empties the local list and revokes it on the server.
        assertEquals("revoked", server.credentialStatus(credentialId))
    }
}
