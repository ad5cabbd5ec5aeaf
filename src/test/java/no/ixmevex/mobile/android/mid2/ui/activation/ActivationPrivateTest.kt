/*
 * Walks MainActivity through the private-ID activation screens, from boarding to the end of setup.
 * The helpers chain into each other: `toSsnScreen`, then `toPhoneScreen`, then
 * `toOtpScreenAndEnterCode`, then `enterPinTwice`. Each input helper types or taps and then idles
 * the main looper for a fixed time so the screen can react, and `arriveAt` waits for a navigation
 * destination with a view. Results are checked both in the app, through PrivateIdUseCase, and in
 * the user record `mips` keeps for `ssn`.
 */
package no.ixmevex.mobile.android.mid2.ui.activation

import android.view.View
import android.widget.EditText
import android.widget.TextView
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.storage.OpenAppStorage
import no.ixmevex.mobile.android.mid2.data.storage.RemoteConfigStorage
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.ui.MainActivityTestBase
import no.ixmevex.mobile.android.mid2.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.ZonedDateTime

/** The private-ID activation from the launcher with no ID, against the MIPS stand-in. */
@RunWith(RobolectricTestRunner::class)
class ActivationPrivateTest : MainActivityTestBase() {

    /** Taps the button's text on the current screen, as shown and enabled. */
    private fun MainActivity.click(id: Int) {
        // Reads the button's label by its id and taps by that text; `!!` fails if no fragment is
        // current.
        tap(currentFragment()!!.requireView(), view<TextView>(id).text.toString())
        idle(300)
    }

    private fun MainActivity.type(id: Int, text: String) {
        view<EditText>(id).setText(text)
        idle(600)
    }

    private fun MainActivity.arriveAt(destinationId: Int) {
        // Both conditions are needed, because the destination can already be current before its
        // fragment's view exists.
        waitUntil { onScreen(destinationId) && currentFragment()?.view != null }
        idle(400)
    }

    /**
     * Labels come from remote config, so the taps match whatever text is configured.
     */
    private fun remoteString(key: String) = koin<RemoteConfigStorage>().getString(key)

    private fun isActivated() = PrivateIdUseCase.Request.IsPrivateIdActivated().answer(koin<PrivateIdUseCase>())

    /** Boarding -> private ID -> (permissions: granted from Android 10 on) -> agreement -> the SSN screen. */
    private fun toSsnScreen(): MainActivity {
        val activity = launch().get()
        // Waits for the boarding button to exist before tapping its label, since the launcher
        // shows other screens first.
        waitUntil { activity.findViewById<View>(R.id.b_fragment_activation_boarding_select_private) != null }
        tap(activity.window.decorView, remoteString("boarding_page_1_btn_buypassid"))
        activity.arriveAt(R.id.activationPrivateAgreementFragment)
        // The policy must be accepted before the agreement button is clicked.
        tap(activity.window.decorView, remoteString("act_private_policy_accept"))
        activity.click(R.id.b_fragment_activation_private_agreement)
        activity.arriveAt(R.id.activationPrivateSsnFragment)
        return activity
    }

    /** SSN -> the phone screen. */
    private fun toPhoneScreen(): MainActivity {
        val activity = toSsnScreen()
        activity.type(R.id.et_fragment_activation_private_ssn, ssn)
        activity.click(R.id.b_fragment_activation_private_ssn)
        activity.arriveAt(R.id.activationPrivatePhoneFragment)
        return activity
    }

    /** The phone number [digits] sent from the phone screen, which leads to [next]. */
    private fun MainActivity.sendPhone(digits: String, next: Int) {
        type(R.id.et_fragment_activation_private_phone, digits)
        click(R.id.b_fragment_activation_private_phone)
        arriveAt(next)
    }

    /** SSN -> phone -> the code the stand-in printed, wrong in its first symbol when [wrong]. */
    private fun toOtpScreenAndEnterCode(wrong: Boolean): MainActivity {
        val activity = toPhoneScreen()
        activity.sendPhone("91234567", R.id.activationPrivateOtpFragment)
        // The code the server sent to the user for `ssn`; `!!` fails if that user has no record.
        val sms = mips.users[ssn]!!.lastSms
        // A wrong code swaps only the first symbol: "123456" becomes "023456" and "012345" becomes
        // "112345", so it always differs from the real code.
        activity.type(R.id.otp_fragment_activation_private_otp, if (wrong) (if (sms[0] == '0') "1" else "0") + sms.drop(1) else sms)
        return activity
    }

