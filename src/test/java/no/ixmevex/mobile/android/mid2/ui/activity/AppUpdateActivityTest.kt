package no.ixmevex.mobile.android.mid2.ui.activity

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.firebase.FirebaseApp
import no.ixmevex.mobile.android.mid2.IxmevexIDApp
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.helpers.ConnectivityHelper
import no.ixmevex.mobile.android.mid2.data.helpers.NotificationHelper
import no.ixmevex.mobile.android.mid2.data.repository.IdAppRepositoryImpl
import no.ixmevex.mobile.android.mid2.data.repository.api.FirebaseDatabaseApiService
import no.ixmevex.mobile.android.mid2.data.repository.api.FirebaseStorageApiService
import no.ixmevex.mobile.android.mid2.data.repository.local.IdAppLocalService
import no.ixmevex.mobile.android.mid2.data.storage.OpenAppStorage
import no.ixmevex.mobile.android.mid2.data.storage.RemoteConfigStorage
import no.ixmevex.mobile.android.mid2.di.KoinQualifier.COMPUTATION_COROUTINE_SCOPE
import no.ixmevex.mobile.android.mid2.domain.repository.IdAppRepository
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.start.SplashViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The launcher activity offers the store's in-app update. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateActivityTest {

    private object NoNotifications : NotificationHelper {
        override fun showPrivateIdNotification(encryptedCC2Request: String) = Unit
        override fun cancelPrivateIdNotification() = Unit
        override fun showWorkIdNotification(requestId: String, title: String, message: String) = Unit
        override fun cancelWorkIdNotification(requestId: String) = Unit
        override fun cancelAllNotifications() = Unit
        override fun isNotificationChannelEnabled() = true
        override fun updateNotificationChannel() = Unit
    }

    /**
     * The definitions of the splash and of the boarding it routes a new user to, copied from di/IdAppKoinModule.kt
     * and di/ViewModelKoinModule.kt; both modules stay out of the build until every screen and the push handler compile.
     */
    private val splash = module {
        single { ConnectivityHelper(androidContext()) }
        single<NotificationHelper> { NoNotifications }
        single { IdAppLocalService(get(), get(COMPUTATION_COROUTINE_SCOPE), get()) }
        single { FirebaseDatabaseApiService() }
        single { FirebaseStorageApiService() }
        single<IdAppRepository.RW> { IdAppRepositoryImpl(get(), get(), get()) }.bind(IdAppRepository.RO::class)
        single { IdAppUseCase(get(COMPUTATION_COROUTINE_SCOPE), get()) }
        viewModel { SplashViewModel(privateIdUseCase = get(), workIdUseCase = get(), idAppUseCase = get(), remoteConfigStorage = get()) }
        viewModel { ActivationViewModel(privateIdUseCase = get(), workIdUseCase = get(), idAppUseCase = get()) }
    }

    @Before
    fun setUp() {
        loadKoinModules(splash)
    }

    @After
    fun tearDown() {
        AppUpdateManager.offeredVersionCode = null
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun offeredUpdateShowsTheDialogAndLaterStoresTheTime() {
        AppUpdateManager.offeredVersionCode = Long.MAX_VALUE
        val app = ApplicationProvider.getApplicationContext<IxmevexIDApp>()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<out Activity>
        Robolectric.buildActivity(launcher, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val remoteConfig = GlobalContext.get().get<RemoteConfigStorage>()
        val dialog = ShadowDialog.getShownDialogs().single {
            it.isShowing && it.findViewById<TextView>(R.id.tv_dialog_general_title)?.text == remoteConfig.getString("dialog_app_update_title")
        }
        val later = dialog.findViewById<TextView>(R.id.b_dialog_general_negative)
        assertEquals(remoteConfig.getString("dialog_app_update_later"), later.text.toString())

        val before = System.currentTimeMillis()
        later.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        val stored = GlobalContext.get().get<OpenAppStorage>().lastIAURequestTimeStamp
        assertTrue(stored in before..System.currentTimeMillis())
    }
}
