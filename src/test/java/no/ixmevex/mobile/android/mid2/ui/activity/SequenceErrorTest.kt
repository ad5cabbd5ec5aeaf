/*
 * Checks that a PIN change answered with a counter mismatch sends the user to
 * SequenceErrorActivity in a fresh task, and that its Continue wipes the app's data. The activity
 * is launched before the private ID is activated, and lastCounter on the server record is moved
 * 100 ahead before the PIN change.
 */
package no.ixmevex.mobile.android.mid2.ui.activity

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase.Request
import no.ixmevex.mobile.android.mid2.ui.MainActivityTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SequenceErrorTest : MainActivityTestBase() {

    @Test
    fun counterOutOfStepOpensTheSequenceErrorScreenWhoseContinueRemovesThePrivateId() {
        val activity = launch().get()
        val useCase = koin<PrivateIdUseCase>()
        activatePrivateId()
        // The server has counted this ID's requests further than the phone has (the app's data restored from an older copy)
        mips.users[ssn]!!.lastCounter += 100
        activity.openChangePin()
        activity.enterPins("2580", "3690", "3690")

        val started = waitForStarted(activity)
        assertEquals(SequenceErrorActivity::class.java.name, started.component!!.className)
        // assertEquals on the flags demands exactly NEW_TASK and CLEAR_TASK, with no other flag
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags)
        assertTrue(activity.isFinishing)

        // The recorded intent is replayed into a real SequenceErrorActivity, since Robolectric
        // only records the start.
        val screen = Robolectric.buildActivity(SequenceErrorActivity::class.java, started).setup().get()
        tap(screen.window.decorView, "Continue")
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The ActivityManager shadow records a clearApplicationUserData call; the wait ends once
        // that has happened.
        waitUntil { shadowOf(activityManager).isApplicationUserDataCleared }
        assertFalse(Request.IsPrivateIdActivated().answer(useCase))
    }
}