    private fun MainActivity.enterPinTwice() {
        arriveAt(R.id.activationPrivatePinFragment)
        // The same field takes "2580" twice; the later check of `mips.users[ssn].pin` expects this
        // value.
        type(R.id.pin_fragment_activation_private_pin, "2580")
        type(R.id.pin_fragment_activation_private_pin, "2580")
    }

    @Test
    fun privateIdActivatedThroughEveryScreen() {
        // Home in December would first ask about Christmas mode
        koin<OpenAppStorage>().christmasModeLastAskedYear = ZonedDateTime.now().year
        val activity = toOtpScreenAndEnterCode(wrong = false)
        activity.enterPinTwice()
        activity.arriveAt(R.id.activationDeviceNameFragment)
        activity.type(R.id.et_fragment_activation_device_name, "Kari's phone")
        activity.click(R.id.b_fragment_activation_device_name_continue)
        // The flow either offers biometry or goes straight to the splash, so both are accepted,
        // and "Not now" is tapped only when offered.
        waitUntil { activity.onScreen(R.id.activationBiometryFragment) || activity.onScreen(R.id.splashFragment) }
        if (activity.onScreen(R.id.activationBiometryFragment)) activity.click(R.id.b_fragment_activation_biometry_not_now)
        waitUntil { !activity.onScreen(R.id.activationBiometryFragment) }
        assertTrue(isActivated())
        assertEquals("2580", mips.users[ssn]!!.pin)
        waitUntil { activity.onScreen(R.id.homeFragment) || activity.onScreen(R.id.privateAgreementFragment) }
        // Landing on the agreement screen instead of home fails the test, as does terms not being
        // recorded on the server.
        assertTrue(activity.onScreen(R.id.homeFragment) && mips.users[ssn]!!.termsAccepted)
    }

    @Test
    fun phoneNumberChangedOnItsSelfServicePageThenTheIdActivatedWithIt() {
        val activity = toPhoneScreen()
        // A number that does not match the server's record leads to the mismatch screen instead of
        // the code screen.
        activity.sendPhone("98765432", R.id.activationPrivateMismatchFragment)
        tap(activity.currentFragment()!!.requireView(), remoteString("act_private_not_found_1_button"))
        // Changes the number on the server to "+4798765432", after which the same digits lead to
        // the code screen.
        submitSelfService(activity, "phoneNumber", "+4798765432")

        activity.arriveAt(R.id.activationPrivatePhoneFragment)
        activity.sendPhone("98765432", R.id.activationPrivateOtpFragment)
        activity.type(R.id.otp_fragment_activation_private_otp, mips.users[ssn]!!.lastSms)
        activity.enterPinTwice()
        activity.arriveAt(R.id.activationDeviceNameFragment)
        assertTrue(isActivated())
        assertEquals("+4798765432", mips.users[ssn]!!.phone)
    }

    @Test
    fun invalidNationalIdNumberRefusedOnItsScreen() {
        val activity = toSsnScreen()
        // The error shows and the button is disabled right after typing, with no tap needed.
        activity.type(R.id.et_fragment_activation_private_ssn, "01017012346")
        assertTrue(activity.view<View>(R.id.tv_fragment_activation_private_ssn_error).visibility == View.VISIBLE)
        assertFalse(activity.view<View>(R.id.b_fragment_activation_private_ssn).isEnabled)
    }

    @Test
    fun wrongOneTimeCodeGivesTheCodeScreensError() {
        val activity = toOtpScreenAndEnterCode(wrong = true)
        // The stand-in lets the PIN be chosen, so the code is checked when the PIN comes with it.
        activity.enterPinTwice()
        // After both PINs are entered, a wrong code sends the flow back to the code screen.
        activity.arriveAt(R.id.activationPrivateOtpFragment)
        val error = activity.view<TextView>(R.id.tv_fragment_activation_private_otp_error)
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals(remoteString("act_private_otp_error"), error.text.toString())
        assertFalse(isActivated())
    }
}
