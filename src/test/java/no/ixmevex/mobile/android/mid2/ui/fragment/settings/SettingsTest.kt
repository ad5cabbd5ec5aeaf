/*
 * Covers the settings screens and what they lead to: device name, file logging, 2FA backup export
 * and import, night-mode contrast, help articles, about links, the certificate-error sheet and
 * deleting everything. Most tests launch to the boarding and navigate straight to settings;
 * waitUntil pumps the app until views or destinations appear, and find and the id-based tap build
 * on it. Where state changes behind the screen through a use case, the test pops settings and
 * navigates again so a new settings screen reads it. Outcomes are read back through the use cases,
 * system shadows and files.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.settings

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Process
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.elvishew.xlog.XLog
import no.ixmevex.mobile.android.mid2.IxmevexIDApp
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.helpers.NotificationHelper
import no.ixmevex.mobile.android.mid2.data.storage.RemoteConfigStorage
import no.ixmevex.mobile.android.mid2.domain.model.BackupFileWrongPassword
import no.ixmevex.mobile.android.mid2.data.storage.OpenAppStorage
import no.ixmevex.mobile.android.mid2.domain.model.DeviceName
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken
import no.ixmevex.mobile.android.mid2.domain.model.WrongSslCertificateFailure
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.ui.MainActivityTestBase
import no.ixmevex.mobile.android.mid2.ui.activity.HelpActivity
import no.ixmevex.mobile.android.mid2.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import java.io.File
import java.time.ZonedDateTime

/**
 * The settings screens from the launcher activity: each test opens settings from the boarding through
 * MainActivity's nav controller, where home's settings button leads.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : MainActivityTestBase() {

    private fun start(): MainActivity = launch().get()

    private fun MainActivity.at(destination: Int) = onScreen(destination)

    /** The launcher's first screen (the boarding, nothing activated yet), then settings as home opens it. */
    private fun openSettings(): MainActivity = start().apply {
        waitUntil { at(R.id.activationBoardingFragment) }
        // Settings is opened only once the boarding shows; the about row then marks the settings
        // layout as present.
        activityNavController.navigate(R.id.settingsFragment)
        waitUntil { findViewById<View>(R.id.tv_fragment_settings_about) != null }
    }

    /**
     * Clicks the view and waits until navigation reaches next, so each step ends on its
     * destination; unlike tap(root, text) it finds the view by id.
     */
    private fun MainActivity.tap(id: Int, next: Int) {
        findViewById<View>(id).performClick()
        waitUntil { at(next) }
    }

    /**
     * Waits only for the view to exist, not to be shown, then returns it typed as the caller asks.
     */
    private fun <V : View> MainActivity.find(id: Int): V {
        waitUntil { findViewById<View>(id) != null }
        return findViewById(id)
    }

    private fun remoteString(key: String) = koin<RemoteConfigStorage>().getString(key)

    /**
     * Getters, so each access fetches the use case from koin anew.
     */
    private val idApp get() = koin<IdAppUseCase>()
    private val workId get() = koin<WorkIdUseCase>()
    private val privateId get() = koin<PrivateIdUseCase>()

    @Test
    fun deviceNameChangedAndShownEmptyNameRefused() {
        val activity = openSettings()
        // The RSA key is set up before the authenticator is created, the same order
        // ChangeWorkPinTest uses.
        WorkIdUseCase.Request.CheckAndUpdateRsaKey().answer(workId)
        WorkIdUseCase.Request.CreateAuthenticator(DeviceName("Test phone"), FirebaseToken("fcm")).answer(workId)
        // Settings shows the row once the view model knows of the authenticator
        activity.activityNavController.popBackStack()
        activity.activityNavController.navigate(R.id.settingsFragment)
        waitUntil { activity.findViewById<View>(R.id.tv_fragment_settings_change_device_name)?.isShown == true }
        activity.tap(R.id.tv_fragment_settings_change_device_name, R.id.settingsDeviceNameFragment)

        val field = activity.find<EditText>(R.id.et_fragment_settings_device_name)
        waitUntil { field.text.toString() == "Test phone" }
        val continueButton = activity.find<View>(R.id.b_fragment_settings_device_name_continue)
        // An empty name leaves continue disabled, checked right after setText with no wait.
        field.setText("")
        assertFalse(continueButton.isEnabled)

        field.setText("Kari's work phone")
        continueButton.performClick()
        waitUntil { activity.at(R.id.settingsFragment) }
        assertEquals("Kari's work phone", WorkIdUseCase.Request.GetDeviceName().answer(workId).value)
        // Reopening the editor shows the stored name, so the field is filled from storage rather
        // than from the last typed text.
        activity.tap(R.id.tv_fragment_settings_change_device_name, R.id.settingsDeviceNameFragment)
        val shown = activity.find<EditText>(R.id.et_fragment_settings_device_name)
        waitUntil { shown.text.toString() == "Kari's work phone" }
    }

    @Test
    fun fileLoggingSwitchedOnRestartsTheAppWhichThenWritesLogLines() {
        val activity = openSettings()
        activity.tap(R.id.tv_fragment_settings_about, R.id.settingsAboutFragment)
        val switch = activity.find<View>(R.id.sw_fragment_settings_about_logs_collection)
        // The logging switch stays hidden until the version value has been tapped five times; find
        // only waited for it to exist.
        assertFalse(switch.isShown)
        val version = activity.find<View>(R.id.tv_fragment_settings_about_app_version_value)
        repeat(5) { version.performClick() }
        assertTrue(switch.isShown)

        switch.performClick()
        // Switching logging on kills this process, which ShadowProcess records, and starts
        // MainActivity with CLEAR_TASK through the application.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        val restart = shadowOf(app as IxmevexIDApp).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        // The mask tests the one bit, so other flags may also be set.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        // The new process starts the logger again (BaseApp.onCreate): now lines reach the log files
        val logs = File(app.cacheDir, "logs")
        // The log folder is emptied first so only lines written after initLogger can satisfy the
        // wait.
        logs.deleteRecursively()
        (app as IxmevexIDApp).initLogger()
        XLog.i("settings test line")
        // listFiles() returns null while the folder does not exist; orEmpty() makes that an
        // ordinary miss, and the wait repeats until some file holds the line.
        waitUntil { logs.listFiles().orEmpty().any { it.readText().contains("settings test line") } }
    }

    @Test
    fun twoFaBackupExportedAndImportedBackInOneSessionWrongPasswordRefused() {
        // The three secrets differ only in their last character, P, Q and R for user1 to user3,
        // taken from "PQR" by index.
        val tokens = (1..3).map { TwoFaToken.parseUriString("otpauth://totp/Example:user$it?secret=JBQEQ7CUITIZ5OQYIDFBV9WRCFIE0FD${"PQR"[it - 1]}&issuer=Example") }
        // Added once the boarding is left (with a 2FA account the splash would route to home)
        val activity = openSettings()
        tokens.forEach { IdAppUseCase.Request.CreateTwoFaToken(it).answer(idApp) }
        // Settings is opened anew so it reads the three tokens.
        activity.activityNavController.popBackStack()
        activity.activityNavController.navigate(R.id.settingsFragment)
        val root = activity.window.decorView
        tap(root, remoteString("settings_row_title_backupTwoFa"))
        waitUntil { activity.at(R.id.settingsTwoFAFragment) }

        // Save stays off until both passwords are typed
        val save = activity.find<View>(R.id.b_fragment_settings_twofa_backup_save)
        assertFalse(save.isEnabled)
        activity.find<EditText>(R.id.tiet_fragment_settings_twofa_backup_password).setText("secret-1")
        assertFalse(save.isEnabled)
        activity.find<EditText>(R.id.tiet_fragment_settings_twofa_backup_password_confirm).setText("secret-1")
        // Save is tapped by its remote-config text once the confirmation matches.
        tap(root, remoteString("button_save"))
        var share: Intent? = null
        // nextStartedActivity removes the intent it returns, so the wait keeps the first non-null
        // one in share instead of asking again.
        waitUntil { shadowOf(app as IxmevexIDApp).nextStartedActivity?.also { share = it } != null }
        // The started intent wraps the share under EXTRA_INTENT, as a chooser does; its
        // EXTRA_STREAM is the backup file's URI, which must carry the app's FileProvider
        // authority.
        val shared = share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(app.getString(R.string.file_provider_authority), shared.authority)
        // The chooser reports the picked target; the backup is then recorded and the screen closes
        app.sendBroadcast(Intent("no.ixmevex.mobile.android.mid2.TWOFA_SHARE").setPackage(app.packageName))
        waitUntil { activity.at(R.id.settingsFragment) }
        // Any year after 1970 shows that a backup time was stored rather than left unset or zero.
        assertTrue(IdAppUseCase.Request.GetLastBackupTime().answer(idApp)!!.year > 1970)

        // The accounts are lost; in the same session they are imported from the shared file
        tokens.forEach { IdAppUseCase.Request.DeleteTwoFaToken(it.id).answer(idApp) }
        tap(root, remoteString("settings_row_title_backupTwoFa"))
        waitUntil { activity.at(R.id.settingsTwoFAFragment) }
        // The import tab is picked by its title inside the tab layout.
        tap(activity.find(R.id.tl_fragment_settings_twofa), remoteString("settings_twofa_import_tab_title"))
        tap(root, remoteString("settings_twofa_import_tab_select_file"))
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The file picker's result is answered with the very URI that was shared, so the import
        // reads the exported file.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(shared))
        // The screen shows the chosen file's name, the last path segment of that URI.
        waitUntil { activity.find<TextView>(R.id.tv_fragment_settings_twofa_import_file_name).text.contains(File(shared.path!!).name) }
        val password = activity.find<EditText>(R.id.tiet_fragment_settings_twofa_import_password)

        val pages = activity.find<View>(R.id.vp_fragment_settings_twofa)
        password.setText("wrong")
        tap(pages, remoteString("button_import"))
        val refused = remoteString("error_import_backup_wrong_password")
        // The wait needs the latest dialog both showing and carrying the wrong-password text.
        waitUntil { ShadowDialog.getLatestDialog().let { it.isShowing && refused in texts(it.window!!.decorView) } }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ib_dialog_bottom_small_close).performClick()
        // A refused password stores nothing.
        assertTrue(IdAppUseCase.Request.GetTwoFaTokenList().answer(idApp).isEmpty())

        password.setText("secret-1")
        tap(pages, remoteString("button_import"))
        waitUntil { activity.at(R.id.settingsFragment) }
        // Lists compare in order, so every token must come back with the same URI form and in the
        // order created.
        assertEquals(tokens.map { it.toUri() }, IdAppUseCase.Request.GetTwoFaTokenList().answer(idApp).map { it.toUri() })
    }

    @Test
    @Config(qualifiers = "night") // the phone in dark mode, which the app follows unless told otherwise in settings
    fun homeAndSettingsReadableInNightMode() {
        koin<OpenAppStorage>().christmasModeLastAskedYear = ZonedDateTime.now().year
        // One stored 2FA token makes the splash route to home, where its label alice shows.
        IdAppUseCase.Request.CreateTwoFaToken(TwoFaToken.parseUriString(
            "otpauth://totp/Example:alice?secret=JBMRJ6EKCWZR0FQOGWITP2VPTILP1DCI&issuer=Example")).answer(idApp)
        val activity = start()
        waitUntil { activity.at(R.id.homeFragment) }
        activity.assertReadable("alice")
        // Home's settings icon opens settings, whose dark-theme row text is checked the same way.
        activity.findViewById<View>(R.id.iv_fragment_home_settings).performClick()
        activity.assertReadable(remoteString("settings_row_title_darkTheme"))
    }

    /** [text] is shown in a colour that reads well (contrast 4.5:1) on the window's background. */
    private fun MainActivity.assertReadable(text: String) {
        waitUntil { findText(window.decorView, text) != null }
        // The window background must be a GradientDrawable; its colour in the default state is
        // taken, and any other drawable type fails the cast.
        val background = (window.decorView.background as GradientDrawable).color!!.defaultColor
        val color = (findText(window.decorView, text) as TextView).currentTextColor
        assertTrue("$text: ${Integer.toHexString(color)} on ${Integer.toHexString(background)}",
            ColorUtils.calculateContrast(color, background) >= 4.5)
    }

    @Test
    fun helpOpenedWithAnArticle() {
        val activity = openSettings()
        activity.tap(R.id.tv_fragment_settings_help, R.id.settingsHelpFragment)
        val groups = activity.find<android.view.ViewGroup>(R.id.ll_fragment_settings_help_groups)
        // The groups are waited for before the article is searched by text; !! fails the test if
        // no such article exists.
        waitUntil { groups.childCount > 0 }
        val article = findText(groups, "Add a 2FA token")!!
        article.performClick()
        waitUntil { activity.at(R.id.settingsHelpDetailFragment) }
        assertEquals("2FA", activity.find<TextView>(R.id.tv_fragment_settings_help_detail_content_header).text.toString())
        assertEquals("Scan the QR code the service shows, or type its key.",
            activity.find<TextView>(R.id.tv_fragment_settings_help_detail_content_body).text.toString())
    }

    @Test
    fun aboutRowsOpenTheirWebPages() {
        val activity = openSettings()
        activity.tap(R.id.tv_fragment_settings_about, R.id.settingsAboutFragment)
        // Each pair is a row and the remote-config key of the page it must load; the back button
        // returns to about before the next row.
        for ((row, key) in listOf(R.id.tv_fragment_settings_about_agreement to "settings_about_customer_agreement",
                R.id.tv_fragment_settings_about_help to "settings_about_help_on_buypasscom")) {
            activity.find<View>(row).performClick()
            waitUntil { activity.at(R.id.settingsWebViewFragment) }
            val page = shadowOf(activity.find<WebView>(R.id.wv_fragment_settings_web_view)).lastLoadedUrl
            assertEquals(koin<RemoteConfigStorage>().getString(key), page)
            assertTrue(page, page.startsWith("https://"))
            activity.tap(R.id.ib_fragment_settings_web_view, R.id.settingsAboutFragment)
        }
    }

    @Test
    fun connectionNotSecureSheetsReadMoreShowsItsHelpArticle() {
        val activity = start()
        activity.handleError(activity, WrongSslCertificateFailure) // as a call refused for the host's certificate
        // The sheet's more button must be shown before it is clicked; the click starts
        // HelpActivity, which is then built from that recorded intent.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ib_dialog_bottom_small_more)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ib_dialog_bottom_small_more).performClick()
        val help = Robolectric.buildActivity(HelpActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The header is waited for; the body is then checked only by its opening words.
        waitUntil { help.binding.tvActivityHelpContentHeader.text.toString() == "The server could not be verified" }
        assertTrue(help.binding.tvActivityHelpContentBody.text.startsWith("The app stopped the connection"))
    }

    @Test
    fun deleteEverythingReturnsTheAppToBoarding() {
        val activity = openSettings()
        // The private ID is activated after settings is open, so the launch still reached the
        // boarding.
        activatePrivateId()
        assertTrue(PrivateIdUseCase.Request.IsPrivateIdActivated().answer(privateId))
        // A push notification still shown
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // A notification is shown first so the test can check that deleting also removes it.
        koin<NotificationHelper>().showWorkIdNotification("request-1", "Work ID", "Log in?")
        assertEquals(1, notifications.allNotifications.size)

        activity.tap(R.id.tv_fragment_settings_about, R.id.settingsAboutFragment)
        activity.find<View>(R.id.tv_fragment_settings_about_delete).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.b_dialog_general_positive) != null }
        // The positive button confirms; deleting clears the app's user data through
        // ActivityManager, which the shadow records.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.b_dialog_general_positive).performClick()
        val activityManager = app.getSystemService(android.app.ActivityManager::class.java)
        waitUntil { shadowOf(activityManager).isApplicationUserDataCleared }
        assertTrue(notifications.allNotifications.isEmpty())
        assertFalse(PrivateIdUseCase.Request.IsPrivateIdActivated().answer(privateId))

        // Started again, the app has no ID and opens the boarding
        val again = start()
        waitUntil { again.at(R.id.activationBoardingFragment) }
    }
}
