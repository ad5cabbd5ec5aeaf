package no.ixmevex.mobile.android.mid2.ui.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.storage.RemoteConfigStorage
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.ui.MainActivityTestBase
import no.ixmevex.mobile.fw.comm.CookieHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app from the manifest's launcher activity: the splash routes to the first screen the user needs. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : MainActivityTestBase() {

    /** The activity the manifest names as the launcher, started as the launcher starts it. */
    private fun launchFromLauncher(): MainActivity {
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
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        }
    }

    private fun remoteString(key: String) = koin<RemoteConfigStorage>().getString(key)

    private val privateId get() = koin<PrivateIdUseCase>()

    @Test
    fun newUserLandsOnTheBoardingsChoiceOfIdTypeAndPagesThroughIt() {
        val activity = launchFromLauncher()
        idleUntil("the boarding") { activity.activityNavController.currentDestination?.id == R.id.activationBoardingFragment }
        idleUntil("the choice of ID type") { activity.findViewById<View>(R.id.b_fragment_activation_boarding_select_private) != null }

        val privateButton = activity.findViewById<TextView>(R.id.b_fragment_activation_boarding_select_private)
        assertEquals(remoteString("boarding_page_1_btn_buypassid"), privateButton.text.toString())
        assertEquals(remoteString("boarding_page_1_btn_idwork"),
            activity.findViewById<TextView>(R.id.b_fragment_activation_boarding_select_work).text.toString())

        // Paging on through the boarding's pages 2 to 5
        val pager = activity.findViewById<ViewPager>(R.id.vp_fragment_activation_boarding)
        for (page in 2..5) {
            pager.currentItem = page - 1
            val title = remoteString("boarding_page_${page}_title")
            idleUntil("boarding page $page") { title in texts(pager) }
        }
    }

    @Test
    fun privateIdWithPendingTermsIsAcceptedOnTheAgreementAfterARestart() {
        activatePrivateId()
        // The app starts anew: a new process holds no session at the server
        CookieHandler.cookies.clear()

        val activity = launchFromLauncher()
        idleUntil("the agreement") { activity.activityNavController.currentDestination?.id == R.id.privateAgreementFragment }
        val root = activity.window.decorView
        idleUntil("the agreement's texts") { remoteString("act_private_policy_title") in texts(root) }
        tap(root, remoteString("act_private_policy_accept"))
        tap(root, remoteString("button_continue"))
        // Once accepted, the agreement hands back to the splash (which would route on to home)
        idleUntil("the splash again") { activity.activityNavController.currentDestination?.id == R.id.splashFragment }
        assertTrue(mips.users[ssn]!!.termsAccepted)
    }

    @Test
    fun privateIdActivatedOnAnotherDeviceIsRoutedToItsScreenWhichRemovesIt() {
        activatePrivateId()
        // The stand-in now knows this mobile ID from another phone
        mips.users[ssn]!!.hwData = ByteArray(20)

        val activity = launchFromLauncher()
        idleUntil("the activated-elsewhere screen") {
            activity.activityNavController.currentDestination?.id == R.id.privateActivatedElsewhereFragment
        }
        idleUntil("its texts") { activity.findViewById<View>(R.id.b_fragment_private_activated_elsewhere) != null }
        activity.findViewById<View>(R.id.b_fragment_private_activated_elsewhere).performClick()
        idleUntil("the private ID removed") { !PrivateIdUseCase.Request.IsPrivateIdActivated().answer(privateId) }
    }
}
