package no.ixmevex.mobile.android.mid2.viewmodel.start

import android.os.Looper
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import no.ixmevex.mobile.android.mid2.data.helpers.ConnectivityHelper
import no.ixmevex.mobile.android.mid2.data.repository.IdAppRepositoryImpl
import no.ixmevex.mobile.android.mid2.data.repository.api.FirebaseDatabaseApiService
import no.ixmevex.mobile.android.mid2.data.repository.api.FirebaseStorageApiService
import no.ixmevex.mobile.android.mid2.data.repository.local.IdAppLocalService
import no.ixmevex.mobile.android.mid2.di.KoinQualifier.COMPUTATION_COROUTINE_SCOPE
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.InternationalNumber
import no.ixmevex.mobile.android.mid2.domain.model.Otp
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.Ssn
import no.ixmevex.mobile.android.mid2.domain.repository.IdAppRepository
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase.Request
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.stubs.MipsServer
import no.ixmevex.mobile.util.Environment
import org.junit.After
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
import org.robolectric.Shadows.shadowOf

/**
 * The agreement screen's model: pending private terms accepted at the MIPS stand-in, through the
 * view model's event loop and its published state.
 */
@RunWith(RobolectricTestRunner::class)
class PrivateAgreementViewModelTest {

    private val ssn = "01017012345"
    private val phone = "+4791234567"
    private val server = MipsServer()

    /** The IdApp repository of di/IdAppKoinModule.kt, which stays out of the build until the push handler compiles. */
    private val idAppDefinitions = module {
        single { ConnectivityHelper(androidContext()) }
        single { IdAppLocalService(get(), get(COMPUTATION_COROUTINE_SCOPE), get()) }
        single { FirebaseDatabaseApiService() }
        single { FirebaseStorageApiService() }
        single<IdAppRepository.RW> { IdAppRepositoryImpl(get(), get(), get()) }.bind(IdAppRepository.RO::class)
    }

    @Before
    fun setUp() {
        server.start(0)
        server.addUser(ssn, phone, "kari anne nordmann")
        loadKoinModules(idAppDefinitions)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(Environment.LOCAL_URL_PROPERTY)
        System.clearProperty(Environment.LOCAL_KEY_PROPERTY)
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    private fun <R> Request<R>.answer(useCase: PrivateIdUseCase): R = when (val result = runBlocking { process(useCase) }) {
        is Either.Success -> result.value
        is Either.Failure -> throw AssertionError("failed: $result", result.exception)
    }

    @Test
    fun pendingTermsAccepted() {
        val useCase: PrivateIdUseCase = GlobalContext.get().get()
        val number = InternationalNumber(phone, "+47 912 34 567")
        Request.RequestActivationCode(Ssn(ssn), number).answer(useCase)
        val otp = Otp(server.users[ssn]!!.lastSms)
        Request.Activate(Ssn(ssn), number, otp, Pin("2580"), FirebaseToken("fcm")).answer(useCase)
        Request.CheckPin(Pin("2580")).answer(useCase)
        assertTrue(Request.UpdatePrivateId().answer(useCase).isTermsPending)

        val model = PrivateAgreementViewModel(useCase)
        model.sendEvent(PrivateAgreementViewEvent.AcceptTermsAndConditions)
        val deadline = System.currentTimeMillis() + 10_000
        while (model.stateLiveData.value?.isConditionAccepted != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(model.stateLiveData.value!!.isConditionAccepted)
        assertTrue(server.users[ssn]!!.termsAccepted)
    }
}
