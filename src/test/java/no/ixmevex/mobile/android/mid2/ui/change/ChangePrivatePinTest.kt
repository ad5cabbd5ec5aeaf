/*
 * Exercises the private ID's change-PIN screen: wrong old PINs count down towards a block, and a
 * block leads through IdBlockedActivity to self-service. enterPins takes the old PIN, the new PIN
 * and its confirmation in that order, and outcomes are read from the server record
 * mips.users[ssn].
 */
package no.ixmevex.mobile.android.mid2.ui.change

import android.app.Activity
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase.Request
import no.ixmevex.mobile.android.mid2.ui.MainActivityTestBase
import no.ixmevex.mobile.android.mid2.ui.activity.IdBlockedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChangePrivatePinTest : MainActivityTestBase() {

    @Test
    fun privatePinChangedAfterTheOldPinWasWrongTwice() {
        val activity = launch().get()
        activatePrivateId()
        activity.openChangePin()

        val error = activity.view<TextView>(R.id.tv_fragment_change_pin_input_error)
        // Each pair is a wrong old PIN and the message expected after it; the second says one
        // attempt is left, so the next wrong PIN blocks.
        for ((wrong, message) in listOf("1111" to "Wrong PIN. Try again.", "1112" to "Wrong PIN. You have one attempt left.")) {
            activity.enterPins(wrong, "3690", "3690")
            waitUntil { error.visibility == View.VISIBLE && error.text.toString() == message }
            idle(2500)
        }

        // 2580 is then accepted as the old PIN, and the server record ends with the new 3690.
        activity.enterPins("2580", "3690", "3690")
        waitUntil { activity.onScreen(R.id.activationBoardingFragment) }
        assertEquals("3690", mips.users[ssn]!!.pin)
    }

    @Test
    fun blockedPrivateIdOpensTheIdBlockedScreenAndIsUnblockedOnTheSelfServicePage() {
        val activity = launch().get()
        activatePrivateId()
        val useCase = koin<PrivateIdUseCase>()
        // Two wrong checks go straight through the use case, so the third wrong PIN, entered on
        // the screen, is the one that blocks.
        runBlocking {
            Request.CheckPin(Pin("1111")).process(useCase)
            Request.CheckPin(Pin("1112")).process(useCase)
        }
        activity.openChangePin()
        activity.enterPins("1113", "3690", "3690")
        val blocked = waitForStarted(activity)
        assertEquals(IdBlockedActivity::class.java.name, blocked.component!!.className)

        val blockedScreen = Robolectric.buildActivity(IdBlockedActivity::class.java, blocked).setup().get()
        assertEquals("Blocked ID", blockedScreen.findViewById<TextView>(R.id.tv_activity_id_blocked_title).text)
        blockedScreen.findViewById<View>(R.id.b_activity_id_blocked_unblock).performClick()
        // Unblock finishes the blocked screen with RESULT_OK; receiveResult hands that result to
        // the main activity as if the blocked screen had returned, since Robolectric does not
        // route results between built activities.
        assertEquals(Activity.RESULT_OK, shadowOf(blockedScreen).resultCode)
        shadowOf(activity).receiveResult(blocked, Activity.RESULT_OK, null)
        idle(500)

        submitSelfService(activity, "pin", "1470")
        assertEquals("1470", mips.users[ssn]!!.pin)
        assertFalse(mips.users[ssn]!!.pinBlocked)
    }
}
