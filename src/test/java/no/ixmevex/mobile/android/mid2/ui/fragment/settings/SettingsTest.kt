package no.ixmevex.mobile.android.mid2.ui.fragment.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.elvishew.xlog.XLog
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import no.ixmevex.mobile.android.mid2.IxmevexIDApp
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.helpers.ConnectivityHelper
import no.ixmevex.mobile.android.mid2.data.helpers.NotificationHelper
import no.ixmevex.mobile.android.mid2.data.repository.IdAppRepositoryImpl
import no.ixmevex.mobile.android.mid2.data.repository.api.FirebaseDatabaseApiService
import no.ixmevex.mobile.android.mid2.data.repository.api.FirebaseStorageApiService
import no.ixmevex.mobile.android.mid2.data.repository.local.IdAppLocalService
import no.ixmevex.mobile.android.mid2.di.KoinQualifier.COMPUTATION_COROUTINE_SCOPE
import no.ixmevex.mobile.android.mid2.domain.model.BackupFileWrongPassword
import no.ixmevex.mobile.android.mid2.domain.model.DeviceName
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.InternationalNumber
import no.ixmevex.mobile.android.mid2.domain.model.Otp
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.Ssn
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken
import no.ixmevex.mobile.android.mid2.domain.repository.IdAppRepository
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.base.BaseUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.BiometricHelper
import no.ixmevex.mobile.android.mid2.ui.activity.MainActivity
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsAboutViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsDeviceNameViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsHelpViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsTwoFAViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.start.SplashViewModel
import no.ixmevex.mobile.stubs.MipsServer
import no.ixmevex.mobile.util.Environment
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
import org.robolectric.shadows.ShadowProcess
import standin.WorkIdApiStandIn
import java.io.File

