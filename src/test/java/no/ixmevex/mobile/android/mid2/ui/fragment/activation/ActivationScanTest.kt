/*
 * Walks the work ID and 2FA activation screens, started from the boarding or from home, and feeds
 * QR codes to their camera views with feedQrCode. Each flow first moves through the screens with
 * click and idleUntil, which wait on views and destinations while pumping the main looper, then
 * feeds a code and checks the outcome in the use cases and in work's records. Failure cases check
 * that the screen stays on its scan destination and that nothing was stored. A timed-out wait
 * reports the texts of the latest dialog, where the error sheets show.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.otaliastudios.cameraview.CameraView
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.storage.RemoteConfigStorage
import no.ixmevex.mobile.android.mid2.domain.model.CredentialStatus
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.ShadowFirebaseMessaging
import no.ixmevex.mobile.android.mid2.feedQrCode
import no.ixmevex.mobile.android.mid2.ui.MainActivityTestBase
import no.ixmevex.mobile.android.mid2.ui.activity.MainActivity
import no.ixmevex.mobile.android.mid2.ui.view.custom.FabOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The work ID and 2FA activation flows from MainActivity, scanning QR codes fed to the screens' frame processors. */
@RunWith(RobolectricTestRunner::class)
class ActivationScanTest : MainActivityTestBase() {

    /**
     * Runs the main looper one task at a time (the use cases answer on other threads; a delayed task moves the clock
     * on) until [done]: each test stops where its job is done.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        // The deadline is wall-clock time because the use cases answer on real threads.
        val deadline = System.currentTimeMillis() + 20_000
        val looper = shadowOf(Looper.getMainLooper())
        while (!done()) {
            check(System.currentTimeMillis() < deadline) {
                "timed out waiting for $what; showing: ${ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }}"
            }
            // When idle, the looper's clock moves on 10 ms so delayed tasks fall due, and a 2 ms
            // sleep gives background threads time; otherwise exactly one queued task runs before
            // done() is checked again.
            if (looper.isIdle) { looper.idleFor(Duration.ofMillis(10)); Thread.sleep(2) } else looper.runOneTask()
        }
    }

    private fun MainActivity.at(destination: Int) = activityNavController.currentDestination?.id == destination

    private fun MainActivity.click(id: Int) {
        // Waits until the view exists and isShown, which also needs every ancestor visible, before
        // clicking; the resource entry name only labels a timeout.
        idleUntil("view ${resources.getResourceEntryName(id)}") { findViewById<View>(id)?.isShown == true }
        findViewById<View>(id).performClick()
    }

    private fun remoteString(key: String) = koin<RemoteConfigStorage>().getString(key)

    /**
     * Read from storage on every call, so each check sees tokens saved since the previous one.
     */
    private fun twoFaTokens(): List<TwoFaToken> = IdAppUseCase.Request.GetTwoFaTokenList().answer(koin<IdAppUseCase>())

    /** Boarding -> work guide -> the scan screen; the boarding registers the phone with the server on the way. */
    private fun openWorkScan(): MainActivity = launch().get().apply {
        // Each click is followed by a wait for the next destination, and finally for the camera
        // view, since a destination can change before its views exist.
        click(R.id.b_fragment_activation_boarding_select_work)
        idleUntil("the work guide") { at(R.id.activationWorkGuideFragment) }
        click(R.id.b_fragment_activation_work_guide_scan)
        idleUntil("the work scan") { at(R.id.activationWorkScanFragment) }
        idleUntil("its camera") { findViewById<CameraView>(R.id.cv_fragment_activation_work_scan) != null }
    }

