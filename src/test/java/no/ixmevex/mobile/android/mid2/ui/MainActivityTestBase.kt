package no.ixmevex.mobile.android.mid2.ui

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.graphics.Rect
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.storage.OpenAppStorage
import no.ixmevex.mobile.android.mid2.domain.model.AccountStatus
import no.ixmevex.mobile.android.mid2.domain.model.CredentialStatus
import no.ixmevex.mobile.android.mid2.domain.model.DeviceName
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.InternationalNumber
import no.ixmevex.mobile.android.mid2.domain.model.Otp
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.Ssn
import no.ixmevex.mobile.android.mid2.domain.model.WorkActivationCode
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.base.BaseUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.ui.activity.MainActivity
import no.ixmevex.mobile.android.mid2.ui.activity.SelfServiceActivity
import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppPinInput
import no.ixmevex.mobile.android.mid2.service.IDAppFirebaseMessagingService
import no.ixmevex.mobile.android.mid2.ui.activity.PushWorkActivity
import no.ixmevex.mobile.stubs.MipsServer
import no.ixmevex.mobile.util.Environment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.WorkIdApiStandIn
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.io.File
import java.util.concurrent.TimeUnit

/** MainActivity with the MIPS and work-ID stand-ins on loopback; Koin as the app starts it. */
abstract class MainActivityTestBase {

    protected val ssn = "01017012343"
    protected val phone = "+4791234567"
    protected val mips = MipsServer()
    protected lateinit var work: WorkIdApiStandIn
    protected val app: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startStandIns() {
        mips.start(0)
        mips.addUser(ssn, phone, "Kari Nordmann")
        work = WorkIdApiStandIn.start()
        app.getSharedPreferences("work_id_api", Context.MODE_PRIVATE).edit()
            .putString("base_url", work.baseUrl).putString("certificate_pins", "").commit()
    }

