/*
 * Drives push requests end to end under Robolectric. A request is queued on the `mips` or `work`
 * server, its push is delivered through `push`, and the push activity is opened from the
 * notification or by `openWorkRequest`. The test then taps through the active and commit fragments
 * and checks the status the server recorded. The private-ID tests chain `privateRequest`,
 * `openPrivate` and `openPrivateCommit` in that order, because each step needs the state the
 * previous one left. Every UI wait goes through `waitFor`, which advances the main looper in small
 * steps while real time passes for background work.
 */
package no.ixmevex.mobile.android.mid2.ui

import android.app.NotificationManager
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import android.view.ViewGroup
import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppSettings
import no.ixmevex.mobile.android.mid2.ui.fragment.push.PushWorkActiveFragment
import no.ixmevex.mobile.android.mid2.ui.fragment.push.PushWorkCommitFragment
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.ui.activity.PushPrivateActivity
import no.ixmevex.mobile.android.mid2.ui.fragment.push.PushPrivateActiveFragment
import no.ixmevex.mobile.android.mid2.ui.fragment.push.PushPrivateCommitFragment
import no.ixmevex.mobile.stubs.BiometricSensor
import no.ixmevex.mobile.stubs.MipsServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Push requests approved or denied on the push screens, with the stand-ins (MIPS, work ID REST) on loopback. */
@RunWith(RobolectricTestRunner::class)
class PushRequestTest : MainActivityTestBase() {

    /**
     * PIN the private ID is activated with, and the one that approves the work credential in the
     * work tests; the wrong-PIN test uses "1111" only because it differs from this value.
     */
    private val pin = "2580"

    @After
    fun resetSensor() {
        // `answer` is static and outlives the test, so a SUCCEED or CANCEL set by a fingerprint
        // test would otherwise answer the prompt in later tests.
        BiometricSensor.answer = null
    }

    // region private ID

    private val privateId get() = koin<PrivateIdUseCase>()

    /** The private ID activated with [pin], and a login request of a merchant queued at the MIPS stand-in. */
    private fun privateRequest(): MipsServer.PendingRequest {
        activatePrivateId()
        // Checks the PIN once through the use case after activation; the answer is not asserted
        // here.
        PrivateIdUseCase.Request.CheckPin(Pin(pin)).answer(privateId)
        // "Butikken" is what the active screen's title is later waited for. "Firefox on Linux" is
        // the browser the two-request test expects in the environment field.
        return mips.createRequest(ssn, 2, "Logg inn hos butikken", "Butikken", "Firefox on Linux")
    }

    /** The private request's push (its opaque cc2request) received, and PushPrivateActivity opened from its notification. */
    private fun openPrivate(): PushPrivateActivity {
        // The payload holds only the `cc2request` key, so the merchant and browser the screens
        // show must come from the requests queued on `mips`, not from this map.
        push(mapOf("cc2request" to "cc2-from-push"))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Waits until a notification has been posted, so `openFromNotification` only runs once one
        // exists.
        waitFor { manager.allNotifications.isNotEmpty() }
        return openFromNotification()
    }

    /** From the request's first screen, a tap on "Continue" to the PIN entry of the commit screen. */
    private fun openPrivateCommit(activity: PushPrivateActivity): PushPrivateCommitFragment {
        // `current()` is null until navigation has set a primary fragment, and the safe cast stays
        // null on any other screen, so this loops until the active screen is shown.
        val active = waitFor { activity.current() as? PushPrivateActiveFragment }
        // Waiting for the merchant in the title makes sure the request has loaded before
        // "Continue" is tapped.
        waitFor { active.view?.text(R.id.tv_fragment_push_active_title)?.contains("Butikken") }
        tap(activity.window.decorView, "Continue")
        val commit = waitFor { activity.current() as? PushPrivateCommitFragment }
        // Returns only once the PIN entry group is visible, so callers can type the PIN straight
        // away.
        waitFor { commit.view?.findViewById<View>(R.id.cl_fragment_push_commit_pin_enter)?.visibility == View.VISIBLE }
        return commit
    }

