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
import org.robolectric.RobolectricTestRunner
import standin.WorkIdApiStandIn

/** The work ID jobs through WorkIdUseCase as the app's start wires it (workIdKoinModule), against the REST stand-in. */
@RunWith(RobolectricTestRunner::class)
class WorkIdUseCaseTest {

    private val app = ApplicationProvider.getApplicationContext<IxmevexIDApp>()
    private val server = WorkIdApiStandIn.start()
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
        single<PrivateIdRepository.RO> {
            object : PrivateIdRepository.RO {
                override fun getDeviceId() = DeviceId.fromByteArray(byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8))
                override val privateIdName get() = ""
                override val isActivated get() = false
                override val firebaseToken get() = FirebaseToken.EMPTY
                override val fingerprintToken get() = ByteArray(0)
                override suspend fun updatePrivateIdStatus(): Either<Throwable, PrivateId> = throw NotImplementedError()
            }
        }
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

    @Test
    fun credentialRemovedHereAndRevokedAtTheServer() {
        val credentialId = activateCredential(Pin("2580"))

        Request.RemoveCredential(credentialId).answer()

        assertEquals(0, Request.GetCredentialList().answer().size)
        assertEquals("revoked", server.credentialStatus(credentialId))
    }
}