    @Test
    fun workIdActivatedByScanningItsCodeAndSettingAPin() {
        // The code is added before the launch; the URL fed later carries it in its code parameter.
        val code = work.addActivationCode("Alice Example", 4711L)
        val activity = openWorkScan()

        activity.findViewById<CameraView>(R.id.cv_fragment_activation_work_scan)
            .feedQrCode("https://id.example/activate?code=$code")
        idleUntil("the work PIN") { activity.at(R.id.activationWorkPinFragment) }
        // a new PIN, then the same again to confirm it: the field empties when the screen asks for the confirmation
        val pin = { activity.findViewById<EditText>(R.id.pin_fragment_activation_work_pin) }
        idleUntil("the PIN field") { pin()?.isShown == true }
        pin().setText("2580")
        idleUntil("the confirmation") { pin().text.isEmpty() }
        pin().setText("2580")
        // then the device name the server shows for this phone
        idleUntil("the device name") { activity.at(R.id.activationDeviceNameFragment) }
        idleUntil("its field") { activity.findViewById<View>(R.id.et_fragment_activation_device_name)?.isShown == true }
        activity.findViewById<EditText>(R.id.et_fragment_activation_device_name).setText("Alice's phone")
        activity.click(R.id.b_fragment_activation_device_name_continue)
        // the phone offers a fingerprint: not now; the activation ends at home
        idleUntil("the biometry offer") { activity.at(R.id.activationBiometryFragment) }
        activity.click(R.id.b_fragment_activation_biometry_not_now)
        idleUntil("home") { activity.at(R.id.homeFragment) }

        val credential = WorkIdUseCase.Request.GetCredentialList().answer(koin<WorkIdUseCase>()).single()
        // Pairs compare status and name in one assertion; the next two check work's own record of
        // the credential, and that its authenticator holds the typed device name and the token
        // ShadowFirebaseMessaging hands out.
        assertEquals(CredentialStatus.active to "Alice Example", credential.credentialStatus to credential.username)
        assertEquals("active", work.credentialStatus(credential.id))
        assertEquals("Alice's phone" to ShadowFirebaseMessaging.token, work.authenticatorOf(credential.id))
    }

