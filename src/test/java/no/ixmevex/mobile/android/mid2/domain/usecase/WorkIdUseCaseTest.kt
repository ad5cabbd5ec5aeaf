package no.ixmevex.mobile.android.mid2.domain.usecase

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import no.ixmevex.mobile.android.mid2.IxmevexIDApp
import no.ixmevex.mobile.android.mid2.data.helpers.ConnectivityHelper
import no.ixmevex.mobile.android.mid2.data.repository.IdAppRepositoryImpl
import no.ixmevex.mobile.android.mid2.data.repository.api.FirebaseDatabaseApiService
import no.ixmevex.mobile.android.mid2.data.repository.api.FirebaseStorageApiService
import no.ixmevex.mobile.android.mid2.data.repository.api.IdAppEnvironment
import no.ixmevex.mobile.android.mid2.data.repository.local.IdAppLocalService
import no.ixmevex.mobile.android.mid2.di.KoinQualifier.COMPUTATION_COROUTINE_SCOPE
import no.ixmevex.mobile.android.mid2.di.KoinQualifier.PRIVATE_ID_COROUTINE_SCOPE
import no.ixmevex.mobile.android.mid2.di.KoinQualifier.PUSH_COROUTINE_SCOPE
import no.ixmevex.mobile.android.mid2.data.helpers.NotificationHelper
import no.ixmevex.mobile.android.mid2.data.servicehandler.PushEventServiceHandler
import no.ixmevex.mobile.android.mid2.service.IDAppFirebaseMessagingService
import no.ixmevex.mobile.android.mid2.domain.model.InternationalNumber
import no.ixmevex.mobile.android.mid2.domain.model.Otp
import no.ixmevex.mobile.android.mid2.domain.model.PrivateIdRequest
import no.ixmevex.mobile.android.mid2.domain.model.Ssn
import no.ixmevex.mobile.android.mid2.domain.model.WorkIdRequest
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import no.ixmevex.mobile.android.mid2.domain.model.CredentialStatus
import no.ixmevex.mobile.android.mid2.domain.model.DeviceId
import no.ixmevex.mobile.android.mid2.domain.model.DeviceName
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.InvalidActCodeFailure
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.PrivateId
import no.ixmevex.mobile.android.mid2.domain.model.WorkActivationCode
import no.ixmevex.mobile.android.mid2.domain.model.WrongPinFailure
import no.ixmevex.mobile.android.mid2.domain.repository.IdAppRepository
import no.ixmevex.mobile.android.mid2.domain.repository.PrivateIdRepository
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase.Request
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.WorkIdApiStandIn

/** The work ID jobs through WorkIdUseCase as the app's start wires it (workIdKoinModule), against the REST stand-in. */
@RunWith(RobolectricTestRunner::class)
class WorkIdUseCaseTest {

    private val app = ApplicationProvider.getApplicationContext<IxmevexIDApp>()
    private val server = WorkIdApiStandIn.start()
    private val notifications = RecordingNotifications()
    private lateinit var useCase: WorkIdUseCase

    /**
     * What workIdKoinModule asks of the other modules, until they join the build: the IdApp repository
     * (di/IdAppKoinModule.kt as written), the environment (di/PrivateIdKoinModuleKt.kt as written) and the
     * private ID's device id (issue 6's PrivateIdRepository; here a fixed one).
     */
    private val otherModules = module {
        single { ConnectivityHelper(androidContext()) }
        single { IdAppLocalService(get(), get(COMPUTATION_COROUTINE_SCOPE), get()) }
        single { FirebaseDatabaseApiService() }
        single { FirebaseStorageApiService() }
        single<IdAppRepository.RW> { IdAppRepositoryImpl(get(), get(), get()) }.bind(IdAppRepository.RO::class)
        single { IdAppEnvironment("7.0.1", "PROD", 200304, "robolectric", "robolectric", false) }
        single<PrivateIdRepository.RW> { NoPrivateId() } bind PrivateIdRepository.RO::class
        single { PrivateIdUseCase(get(PRIVATE_ID_COROUTINE_SCOPE), get(), get()) }
        single<NotificationHelper> { notifications }
        single {
            PushEventServiceHandler(
                pushEventCoroutineScope = get(PUSH_COROUTINE_SCOPE),
                privateIdUseCase = get(),
                workIdUseCase = get(),
                notificationHelper = get()
            )
        }
    }