    @Test
    fun requestNotificationPlaysTheAppsSound() {
        launch() // the splash sets up the notification channel
        push(mapOf("cc2request" to "cc2-from-push"))
        val manager = app.getSystemService(NotificationManager::class.java)
        // `lastOrNull` gives null until the push has produced a notification, and `waitFor` treats
        // that as not ready.
        val notification = waitFor { shadowOf(manager).allNotifications.lastOrNull() }
        // Android 8 and later play the sound of the notification's channel
        val channel = manager.getNotificationChannel(notification.channelId)
        // Compares the raw resource's bytes with the bytes behind the channel's sound URI; equal
        // bytes show the channel uses the app's own sound file. The `!!` fails the test if the URI
        // cannot be opened.
        assertArrayEquals(app.resources.openRawResource(R.raw.notification_sound).readBytes(),
            app.contentResolver.openInputStream(channel.sound)!!.readBytes())
    }

    @Test
    fun privateRequestApprovedWithThePin() {
        val onServer = privateRequest()
        val activity = openPrivate()
        val commit = openPrivateCommit(activity)
        // Setting all four digits is enough to submit; no confirm button is tapped.
        commit.pinInput().setText(pin)

        // The activity finishes itself once the approval is done, which is what is waited for
        // before reading the server's status.
        waitFor { activity.isFinishing }
        assertEquals("APPROVED", onServer.status)
    }

    @Test
    fun wrongPinShowsItsError() {
        val onServer = privateRequest()
        val activity = openPrivate()
        val commit = openPrivateCommit(activity)

        // "1111" differs from `pin` ("2580"), so the check must fail.
        commit.pinInput().setText("1111")

        val error = commit.requireView().findViewById<TextView>(R.id.tv_fragment_push_commit_pin_input_error)
        waitFor { error.visibility == View.VISIBLE }
        // The expected text is looked up by its remote-string key rather than written out, so the
        // test follows whatever wording is configured.
        assertEquals(commit.getRemoteString("error_pin_wrong_try_again"), error.text.toString())
        // A wrong PIN leaves the request open on the server.
        assertEquals("PENDING", onServer.status)
    }

    @Test
    fun privateRequestDenied() {
        val onServer = privateRequest()
        val activity = openPrivate()
        val active = waitFor { activity.current() as? PushPrivateActiveFragment }
        waitFor { active.view?.text(R.id.tv_fragment_push_active_title)?.contains("Butikken") }

        // Cancel on the active screen, before any PIN, is enough to deny; the server records
        // CANCELLED.
        tap(activity.window.decorView, "Cancel")

        waitFor { activity.isFinishing }
        assertEquals("CANCELLED", onServer.status)
        // The toast uses its own view, so its text is read from `tv_view_toast_notification`;
        // `view!!` fails if the latest toast has no view.
        assertEquals(active.getRemoteString("toast_request_denied"), ShadowToast.getLatestToast().view!!.text(R.id.tv_view_toast_notification))
    }

    @Test
    fun twoPendingRequestsShownOldestFirstWithTheirMerchantAndBrowser() {
        // Both requests are queued before any push. Each round of the loop pushes the same cc2
        // value and expects the oldest still-pending request: "Butikken" first, then, once that is
        // cancelled, "Nettbanken".
        val first = privateRequest()
        val second = mips.createRequest(ssn, 2, "Logg inn", "Nettbanken", "Safari on iPhone")
        for ((request, merchant, browser) in listOf(Triple(first, "Butikken", "Firefox on Linux"), Triple(second, "Nettbanken", "Safari on iPhone"))) {
            val activity = openPrivate()
            val active = waitFor { activity.current() as? PushPrivateActiveFragment }
            waitFor { active.view?.text(R.id.tv_fragment_push_active_title)?.contains(merchant) }
            assertEquals(browser, active.requireView().text(R.id.tv_fragment_push_active_env_value))
            // Taps within the fragment's own view instead of the window, so only that screen's
            // "Cancel" can match.
            tap(active.requireView(), "Cancel")
            waitFor { activity.isFinishing }
            assertEquals("CANCELLED", request.status)
        }
    }

