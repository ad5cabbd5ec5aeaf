package no.ixmevex.mobile.android.mid2.ui.change

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import kotlinx.coroutines.runBlocking
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase.Request
import no.ixmevex.mobile.android.mid2.ui.MainActivityTestBase
import no.ixmevex.mobile.android.mid2.ui.activity.IdBlockedActivity
import no.ixmevex.mobile.android.mid2.ui.activity.MainActivity
import no.ixmevex.mobile.android.mid2.ui.activity.SelfServiceActivity
import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppPinInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChangePrivatePinTest : MainActivityTestBase() {

    private fun MainActivity.enter(vararg pins: String) = pins.forEach {
        view<IdAppPinInput>(R.id.pin_fragment_change_pin).setText(it)
        idle(400)
    }

    private fun MainActivity.openChangePin() {
        activityNavController.navigate(R.id.changePinFragment, bundleOf("credentialId" to ""))
        idle(500)
    }

    @Test
    fun privatePinChangedAfterTheOldPinWasWrongOnce() {
        val activity = launch().get()
        activatePrivateId()
        activity.openChangePin()

        activity.enter("1111", "3690", "3690")
        val error = activity.view<TextView>(R.id.tv_fragment_change_pin_input_error)
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals("Wrong PIN. Try again.", error.text.toString())
        idle(2500)

        activity.enter("2580", "3690", "3690")
        waitUntil { activity.onScreen(R.id.activationBoardingFragment) }
        assertEquals("3690", mips.users[ssn]!!.pin)
    }

    @Test
    fun blockedPrivateIdOpensTheIdBlockedScreenAndUnblockingTheSelfService() {
        val activity = launch().get()
        activatePrivateId()
        val useCase = koin<PrivateIdUseCase>()
        runBlocking {
            Request.CheckPin(Pin("1111")).process(useCase)
            Request.CheckPin(Pin("1112")).process(useCase)
        }
        activity.openChangePin()
        activity.enter("1113", "3690", "3690")
        val blocked = waitForStarted(activity)
        assertEquals(IdBlockedActivity::class.java.name, blocked.component!!.className)

        val blockedScreen = Robolectric.buildActivity(IdBlockedActivity::class.java, blocked).setup().get()
        assertEquals("Blocked ID", blockedScreen.findViewById<TextView>(R.id.tv_activity_id_blocked_title).text)
        blockedScreen.findViewById<View>(R.id.b_activity_id_blocked_unblock).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(blockedScreen).resultCode)
        shadowOf(activity).receiveResult(blocked, Activity.RESULT_OK, null)
        idle(500)

        val selfService = waitForStarted(activity)
        assertEquals(SelfServiceActivity::class.java.name, selfService.component!!.className)
        val page = Robolectric.buildActivity(SelfServiceActivity::class.java, selfService).setup().get()
        val webView = page.findViewById<WebView>(R.id.wv_activity_self_service)
        waitUntil { shadowOf(webView).lastLoadedUrl != null }
        val url = shadowOf(webView).lastLoadedUrl
        assertTrue(url, url.startsWith(mips.baseUrl() + "/selfservice-api/") && url.contains("changePinCompleted"))
    }

    private fun waitForStarted(activity: MainActivity): android.content.Intent {
        var intent: android.content.Intent? = null
        waitUntil { shadowOf(activity).peekNextStartedActivity()?.also { intent = it } != null }
        return shadowOf(activity).nextStartedActivity.also { assertEquals(intent, it) }
    }
}
