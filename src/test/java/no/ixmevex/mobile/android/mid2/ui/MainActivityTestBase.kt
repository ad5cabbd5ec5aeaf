package no.ixmevex.mobile.android.mid2.ui

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.InternationalNumber
import no.ixmevex.mobile.android.mid2.domain.model.Otp
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.Ssn
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.base.BaseUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.ui.activity.MainActivity
import no.ixmevex.mobile.stubs.MipsServer
import no.ixmevex.mobile.util.Environment
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.WorkIdApiStandIn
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

    /** Taps [text] once the user sees it under [root] and the clickable view that holds it is enabled. */
    protected fun tap(root: View, text: String) {
        fun target(): View? = generateSequence(shownText(root, text)) { it.parent as? View }.firstOrNull { it.isClickable }
        waitUntil { target()?.isEnabled == true }
        target()!!.performClick()
    }

    protected fun shownText(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownText(view.getChildAt(it), text) }
        else -> null
    }

    protected fun <T : View> MainActivity.view(id: Int): T = currentFragment()!!.requireView().findViewById(id)
}