/**
 * The settings screens from the launcher activity. Home (issue 11) is not in the build yet, so each test opens
 * settings from the boarding through MainActivity's nav controller, where home's settings button leads.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val app = ApplicationProvider.getApplicationContext<IxmevexIDApp>()
    private val mips = MipsServer()
    private val work = WorkIdApiStandIn.start()
    private var notificationsCancelled = 0

    /**
     * The definitions of di/IdAppKoinModule.kt and di/ViewModelKoinModule.kt these screens use, as written there;
     * both modules stay out of the build until every screen and helper they name compiles.
     */
    private val screens = module {
        single { ConnectivityHelper(androidContext()) }
        single { BiometricHelper(androidContext()) }
        single<NotificationHelper> {
            object : NotificationHelper {
                override fun showPrivateIdNotification(encryptedCC2Request: String) = Unit
                override fun cancelPrivateIdNotification() = Unit
                override fun showWorkIdNotification(requestId: String, title: String, message: String) = Unit
                override fun cancelWorkIdNotification(requestId: String) = Unit
                override fun cancelAllNotifications() { notificationsCancelled++ }
                override fun isNotificationChannelEnabled() = true
                override fun updateNotificationChannel() = Unit
            }
        }
        single { IdAppLocalService(get(), get(COMPUTATION_COROUTINE_SCOPE), get()) }
        single { FirebaseDatabaseApiService() }
        single { FirebaseStorageApiService() }
        single<IdAppRepository.RW> { IdAppRepositoryImpl(get(), get(), get()) }.bind(IdAppRepository.RO::class)
        single { IdAppUseCase(get(COMPUTATION_COROUTINE_SCOPE), get()) }
        viewModel { SplashViewModel(privateIdUseCase = get(), workIdUseCase = get(), idAppUseCase = get(), remoteConfigStorage = get()) }
        viewModel { ActivationViewModel(privateIdUseCase = get(), workIdUseCase = get(), idAppUseCase = get()) }
        viewModel { SettingsViewModel(idAppUseCase = get(), workIdUseCase = get()) }
        viewModel { SettingsAboutViewModel(privateIdUseCase = get(), workIdUseCase = get()) }
        viewModel { SettingsDeviceNameViewModel(workIdUseCase = get()) }
        viewModel { SettingsTwoFAViewModel(idAppUseCase = get()) }
        viewModel { SettingsHelpViewModel(idAppUseCase = get()) }
    }

    @Before
    fun setUp() {
        mips.start(0)
        app.getSharedPreferences("work_id_api", Context.MODE_PRIVATE).edit()
            .putString("base_url", work.baseUrl).putString("certificate_pins", "").commit()
        loadKoinModules(screens)
    }

    @After
    fun tearDown() {
        mips.stop()
        work.stop()
        System.clearProperty(Environment.LOCAL_URL_PROPERTY)
        System.clearProperty(Environment.LOCAL_KEY_PROPERTY)
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    private fun launch(): MainActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(launcher, intent).setup().get() as MainActivity
    }

    /** Runs the main looper one task at a time (the use cases answer on other threads) until [done]. */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        val looper = shadowOf(Looper.getMainLooper())
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // Idle: wait for the other threads and let the clock reach the main looper's delayed tasks (frames)
            if (looper.isIdle) { Thread.sleep(10); looper.idleFor(java.time.Duration.ofMillis(10)) } else looper.runOneTask()
        }
    }

    private fun MainActivity.at(destination: Int) = activityNavController.currentDestination?.id == destination

    /** The launcher's first screen (the boarding, nothing activated yet), then settings as home opens it. */
    private fun openSettings(): MainActivity = launch().apply {
        idleUntil("the boarding") { at(R.id.activationBoardingFragment) }
        activityNavController.navigate(R.id.settingsFragment)
        idleUntil("settings") { findViewById<View>(R.id.tv_fragment_settings_about) != null }
    }

    private fun MainActivity.tap(id: Int, next: Int) {
        findViewById<View>(id).performClick()
        idleUntil("destination ${resources.getResourceEntryName(next)}") { at(next) }
    }

    private fun <V : View> MainActivity.view(id: Int, what: String = resources.getResourceEntryName(id)): V {
        idleUntil(what) { findViewById<View>(id) != null }
        return findViewById(id)
    }

    private fun <R> BaseUseCase.Request<R>.answer(useCase: BaseUseCase): R =
        when (val result = runBlocking { process(useCase) }) {
            is Either.Success -> result.value
            is Either.Failure -> throw AssertionError("failed: $result", result.exception)
        }

    private val idApp get() = GlobalContext.get().get<IdAppUseCase>()
    private val workId get() = GlobalContext.get().get<WorkIdUseCase>()
    private val privateId get() = GlobalContext.get().get<PrivateIdUseCase>()

    @Test
    fun deviceNameChangedAndShownEmptyNameRefused() {
        val activity = openSettings()
        WorkIdUseCase.Request.CheckAndUpdateRsaKey().answer(workId)
        WorkIdUseCase.Request.CreateAuthenticator(DeviceName("Test phone"), FirebaseToken("fcm")).answer(workId)
        // Settings shows the row once the view model knows of the authenticator
        activity.activityNavController.popBackStack()
        activity.activityNavController.navigate(R.id.settingsFragment)
        idleUntil("the device name row") { activity.findViewById<View>(R.id.tv_fragment_settings_change_device_name)?.isShown == true }
        activity.tap(R.id.tv_fragment_settings_change_device_name, R.id.settingsDeviceNameFragment)

        val field = activity.view<EditText>(R.id.et_fragment_settings_device_name)
        idleUntil("the stored name shown") { field.text.toString() == "Test phone" }
        val continueButton = activity.view<View>(R.id.b_fragment_settings_device_name_continue)
        field.setText("")
        assertFalse(continueButton.isEnabled)

        field.setText("Kari's work phone")
        continueButton.performClick()
        idleUntil("back in settings") { activity.at(R.id.settingsFragment) }
        assertEquals("Kari's work phone", WorkIdUseCase.Request.GetDeviceName().answer(workId).value)
    }

    @Test
    fun fileLoggingSwitchedOnRestartsTheAppWhichThenWritesLogLines() {
        val activity = openSettings()
        activity.tap(R.id.tv_fragment_settings_about, R.id.settingsAboutFragment)
        val switch = activity.view<View>(R.id.sw_fragment_settings_about_logs_collection)
        assertFalse(switch.isShown)
        val version = activity.view<View>(R.id.tv_fragment_settings_about_app_version_value)
        repeat(5) { version.performClick() }
        assertTrue(switch.isShown)

        switch.performClick()
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        // The new process starts the logger again (BaseApp.onCreate): now lines reach the log files
        val logs = File(app.cacheDir, "logs")
        logs.deleteRecursively()
        app.initLogger()
        XLog.i("settings test line")
        idleUntil("a log line written") { logs.listFiles().orEmpty().any { it.readText().contains("settings test line") } }
    }

    @Test
    fun twoFaBackupExportedWithPasswordAndImportedAgainWrongPasswordRefused() {
        val token = TwoFaToken.parseUriString("otpauth://totp/Example:alice?secret=JBSWY3DPEHPK3PXPJBSWY3DPEHPK3PXP&issuer=Example")
        // Added once the boarding is left (with a 2FA account the splash would route to home)
        val first = openSettings()
        IdAppUseCase.Request.CreateTwoFaToken(token).answer(idApp)
        first.activityNavController.popBackStack()
        first.activityNavController.navigate(R.id.settingsFragment)
        idleUntil("the backup row") { first.findViewById<View>(R.id.tv_fragment_settings_backup_twofa).isShown }
        first.tap(R.id.tv_fragment_settings_backup_twofa, R.id.settingsTwoFAFragment)

        first.view<EditText>(R.id.tiet_fragment_settings_twofa_backup_password).setText("secret-1")
        first.view<EditText>(R.id.tiet_fragment_settings_twofa_backup_password_confirm).setText("secret-1")
        first.view<View>(R.id.b_fragment_settings_twofa_backup_save).performClick()
        var share: Intent? = null
        idleUntil("the share chooser") { shadowOf(app).nextStartedActivity?.also { share = it } != null }
        val shared = share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(app.getString(R.string.file_provider_authority), shared.authority)
        // The chooser reports the picked target; the backup is then recorded and the screen closes
        app.sendBroadcast(Intent("no.ixmevex.mobile.android.mid2.TWOFA_SHARE").setPackage(app.packageName))
        idleUntil("back in settings") { first.at(R.id.settingsFragment) }
        assertTrue(IdAppUseCase.Request.GetLastBackupTime().answer(idApp)!!.year > 1970)

        // The accounts are lost; the app, started again, imports them from the exported file
        IdAppUseCase.Request.DeleteTwoFaToken(token.id).answer(idApp)
        val activity = openSettings()
        activity.activityNavController.navigate(SettingsFragmentDirections.ActionSettingsToSettingsTwoFA())
        idleUntil("the backup tab") { activity.findViewById<View>(R.id.b_fragment_settings_twofa_backup_save) != null }
        activity.view<androidx.viewpager2.widget.ViewPager2>(R.id.vp_fragment_settings_twofa).setCurrentItem(1, false)
        // The pager's pending layout is not run by the paused looper here: lay the window out once
        activity.window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            layout(left, top, right, bottom)
        }
        val import = activity.view<View>(R.id.b_fragment_settings_twofa_import)
        val host = activity.supportFragmentManager.findFragmentById(R.id.activity_main_nav_host)!!
            .childFragmentManager.fragments.filterIsInstance<SettingsTwoFAFragment>().single()
        val importTab = host.childFragmentManager.fragments.filterIsInstance<SettingsTwoFAImportFragment>().single()
        // The file picker's answer: the exported file
        val backup = File(app.filesDir, "export").listFiles()!!.single()
        importTab.onActivityResult(111, Activity.RESULT_OK, Intent().setData(Uri.fromFile(backup)))
        val password = activity.view<EditText>(R.id.tiet_fragment_settings_twofa_import_password)

        password.setText("wrong")
        import.performClick()
        idleUntil("the wrong password refused") { host.settingsTwoFAViewModel.state.error == BackupFileWrongPassword }
        assertTrue(IdAppUseCase.Request.GetTwoFaTokenList().answer(idApp).isEmpty())

        password.setText("secret-1")
        import.performClick()
        idleUntil("back in settings") { activity.at(R.id.settingsFragment) }
        assertEquals(listOf(token.toUri()), IdAppUseCase.Request.GetTwoFaTokenList().answer(idApp).map { it.toUri() })
    }

    @Test
    fun helpOpenedWithAnArticle() {
        val activity = openSettings()
        activity.tap(R.id.tv_fragment_settings_help, R.id.settingsHelpFragment)
        val groups = activity.view<android.view.ViewGroup>(R.id.ll_fragment_settings_help_groups)
        idleUntil("the help articles") { groups.childCount > 0 }
        val article = findText(groups, "Add a 2FA token")!!
        article.performClick()
        idleUntil("the article") { activity.at(R.id.settingsHelpDetailFragment) }
        assertEquals("2FA", activity.view<TextView>(R.id.tv_fragment_settings_help_detail_content_header).text.toString())
        assertEquals("Scan the QR code the service shows, or type its key.",
            activity.view<TextView>(R.id.tv_fragment_settings_help_detail_content_body).text.toString())
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun deleteEverythingReturnsTheAppToBoarding() {
        val activity = openSettings()
        val phone = "+4791234567"
        mips.addUser("01017012345", phone, "Kari Nordmann")
        val number = InternationalNumber(phone, "+47 912 34 567")
        PrivateIdUseCase.Request.RequestActivationCode(Ssn("01017012345"), number).answer(privateId)
        PrivateIdUseCase.Request.Activate(Ssn("01017012345"), number, Otp(mips.users["01017012345"]!!.lastSms),
            Pin("2580"), FirebaseToken("fcm")).answer(privateId)
        assertTrue(PrivateIdUseCase.Request.IsPrivateIdActivated().answer(privateId))

        activity.tap(R.id.tv_fragment_settings_about, R.id.settingsAboutFragment)
        activity.view<View>(R.id.tv_fragment_settings_about_delete).performClick()
        idleUntil("the warning") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.b_dialog_general_positive) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.b_dialog_general_positive).performClick()
        val activityManager = app.getSystemService(android.app.ActivityManager::class.java)
        idleUntil("the app data cleared") { shadowOf(activityManager).isApplicationUserDataCleared }
        assertEquals(1, notificationsCancelled)
        assertFalse(PrivateIdUseCase.Request.IsPrivateIdActivated().answer(privateId))

        // Started again, the app has no ID and opens the boarding
        val again = launch()
        idleUntil("the boarding") { again.at(R.id.activationBoardingFragment) }
    }
}