    @Test
    fun forgotPinSetOnTheSelfServicePageAndTheNewPinApprovesTheNextRequest() {
        privateRequest()
        val activity = openPrivate()
        // "Forgot PIN?" on the commit screen opens a dialog whose "Continue" leads to the
        // self-service page.
        tap(openPrivateCommit(activity).requireView(), "Forgot PIN?")
        // `getLatestDialog` may still return an older, closed dialog, so `takeIf` waits for one
        // that is actually showing.
        tap(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView, "Continue")
        submitSelfService(activity, "pin", "1470")

        // A fresh request is queued so the new PIN is proven on a request made after the change.
        val next = mips.createRequest(ssn, 2, "Logg inn", "Butikken", "Firefox on Linux")
        val second = openPrivate()
        // "1470" approving this request shows the server now holds the PIN set on the self-service
        // page.
        openPrivateCommit(second).pinInput().setText("1470")
        waitFor { second.isFinishing }
        assertEquals("APPROVED", next.status)
    }

    // endregion

    // region work ID

    @Test
    fun workRequestApprovedWithThePinOfItsCredential() {
        // The credential's ID is what `openWorkRequest` uses to make the request on the `work`
        // server.
        val credentialId = workCredential()
        val (requestId, activity) = openWorkRequest(credentialId)

        // With this single credential the test expects the commit screen directly, with no active
        // screen or "Continue" tap in between.
        val commit = waitFor { activity.current() as? PushWorkCommitFragment }
        waitFor { commit.view?.text(R.id.tv_fragment_push_commit_title)?.contains("Intranet") }
        // "Ixmevex Work" is the name `workCredential()` gets without a name argument, as the
        // mapping in the chosen-credential test also relies on.
        assertEquals("Ixmevex Work", commit.requireView().text(R.id.tv_fragment_push_commit_name))
        waitFor { commit.view?.findViewById<View>(R.id.cl_fragment_push_commit_pin_enter)?.visibility == View.VISIBLE }
        commit.pinInput().setText(pin)

        waitFor { activity.isFinishing }
        // The `work` server reports lower-case statuses, unlike the upper-case ones from `mips`.
        assertEquals("approved", work.requestStatus(requestId))
    }

    @Test
    fun workRequestApprovedWithThePinOfTheCredentialChosen() {
        val first = workCredential()
        val second = workCredential("Other Work")
        val (requestId, activity) = openWorkRequest(first, second, browserName = "Safari", reference = "WX-4711")
        val active = waitFor { activity.current() as? PushWorkActiveFragment }
        // Waits for the credential selector icon these two-credential tests rely on before reading
        // the screen.
        waitFor { active.view?.findViewById<View>(R.id.iv_fragment_push_active_select_id)?.visibility == View.VISIBLE }
        // The request shows the browser and reference it was made with
        assertEquals("Safari" to "WX-4711", active.requireView().text(R.id.tv_fragment_push_active_env_value) to active.requireView().text(R.id.tv_fragment_push_active_reference))
        // The one not shown is chosen in the sheet
        val shown = active.requireView().text(R.id.tv_fragment_push_active_name)
        // Picks the credential whose name is not shown. If "Ixmevex Work" is shown, `name` is
        // "Other Work" and `chosen` is `second`. `single` throws if the shown name matches neither
        // entry or both.
        val (name, chosen) = mapOf("Ixmevex Work" to first, "Other Work" to second).entries.single { it.key != shown }

        // Tapping the shown credential's name opens the selection sheet.
        tap(activity.window.decorView, shown!!)
        val sheet = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        tap(sheet.window!!.decorView, name)
        // Waits for the label to change to the picked name before continuing, so "Continue" goes
        // ahead with that credential.
        waitFor { active.view?.text(R.id.tv_fragment_push_active_name) == name }
        tap(activity.window.decorView, "Continue")

        // After "Continue", a new push for the chosen credential is queued on `work`; `takePush`
        // is polled until one exists, and that push is then delivered to the app.
        push(waitFor { work.takePush() })
        val commit = waitFor { activity.current() as? PushWorkCommitFragment }
        // Waits for the view model to mark the request as pending on this device before the PIN is
        // typed.
        waitFor { activity.pushWorkViewModel.state.workIdRequest.isPendingOnThisDevice() }
        waitFor { commit.view?.findViewById<View>(R.id.cl_fragment_push_commit_pin_enter)?.visibility == View.VISIBLE }
        commit.pinInput().setText(pin)

        waitFor { activity.isFinishing }
        assertEquals("approved", work.requestStatus(requestId))
        // The server must record the credential picked in the sheet, not the one first shown.
        assertEquals(chosen, work.requestCredential(requestId))
    }

