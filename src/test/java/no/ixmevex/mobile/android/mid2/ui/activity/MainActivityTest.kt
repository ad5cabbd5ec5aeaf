/*
 * Drives MainActivity end to end under Robolectric, starting it the way the launcher or a tapped
 * mail link would and then following the splash's routing to the screen each state calls for. Each
 * test seeds its state first (an activated private ID, fields of mips.users[ssn], cleared cookies,
 * an activation code) and only then launches, because the splash picks its route when the activity
 * starts. The use cases answer on other threads, so every wait goes through idleUntil, which pumps
 * the main looper until a condition holds or 20 seconds pass. Expected texts are read from
 * RemoteConfigStorage rather than written out, so the tests follow whatever strings it serves.
 */
package no.ixmevex.mobile.android.mid2.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.storage.RemoteConfigStorage
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.ui.MainActivityTestBase
import no.ixmevex.mobile.fw.comm.CookieHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** The app from the manifest's launcher activity: the splash routes to the first screen the user needs. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : MainActivityTestBase() {

    /** The activity the manifest names as the launcher, started as the launcher starts it. */
    private fun launchFromLauncher(): MainActivity {
        // The launch intent comes from the package manager, so the test uses whichever activity
        // the manifest marks as launcher; the !! fails the test if none is declared.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<out Activity>
        // setup() takes the activity through create, start, resume and visible; the cast throws
        // ClassCastException if the launcher is not MainActivity, so the cast is itself a check.
        return Robolectric.buildActivity(launcher, intent).setup().get() as MainActivity
    }

    /** Runs the main looper one task at a time (the use cases answer on other threads) until [done]. */
    private fun idleUntil(what: String, done: () -> Boolean) {
        // The deadline is wall-clock time, not looper time, because the background threads need
        // real time to answer.
        val deadline = System.currentTimeMillis() + 20_000
        val looper = shadowOf(Looper.getMainLooper())
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // With nothing queued on the main looper the answer is still on a background thread,
            // so the loop sleeps 10 ms and polls again; otherwise it runs exactly one task and
            // rechecks, stopping as soon as done() holds.
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        }
    }

    private fun remoteString(key: String) = koin<RemoteConfigStorage>().getString(key)

    /**
     * A getter, so the use case is fetched from koin on each access rather than held.
     */
    private val privateId get() = koin<PrivateIdUseCase>()

    @Test
    fun newUserLandsOnTheBoardingsChoiceOfIdTypeAndPagesThroughIt() {
        val activity = launchFromLauncher()
        // Two waits: first for the destination, then for the selection button, since the
        // destination can change before the fragment's views are in the hierarchy.
        idleUntil("the boarding") { activity.activityNavController.currentDestination?.id == R.id.activationBoardingFragment }
        idleUntil("the choice of ID type") { activity.findViewById<View>(R.id.b_fragment_activation_boarding_select_private) != null }

        val privateButton = activity.findViewById<TextView>(R.id.b_fragment_activation_boarding_select_private)
        assertEquals(remoteString("boarding_page_1_btn_buypassid"), privateButton.text.toString())
        assertEquals(remoteString("boarding_page_1_btn_idwork"),
            activity.findViewById<TextView>(R.id.b_fragment_activation_boarding_select_work).text.toString())

        // Paging on through the boarding's pages 2 to 5
        val pager = activity.findViewById<ViewPager>(R.id.vp_fragment_activation_boarding)
        for (page in 2..5) {
            // currentItem is zero-based, so page 2 is index 1 and page 5 is index 4; that page's
            // remote-config title must then appear among the pager's texts.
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
        // With the private ID active but its terms still pending, as the test name states, the
        // splash routes to the agreement instead of home.
        idleUntil("the agreement") { activity.activityNavController.currentDestination?.id == R.id.privateAgreementFragment }
        val root = activity.window.decorView
        idleUntil("the agreement's texts") { remoteString("act_private_policy_title") in texts(root) }

        // "more" shows the full terms' web page; back returns to the agreement
        activity.findViewById<View>(R.id.b_fragment_activation_private_agreement_more).performClick()
        idleUntil("the terms' page") { activity.findViewById<View>(R.id.wv_fragment_settings_web_view) != null }
        // Robolectric's WebView shadow records the last URL handed to loadUrl, so the page asked
        // for is checked without loading it.
        val page = shadowOf(activity.findViewById<WebView>(R.id.wv_fragment_settings_web_view)).lastLoadedUrl
        assertEquals(remoteString("settings_about_customer_agreement"), page)
        assertTrue(page, page.startsWith("https://"))
        // The web view's back button; the wait then looks for the agreement's switch to confirm
        // the agreement is back.
        activity.findViewById<View>(R.id.ib_fragment_settings_web_view).performClick()
        idleUntil("the agreement again") { activity.findViewById<View>(R.id.sw_fragment_activation_private_agreement) != null }

        // Accept first, then continue, both found by their remote-config texts.
        tap(root, remoteString("act_private_policy_accept"))
        tap(root, remoteString("button_continue"))
        // Once accepted, the agreement hands back to the splash, which routes on (to home)
        waitUntil { activity.activityNavController.currentDestination?.id !in setOf(null, R.id.privateAgreementFragment) }
        // Acceptance is checked on the server-side record, not in the UI.
        assertTrue(mips.users[ssn]!!.termsAccepted)
    }

    @Test
    fun privateIdActivatedOnAnotherDeviceIsRoutedToItsScreenWhichRemovesIt() {
        activatePrivateId()
        // The stand-in now knows this mobile ID from another phone
        mips.users[ssn]!!.hwData = ByteArray(20)

        // Launched after the record's hwData changed, the app routes to the activated-elsewhere
        // screen; its button removes the private ID, which the last wait confirms through the use
        // case.
        val activity = launchFromLauncher()
        idleUntil("the activated-elsewhere screen") {
            activity.activityNavController.currentDestination?.id == R.id.privateActivatedElsewhereFragment
        }
        idleUntil("its texts") { activity.findViewById<View>(R.id.b_fragment_private_activated_elsewhere) != null }
        activity.findViewById<View>(R.id.b_fragment_private_activated_elsewhere).performClick()
        idleUntil("the private ID removed") { !PrivateIdUseCase.Request.IsPrivateIdActivated().answer(privateId) }
    }

    @Test
    fun activationLinkFromTheMailOpensTheAppWhichActivatesTheWorkIdWithItsCode() {
        val mailed = ByteArrayOutputStream()
        val out = System.out
        // System.out is swapped for a buffer so the mail text that addActivationCode prints can be
        // searched; the finally restores it even if the call throws.
        System.setOut(PrintStream(mailed, true))
        try { work.addActivationCode("Alice Example", 4711L) } finally { System.setOut(out) }
        val link = Regex("https://\\S+").find(mailed.toString())!!.value

        // The link tapped in the mail: the system picks the activity whose filter takes it
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // MATCH_DEFAULT_ONLY keeps only filters that also declare the DEFAULT category, as an
        // implicit start needs; single() fails unless exactly one activity takes the link, and the
        // next line requires it to be MainActivity.
        val target = app.packageManager.queryIntentActivities(view, PackageManager.MATCH_DEFAULT_ONLY).single().activityInfo
        assertEquals(MainActivity::class.java.name, target.name)
        // setClassName makes the same VIEW intent explicit, so MainActivity is built with the link
        // as its data, as the system would deliver it.
        val activity = Robolectric.buildActivity(MainActivity::class.java, view.setClassName(target.packageName, target.name))
            .setup().get()
        idleUntil("the work PIN") { activity.activityNavController.currentDestination?.id == R.id.activationWorkPinFragment }
        // Exactly one credential, named as in the mailed activation code, shows the activation
        // went through with that code.
        assertEquals("Alice Example", WorkIdUseCase.Request.GetCredentialList().answer(koin<WorkIdUseCase>()).single().username)
    }
}