    @After
    fun stopAll() {
        mips.stop()
        work.stop()
        System.clearProperty(Environment.LOCAL_URL_PROPERTY)
        System.clearProperty(Environment.LOCAL_KEY_PROPERTY)
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    protected inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    protected fun <R> BaseUseCase.Request<R>.answer(useCase: BaseUseCase): R =
        when (val result = runBlocking { process(useCase) }) {
            is Either.Success -> result.value
            is Either.Failure -> throw AssertionError("failed: $result", result.exception)
        }

    /** The user's private ID activated at the MIPS stand-in with PIN 2580, as the activation screens leave it. */
    protected fun activatePrivateId() {
        val useCase = koin<PrivateIdUseCase>()
        val number = InternationalNumber(phone, "+47 912 34 567")
        PrivateIdUseCase.Request.RequestActivationCode(Ssn(ssn), number).answer(useCase)
        PrivateIdUseCase.Request.Activate(Ssn(ssn), number, Otp(mips.users[ssn]!!.lastSms), Pin("2580"), FirebaseToken("fcm"))
            .answer(useCase)
    }

    /**
     * This phone's authenticator (made once) and a credential at [issuer] (its [color] and [logo]) activated with [pin] at
     * the work-ID stand-in; its id.
     */
    protected fun workCredential(issuer: String = "Ixmevex Work", pin: String = "2580", color: String = "#1F4E79", logo: File? = null): String {
        val workId = koin<WorkIdUseCase>()
        if (!WorkIdUseCase.Request.IsAuthenticatorPresent().answer(workId)) {
            WorkIdUseCase.Request.CheckAndUpdateRsaKey().answer(workId)
            WorkIdUseCase.Request.CreateAuthenticator(DeviceName("Test phone"), FirebaseToken("fcm-token-0001")).answer(workId)
        }
        val code = work.addActivationCode("Alice Example", 4711L, issuer, issuerColor = color, issuerLogo = logo)
        val credential = WorkIdUseCase.Request.CreateCredential(WorkActivationCode(code), ixmevexId = "").answer(workId)
        // A further credential of the user, whose account is already active, is activated with the PIN the user has
        if (credential.accountStatus == AccountStatus.active) {
            WorkIdUseCase.Request.UpdateCredentialStatus(credential.id, Pin(pin), CredentialStatus.active).answer(workId)
        } else {
            WorkIdUseCase.Request.SetCredentialPin(credential.id, Pin(pin)).answer(workId)
        }
        WorkIdUseCase.Request.UpdateCredentials().answer(workId)
        return credential.id
    }

    /** An FCM data message handed to the messaging service, as Firebase delivers it. */
    protected fun push(data: Map<String, String>) {
        Robolectric.setupService(IDAppFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(data).build())
    }

    /** The activity the notification shown for a push opens, as a tap on it would. */
    protected inline fun <reified A : Activity> openFromNotification(): A {
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(A::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /** A login request for [credentialIds] (made in [browserName] with [reference]) at the stand-in, its push received, and PushWorkActivity opened from its notification. */
    protected fun openWorkRequest(vararg credentialIds: String, browserName: String? = null, reference: String? = null): Pair<String, PushWorkActivity> {
        push(work.createPendingRequest(*credentialIds, browserName = browserName, reference = reference))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil { manager.allNotifications.isNotEmpty() }
        val activity = openFromNotification<PushWorkActivity>()
        return activity.intent.getStringExtra(PushWorkActivity.PushWorkIdNotification.WORK_ID_REQUEST_ID)!! to activity
    }

    /** Home, launched with this year's December prompt already answered. */
    protected fun home(): MainActivity = run {
        koin<OpenAppStorage>().christmasModeLastAskedYear = java.time.ZonedDateTime.now().year
        launch().get()
    }.also { activity ->
        try { waitUntil { activity.onScreen(R.id.homeFragment) && activity.currentFragment()?.view != null } }
        catch (e: AssertionError) { throw AssertionError("on ${activity.activityNavController.currentDestination} ${activity.currentFragment()}", e) }
    }

    /** The launcher, settled on its first screen. */
    protected fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { idle(2000) }

    /** Runs the main looper's tasks due within [millis] of virtual time, in small steps. */
    protected fun idle(millis: Long) {
        repeat((millis / 50).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        }
    }

    /** Polls [condition] while the background work (Dispatchers.IO, BCrypt) runs, for at most 20 s. */
    protected fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out")
            idle(50)
            Thread.sleep(20)
        }
    }

    protected fun MainActivity.currentFragment(): Fragment? =
        (supportFragmentManager.findFragmentById(no.ixmevex.mobile.android.mid2.R.id.activity_main_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    protected fun MainActivity.onScreen(destinationId: Int) =
        activityNavController.currentDestination?.id == destinationId

    /** The texts of the visible text views in [view] and below it. */
    protected fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun <T : View> MainActivity.view(id: Int): T = currentFragment()!!.requireView().findViewById(id)

    /** The shown text view in [view] and below it whose text is [text]. */
    protected fun findText(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Taps [text] once the user sees it under [view], laid out, and the clickable view that holds it (if any) is enabled:
     * scrolled into sight and touched at its centre in its window, so the tap reaches whatever is drawn there.
     */
    protected fun tap(view: View, text: String) {
        waitUntil {
            !view.rootView.isLayoutRequested && findText(view, text)?.let { shown ->
                generateSequence(shown) { it.parent as? View }.firstOrNull { it.isClickable }?.isEnabled != false } == true
        }
        idle(300) // animations under way (a field's error fading out) end before the finger lands
        val target = findText(view, text)!!
        val window = view.rootView
        target.requestRectangleOnScreen(Rect(0, 0, target.width, target.height), true)
        val xy = IntArray(2).also { target.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, xy[0] + target.width / 2f, xy[1] + target.height / 2f, 0)
            window.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The next activity [activity] starts, waited for. */
    protected fun waitForStarted(activity: Activity): Intent {
        var intent: Intent? = null
        waitUntil { shadowOf(activity).peekNextStartedActivity()?.also { intent = it } != null }
        return shadowOf(activity).nextStartedActivity.also { assertEquals(intent, it) }
    }

    /**
     * The self-service page [from] opens, its form sent with [field] = [value]. Robolectric's WebView renders no page, so
     * the page it was asked to load is fetched and posted here as a browser would, and the redirect goes to the
     * activity's WebViewClient, which ends it with RESULT_OK at the complete URL; the result goes back to [from].
     */
    protected fun submitSelfService(from: Activity, field: String, value: String) {
        val intent = waitForStarted(from)
        assertEquals(SelfServiceActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(SelfServiceActivity::class.java, intent).setup().get()
        val webView = page.findViewById<WebView>(R.id.wv_activity_self_service)
        waitUntil { shadowOf(webView).lastLoadedUrl != null }
        val url = URL(shadowOf(webView).lastLoadedUrl)
        assertTrue(url.readText().contains("<input name=\"$field\""))
        val post = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            instanceFollowRedirects = false
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            outputStream.use { it.write("$field=${URLEncoder.encode(value, "UTF-8")}".toByteArray()) }
        }
        val redirect = Uri.parse(post.getHeaderField("Location"))
        webView.webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        shadowOf(from).receiveResult(intent, Activity.RESULT_OK, null)
        idle(500)
    }

    protected fun MainActivity.openChangePin() {
        activityNavController.navigate(R.id.changePinFragment, bundleOf("credentialId" to ""))
        idle(500)
    }

    /** PINs typed one after another on the change-PIN screen. */
    protected fun MainActivity.enterPins(vararg pins: String) = pins.forEach {
        view<IdAppPinInput>(R.id.pin_fragment_change_pin).setText(it)
        idle(400)
    }
}