    /** No private ID on this phone (issue 6 brings the real repository); its device id is fixed. */
    private class NoPrivateId : PrivateIdRepository.RW {
        override fun getDeviceId() = DeviceId.fromByteArray(byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8))
        override fun getPrivateIdName() = ""
        override fun isActivated() = false
        override fun getFirebaseToken() = FirebaseToken.EMPTY
        override fun getFingerprintToken() = ByteArray(0)
        override suspend fun updatePrivateIdStatus(): Either<Throwable, PrivateId> = TODO()
        override fun setFirebaseToken(firebaseToken: FirebaseToken) = TODO()
        override fun setFingerprintToken(fingerprintToken: ByteArray) = TODO()
        override suspend fun updateFirebaseToken(newToken: FirebaseToken): Either<Throwable, Unit> = TODO()
        override suspend fun getSelfServiceChangePhoneBaseUrl(ssn: Ssn, phoneNumber: InternationalNumber, language: String): Either<Throwable, String> = TODO()
        override suspend fun getSelfServiceUnblockPinBaseUrl(language: String): Either<Throwable, String> = TODO()
        override suspend fun commitRequestWithPin(request: PrivateIdRequest, pin: Pin): Either<Throwable, PrivateIdRequest> = TODO()
        override suspend fun commitRequestWithBiometry(request: PrivateIdRequest, fingerprintToken: ByteArray): Either<Throwable, PrivateIdRequest> = TODO()
        override suspend fun checkPendingRequest(): Either<Throwable, PrivateIdRequest> = TODO()
        override suspend fun getPendingRequest(request: PrivateIdRequest): Either<Throwable, PrivateIdRequest> = TODO()
        override suspend fun cancelRequest(request: PrivateIdRequest): Either<Throwable, PrivateIdRequest> = TODO()
        override suspend fun requestActivationCode(ssn: Ssn, phoneNumber: InternationalNumber): Either<Throwable, Boolean> = TODO()
        override suspend fun activate(ssn: Ssn, number: InternationalNumber, otp: Otp, pin: Pin, firebaseToken: FirebaseToken): Either<Throwable, Unit> = TODO()
        override suspend fun login(pin: Pin): Either<Throwable, Unit> = TODO()
        override suspend fun changePin(oldPin: Pin, newPin: Pin): Either<Throwable, Unit> = TODO()
        override suspend fun acceptTermsAndCondition(): Either<Throwable, Unit> = TODO()
        override suspend fun activateFingerprint(pin: Pin): Either<Throwable, ByteArray> = TODO()
        override fun removePrivateId() = TODO()
        override suspend fun getIxmevexId(): Either<Throwable, String> = TODO()
    }

    /** The work notifications shown and cancelled (NotificationHelperImpl is issue 5's). */
    private class RecordingNotifications : NotificationHelper {
        val workShown = java.util.concurrent.CopyOnWriteArrayList<Pair<String, String>>()
        val privateShown = java.util.concurrent.CopyOnWriteArrayList<String>()
        override fun showWorkIdNotification(requestId: String, title: String, message: String) { workShown += requestId to title }
        override fun cancelWorkIdNotification(requestId: String) { workShown.removeAll { it.first == requestId } }
        override fun showPrivateIdNotification(encryptedCC2Request: String) { privateShown += encryptedCC2Request }
        override fun cancelPrivateIdNotification() = TODO()
        override fun cancelAllNotifications() = TODO()
        override fun isNotificationChannelEnabled() = true
        override fun updateNotificationChannel() = TODO()
    }

    @Before
    fun setUp() {
        app.getSharedPreferences("work_id_api", Context.MODE_PRIVATE).edit()
            .putString("base_url", server.baseUrl).putString("certificate_pins", "").commit()
        loadKoinModules(otherModules)
        useCase = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    private fun <R> Request<R>.result(): Either<Throwable, R> = runBlocking { process(useCase) }

    private fun <R> Request<R>.answer(): R = when (val result = result()) {
        is Either.Success -> result.value
        is Either.Failure -> throw AssertionError("failed: $result", result.exception)
    }

    private fun registerAuthenticator() {
        Request.CheckAndUpdateRsaKey().answer()
        Request.CreateAuthenticator(DeviceName("Test phone"), FirebaseToken("fcm-token-0001")).answer()
    }

    /** An authenticator and a credential activated with a new PIN; returns the credential id. */
    private fun activateCredential(pin: Pin): String {
        registerAuthenticator()
        val code = server.addActivationCode("Alice Example", 4711L)
        val credential = Request.CreateCredential(WorkActivationCode(code), ixmevexId = "").answer()
        Request.SetCredentialPin(credential.id, pin).answer()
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

        val result = Request.CreateCredential(WorkActivationCode("NOSUCHCODE"), ixmevexId = "").result()

        assertEquals(Either.Failure(InvalidActCodeFailure), result)
        assertEquals(0, Request.GetCredentialList().answer().size)
    }

    @Test
    fun pinChangedAndOldPinRefused() {
        val credentialId = activateCredential(Pin("2580"))

        Request.UpdateCredentialPin(workIdCredentialId = credentialId, oldPin = Pin("2580"), newPin = Pin("1397")).answer()
        val again = Request.UpdateCredentialPin(workIdCredentialId = credentialId, oldPin = Pin("2580"), newPin = Pin("0000")).result()

        assertTrue(again.toString(), (again as Either.Failure).exception is WrongPinFailure)
    }

    /** The FCM data message of a new pending request goes through the messaging service; waits until it is stored. */
    private fun receivePendingRequest(credentialId: String): WorkIdRequest {
        val push = server.createPendingRequest(credentialId)
        val service = Robolectric.setupService(IDAppFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(push).build())
        shadowOf(Looper.getMainLooper()).idle()
        val requestId = runBlocking {
            withTimeout(10_000) {
                Request.GetWorkIdRequestFlow().answer().first { it.isNotEmpty() }.single().requestId
            }
        }
        return Request.GetWorkIdRequest(requestId).answer()
    }

    @Test
    fun workPushEventDecryptedStoredAndNotified() {
        val credentialId = activateCredential(Pin("2580"))

        val request = receivePendingRequest(credentialId)
        runBlocking { withTimeout(10_000) { while (notifications.workShown.isEmpty()) delay(20) } }

        assertEquals(WorkIdRequest.Status.pending, request.status)
        assertEquals(credentialId, request.credentialId)
        assertTrue(request.isPendingOnThisDevice())
        assertEquals(listOf(request.requestId to "Login to Intranet"), notifications.workShown)
    }

    @Test
    fun privatePushGivesThePrivateNotification() {
        val service = Robolectric.setupService(IDAppFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf("cc2request" to "0A1B2C")).build())
        shadowOf(Looper.getMainLooper()).idle()

        runBlocking { withTimeout(10_000) { while (notifications.privateShown.isEmpty()) delay(20) } }
        assertEquals(listOf("0A1B2C"), notifications.privateShown)
    }

    @Test
    fun newTokenReachesTheWorkAuthenticator() {
        registerAuthenticator()

        Robolectric.setupService(IDAppFirebaseMessagingService::class.java).onNewToken("fcm-token-0002")
        shadowOf(Looper.getMainLooper()).idle()

        runBlocking {
            withTimeout(10_000) { while (Request.GetAuthenticator().answer().firebaseToken.value != "fcm-token-0002") delay(20) }
        }
    }

    @Test
    fun requestApprovedWithPin() {
        val credentialId = activateCredential(Pin("2580"))
        val requestId = receivePendingRequest(credentialId).requestId

        Request.LoadWorkIdRequest(requestId).answer()
        val loaded = Request.GetWorkIdRequest(requestId).answer()
        Request.CommitWorkIdRequestWithPin(loaded, Pin("2580")).answer()

        assertEquals("Intranet" to WorkIdRequest.Operation.auth, loaded.merchantName to loaded.operation)
        assertEquals("approved", server.requestStatus(requestId))
        assertEquals(WorkIdRequest.Status.approved, Request.GetWorkIdRequest(requestId).answer().status)
    }

    @Test
    fun credentialRemovedHereAndRevokedAtTheServer() {
        val credentialId = activateCredential(Pin("2580"))

        Request.RemoveCredential(credentialId).answer()

        assertEquals(0, Request.GetCredentialList().answer().size)
        assertEquals("revoked", server.credentialStatus(credentialId))
    }
}