    @Test
    fun activationCodeTheServerRefusesShowsTheError() {
        val activity = openWorkScan()

        activity.findViewById<CameraView>(R.id.cv_fragment_activation_work_scan)
            .feedQrCode("https://id.example/activate?code=NOSUCHCODE")
        val message = remoteString("err_invalid_activation_code")
        idleUntil("the error sheet") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { message in texts(it) } == true }
        assertTrue(activity.at(R.id.activationWorkScanFragment))
        assertTrue(WorkIdUseCase.Request.GetCredentialList().answer(koin<WorkIdUseCase>()).isEmpty())
    }

    @Test
    fun personWithAPrivateIdActivatesAWorkIdIssuedToTheirIxmevexId() {
        activatePrivateId()
        // Terms are marked accepted on the server record so the start goes on to home rather than
        // stopping at the agreement, as pending terms do in MainActivityTest.
        mips.users[ssn]!!.termsAccepted = true
        // One code is issued to this person's ixmevexId from the server record, the other to a
        // different ixmevexId.
        val theirs = work.addActivationCode("Kari Nordmann", 4711L, ixmevexId = mips.users[ssn]!!.ixmevexId)
        val another = work.addActivationCode("Ola Nordmann", 4712L, ixmevexId = "9578-0202-0002")
        // home -> add -> work ID -> the guide -> the scan screen
        val activity = home().apply { click(R.id.exfab_fragment_home_add_id) }
        // The FAB option's label view is both the clickable target and the text checked against
        // remote config.
        val addWork = activity.findViewById<FabOption>(R.id.fo_fragment_home_add_work).fabOptionLabel
        idleUntil("the add menu") { addWork.isShown }
        assertEquals(remoteString("home_add_id_work"), addWork.text.toString())
        addWork.performClick()
        idleUntil("the work guide") { activity.at(R.id.activationWorkGuideFragment) }
        activity.click(R.id.b_fragment_activation_work_guide_scan)
        idleUntil("the work scan") { activity.at(R.id.activationWorkScanFragment) }
        idleUntil("its camera") { activity.findViewById<CameraView>(R.id.cv_fragment_activation_work_scan) != null }
        val camera = activity.findViewById<CameraView>(R.id.cv_fragment_activation_work_scan)

        // The mismatching code comes first and must raise err_user_mismatch; the same camera then
        // takes the matching code, so one scan screen handles both in turn.
        camera.feedQrCode("https://id.example/activate?code=$another")
        val message = remoteString("err_user_mismatch")
        idleUntil("the error sheet") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { message in texts(it) } == true }
        camera.feedQrCode("https://id.example/activate?code=$theirs")
        idleUntil("the work PIN") { activity.at(R.id.activationWorkPinFragment) }
        // Exactly one credential, named as the matching code, so the refused code stored nothing.
        assertEquals("Kari Nordmann", WorkIdUseCase.Request.GetCredentialList().answer(koin<WorkIdUseCase>()).single().username)
    }

    /** Boarding -> 2FA guide -> the scan screen. */
    private fun openTwoFaScan(): MainActivity = launch().get().apply {
        click(R.id.b_fragment_activation_boarding_select_twofa)
        idleUntil("the 2FA guide") { at(R.id.activationTwoFaGuideFragment) }
        click(R.id.b_fragment_activation_twofa_guide_scan)
        idleUntil("the 2FA scan") { at(R.id.activationTwoFaScanFragment) }
        idleUntil("its camera") { findViewById<CameraView>(R.id.cv_fragment_activation_twofa_scan) != null }
    }

    // RFC 4226's test key ("12345678901234567890"); its HOTP value for counter 1 is 287082
    private val key = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ"

    @Test
    fun twoFaTokenAddedByScanningItsQrCode() {
        val activity = openTwoFaScan()

        // The account label comes from the path after the issuer prefix "Example:".
        activity.findViewById<CameraView>(R.id.cv_fragment_activation_twofa_scan)
            .feedQrCode("otpauth://totp/Example:alice@example.com?secret=$key&issuer=Example")
        idleUntil("the token stored") { twoFaTokens().isNotEmpty() }
        val token = twoFaTokens().single()
        assertEquals("Example" to "alice@example.com", token.issuer to token.label)
        // A computed code checks that the secret survived parsing and storing intact.
        assertEquals("287082", token.getHOTP(1))
    }

    @Test
    fun twoFaTokenTypedInByHand() {
        val activity = openTwoFaScan()
        // The second message line on the scan screen leads to manual entry.
        activity.click(R.id.tv_fragment_activation_twofa_scan_message2)
        idleUntil("manual entry") { activity.at(R.id.activationTwoFaManuallyFragment) }
        idleUntil("its fields") { activity.findViewById<View>(R.id.et_fragment_activation_twofa_manually_key)?.isShown == true }

        activity.findViewById<EditText>(R.id.et_fragment_activation_twofa_manually_issuer).setText("Mail")
        activity.findViewById<EditText>(R.id.et_fragment_activation_twofa_manually_account).setText("bob")
        // The key is typed in lower case; the same HOTP value below shows it yields the same
        // secret as the upper-case key.
        activity.findViewById<EditText>(R.id.et_fragment_activation_twofa_manually_key).setText(key.lowercase())
        activity.click(R.id.b_fragment_activation_twofa_manually_add)
        idleUntil("the token stored") { twoFaTokens().isNotEmpty() }
        val token = twoFaTokens().single()
        assertEquals("Mail" to "bob", token.issuer to token.label)
        assertEquals("287082", token.getHOTP(1))
        // Built directly, not through the screen: characters such as & and # in issuer and account
        // come back unchanged.
        val typed = TwoFaToken.fromIssuerAccountAndSecret("R&D", "bob#1", key)
        assertEquals("R&D" to "bob#1", typed.issuer to typed.label)
    }

    @Test
    fun malformedOtpauthUriIsRefused() {
        val activity = openTwoFaScan()

        activity.findViewById<CameraView>(R.id.cv_fragment_activation_twofa_scan)
            .feedQrCode("otpauth://totp/Example:alice@example.com?issuer=Example")
        val error = activity.findViewById<View>(R.id.tv_fragment_activation_twofa_scan_message_error)
        idleUntil("the wrong-code message") { error.visibility == View.VISIBLE }
        assertTrue(activity.at(R.id.activationTwoFaScanFragment))
        assertTrue(twoFaTokens().isEmpty())
    }
}