    @Test
    fun workRequestDeniedWithCancel() {
        // Two credentials make the flow stop on the active screen, where "Cancel" is offered.
        val (requestId, activity) = openWorkRequest(workCredential(), workCredential("Other Work"))
        val active = waitFor { activity.current() as? PushWorkActiveFragment }
        waitFor { active.view?.findViewById<View>(R.id.iv_fragment_push_active_select_id)?.visibility == View.VISIBLE }

        tap(activity.window.decorView, "Cancel")

        waitFor { activity.isFinishing }
        assertEquals("denied", work.requestStatus(requestId))
    }

    @Test
    fun workRequestApprovedWithAFinger() {
        val credentialId = workCredential()
        // Both the fingerprint setting and the sensor's answer must be set before the request
        // opens, so the prompt appears and succeeds without any PIN.
        koin<ProtectedAppSettings.RW>().settingsUseFingerprint = true
        BiometricSensor.answer = BiometricSensor.Answer.SUCCEED
        val (requestId, activity) = openWorkRequest(credentialId)

        waitFor { activity.isFinishing }
        assertEquals("approved", work.requestStatus(requestId))
    }

    @Test
    fun cancelledFingerPromptFallsBackToThePin() {
        val credentialId = workCredential()
        koin<ProtectedAppSettings.RW>().settingsUseFingerprint = true
        // A cancelled prompt must leave the request pending and show the PIN entry instead.
        BiometricSensor.answer = BiometricSensor.Answer.CANCEL
        val (requestId, activity) = openWorkRequest(credentialId)

        val commit = waitFor { activity.current() as? PushWorkCommitFragment }
        waitFor { commit.view?.findViewById<View>(R.id.cl_fragment_push_commit_pin_enter)?.visibility == View.VISIBLE }
        assertEquals("pending", work.requestStatus(requestId))
        commit.pinInput().setText(pin)

        waitFor { activity.isFinishing }
        assertEquals("approved", work.requestStatus(requestId))
    }

    @Test
    fun expiredWorkRequestShowsItsEndSheet() {
        val credentialId = workCredential()
        val (requestId, activity) = openWorkRequest(credentialId)
        val commit = waitFor { activity.current() as? PushWorkCommitFragment }
        waitFor { commit.view?.findViewById<View>(R.id.cl_fragment_push_commit_pin_enter)?.visibility == View.VISIBLE }

        // `expireRequest` ends the request on the server and returns the push that tells the app,
        // which is delivered here.
        push(work.expireRequest(requestId))

        val title = commit.getRemoteString("err_id_requestStatus_aborted_expired_title")
        // There is no assert: the test passes once a showing dialog's texts include the expired
        // title, and fails when `waitFor` times out.
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { title in texts(it) } }
    }

    // endregion

    private fun View.text(id: Int): String? = findViewById<TextView>(id)?.text?.toString()

    /**
     * Throws if the fragment's view is gone, or fails the cast if the PIN field is missing.
     */
    private fun Fragment.pinInput(): TextView = requireView().findViewById(R.id.pin_fragment_push_commit_pin)

    /**
     * Two levels down: the activity's primary navigation fragment hosts the screens, and its child
     * manager's primary fragment is the screen shown. Either level is null while not yet set.
     */
    private fun FragmentActivity.current(): Fragment? =
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    /** Runs the main looper (50 ms of its clock a turn) until [value] gives a non-null, non-false answer; work on Dispatchers.IO needs real time. */
    private fun <T : Any> waitFor(timeoutMs: Long = 10_000, value: () -> T?): T {
        // The deadline is in wall-clock time, not looper time.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Advances the looper's clock 50 ms each turn. Each turn also sleeps at least 20 ms of
            // real time, so the default 10 000 ms allows at most about 500 turns, or roughly 25 s
            // of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val v = value()
            // A lambda returning `false` counts as not ready, the same as null; `true` or any
            // other object ends the wait.
            if (v != null && v != false) return v
            // The deadline is checked after `value()`, so one last check always runs before the
            // timeout.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }
}
