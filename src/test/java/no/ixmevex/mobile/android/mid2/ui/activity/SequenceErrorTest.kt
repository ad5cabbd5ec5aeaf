package no.ixmevex.mobile.android.mid2.ui.activity

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.view.View
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.domain.model.SequenceException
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
    fun sequenceErrorOpensItsScreenWhichRemovesThePrivateIdAndResetsTheApp() {
        val activity = launch().get()
        val useCase = koin<PrivateIdUseCase>()
        activatePrivateId()

        activity.handleError(activity, SequenceException)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SequenceErrorActivity::class.java.name, started.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags)
        assertTrue(activity.isFinishing)

        val screen = Robolectric.buildActivity(SequenceErrorActivity::class.java, started).setup().get()
        screen.findViewById<View>(R.id.b_activity_sequence_error).performClick()
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        waitUntil { shadowOf(activityManager).isApplicationUserDataCleared }
        assertFalse(Request.IsPrivateIdActivated().answer(useCase))
    }
}
