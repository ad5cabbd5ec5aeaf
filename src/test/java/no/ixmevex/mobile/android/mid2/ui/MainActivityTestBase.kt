package no.ixmevex.mobile.android.mid2.ui

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import no.ixmevex.mobile.android.mid2.data.helpers.ConnectivityHelper
import no.ixmevex.mobile.android.mid2.data.helpers.NotificationHelper
import no.ixmevex.mobile.android.mid2.data.repository.IdAppRepositoryImpl
import no.ixmevex.mobile.android.mid2.data.repository.api.FirebaseDatabaseApiService
import no.ixmevex.mobile.android.mid2.data.repository.api.FirebaseStorageApiService
import no.ixmevex.mobile.android.mid2.data.repository.local.IdAppLocalService
import no.ixmevex.mobile.android.mid2.di.KoinQualifier.COMPUTATION_COROUTINE_SCOPE
import no.ixmevex.mobile.android.mid2.domain.repository.IdAppRepository
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.base.BaseUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.BiometricHelper
import no.ixmevex.mobile.android.mid2.ui.activity.MainActivity
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.change.ChangePinViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.change.ChangeTwoFaInfoViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.lockcode.LockCodeViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.selfservice.SelfServiceViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.sequenceerror.SequenceErrorViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsHelpViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.start.SplashViewModel
import no.ixmevex.mobile.stubs.MipsServer
import no.ixmevex.mobile.util.Environment
import org.junit.After
import org.junit.Before
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.WorkIdApiStandIn
import java.util.concurrent.TimeUnit

/**
 * MainActivity with the MIPS and work-ID stand-ins on loopback. The Koin definitions of the
 * modules still out of the build (di/IdAppKoinModule.kt, di/ViewModelKoinModule.kt) are copied here
 * for what these screens use; the notification helper's implementation waits for the push
 * activities, so a no-op one takes its place.
 */
abstract class MainActivityTestBase {

    protected val ssn = "01017012345"
    protected val phone = "+4791234567"
    protected val mips = MipsServer()
    protected lateinit var work: WorkIdApiStandIn
    protected val app: Context get() = ApplicationProvider.getApplicationContext()

    private val definitions = module {
        single { ConnectivityHelper(androidContext()) }
        single { BiometricHelper(androidContext()) }
        single<NotificationHelper> {
            object : NotificationHelper {
                override fun showPrivateIdNotification(encryptedCC2Request: String) {}
                override fun cancelPrivateIdNotification() {}
                override fun showWorkIdNotification(requestId: String, title: String, message: String) {}
                override fun cancelWorkIdNotification(requestId: String) {}
                override fun cancelAllNotifications() {}
                override fun isNotificationChannelEnabled() = true
                override fun updateNotificationChannel() {}
            }
        }
        single { IdAppLocalService(get(), get(COMPUTATION_COROUTINE_SCOPE), get()) }
        single { FirebaseDatabaseApiService() }
        single { FirebaseStorageApiService() }
        single<IdAppRepository.RW> { IdAppRepositoryImpl(get(), get(), get()) }.bind(IdAppRepository.RO::class)
        single { IdAppUseCase(get(COMPUTATION_COROUTINE_SCOPE), get()) }
        viewModel { SplashViewModel(privateIdUseCase = get(), workIdUseCase = get(), idAppUseCase = get(), remoteConfigStorage = get()) }
        viewModel { ActivationViewModel(privateIdUseCase = get(), workIdUseCase = get(), idAppUseCase = get()) }
        viewModel { ChangePinViewModel(privateIdUseCase = get(), workIdUseCase = get()) }
        viewModel { ChangeTwoFaInfoViewModel(idAppUseCase = get()) }
        viewModel { LockCodeViewModel(privateIdUseCase = get(), workIdUseCase = get()) }
        viewModel { SettingsHelpViewModel(idAppUseCase = get()) }
        viewModel { SelfServiceViewModel(privateIdUseCase = get()) }
        viewModel { SequenceErrorViewModel(privateIdUseCase = get(), workIdUseCase = get()) }
    }

    @Before
    fun startStandIns() {
        mips.start(0)
        mips.addUser(ssn, phone, "Kari Nordmann")
        work = WorkIdApiStandIn.start()
        app.getSharedPreferences("work_id_api", Context.MODE_PRIVATE).edit()
            .putString("base_url", work.baseUrl).putString("certificate_pins", "").commit()
        loadKoinModules(definitions)
    }

    @After
    fun stopAll() {
        mips.stop()
        work.stop()
        System.clearProperty(Environment.LOCAL_URL_PROPERTY)
        System.clearProperty(Environment.LOCAL_KEY_PROPERTY)
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    protected inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    protected fun <R> BaseUseCase.Request<R>.answer(useCase: BaseUseCase): R =
        when (val result = runBlocking { process(useCase) }) {
            is Either.Success -> result.value
            is Either.Failure -> throw AssertionError("failed: $result", result.exception)
        }

    /** The launcher, settled on its first screen. */
    protected fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { idle(2000) }

    /** Runs the main looper's tasks due within [millis] of virtual time, in small steps. */
    protected fun idle(millis: Long) {
        repeat((millis / 50).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        }
    }

    /** Polls [condition] while the background work (Dispatchers.IO, BCrypt) runs, for at most 20 s. */
    protected fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out")
            idle(50)
            Thread.sleep(20)
        }
    }

    protected fun MainActivity.currentFragment(): Fragment? =
        (supportFragmentManager.findFragmentById(no.ixmevex.mobile.android.mid2.R.id.activity_main_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    protected fun MainActivity.onScreen(destinationId: Int) =
        activityNavController.currentDestination?.id == destinationId

    protected fun <T : View> MainActivity.view(id: Int): T = currentFragment()!!.requireView().findViewById(id)
}
