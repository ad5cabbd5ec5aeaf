/*
 * Runs IdAppUseCase end to end through the instance Koin holds once the application has started.
 * The tests cover 2FA tokens stored, renamed, backed up and restored; tips and help fetched; the
 * rate-app counter; connectivity-driven app state; and lists loaded at start. Every request goes
 * through the answer helper, which blocks on process and unwraps the Either, so any Failure fails
 * the test with its exception as the cause. Data that arrives through flows after a request
 * returns is awaited with first under a ten-second timeout. Koin and Firebase are torn down after
 * each test.
 */
package no.ixmevex.mobile.android.mid2.domain.usecase

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import no.ixmevex.mobile.android.mid2.IxmevexIDApp
import no.ixmevex.mobile.android.mid2.domain.model.BackupFileWrongPassword
import no.ixmevex.mobile.android.mid2.domain.model.HomeImageUrl
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase.Request
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.backupTwoFA
import no.ixmevex.mobile.android.mid2.helpers.getTwoFAFromBackup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.LocalDate

/** The IdApp jobs through IdAppUseCase as the app's start wires it, against the Firebase stand-ins' data file. */
@RunWith(RobolectricTestRunner::class)
class IdAppUseCaseTest {

    private val app = ApplicationProvider.getApplicationContext<IxmevexIDApp>()
    private lateinit var useCase: IdAppUseCase

    @Before
    fun setUp() {
        // The app's start (BaseApp) has started Koin with all its modules.
        useCase = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    /**
     * Success yields its value. Failure is rethrown as an AssertionError that carries the original
     * exception, so a test stops at the first failing request.
     */
    private fun <R> Request<R>.answer(): R = runBlocking {
        when (val result = process(useCase)) {
            is Either.Success -> result.value
            is Either.Failure -> throw AssertionError("failed: $result", result.exception)
        }
    }

    @Test
    fun twoFaTokenAddedListedRenamedCodeCheckedAndDeleted() {
        // RFC 6238 SHA1 key "12345678901234567890": at 59 s (counter 1) the 8-digit code is 94287082
        val token = TwoFaToken.parseUriString(
            "otpauth://totp/Example:alice@example.com?secret=GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ&issuer=Example&digits=8"
        )
        Request.CreateTwoFaToken(token).answer()

        // single() also asserts that exactly one token was stored.
        val stored = Request.GetTwoFaTokenList().answer().single()
        assertEquals("Example" to "alice@example.com", stored.issuer to stored.label)
        // getHOTP takes a counter, not a time. With a 30-second period, the Long division 59 / 30
        // gives counter 1.
        assertEquals("94287082", stored.getHOTP(59L / stored.period))
        assertTrue(Request.IsTwoFaActivated().answer())

        Request.UpdateTwoFaLabel(stored.id, "bob").answer()
        assertEquals("bob", Request.GetTwoFaToken(stored.id).answer()!!.label)
        // The list flow's current value is checked as well, so the rename must reach observers and
        // not only single reads.
        assertEquals("bob", Request.GetTwoFaTokenListFlow().answer().value!!.single().label)

        Request.DeleteTwoFaToken(stored.id).answer()
        assertEquals(emptyList<TwoFaToken>(), Request.GetTwoFaTokenList().answer())
        // Once the only token is gone, the app no longer counts 2FA as activated.
        assertFalse(Request.IsTwoFaActivated().answer())
    }

    @Test
    fun backupOfTwoTokensImportedBackAndRefusedWithWrongPassword(): Unit = runBlocking {
        // The two tokens differ in issuer, algorithm and period, so a backup that dropped any of
        // these fields would not round-trip.
        listOf(
            "otpauth://totp/Example:alice?secret=JBMRJ6EKCWZR0FQOGWITP2VPTILP1DCI&issuer=Example",
            "otpauth://totp/Acme:bob?secret=GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ&issuer=Acme&algorithm=SHA256&period=60"
        ).forEach { Request.CreateTwoFaToken(TwoFaToken.parseUriString(it)).answer() }
        val tokens = Request.GetTwoFaTokenList().answer()

        // The cast throws ClassCastException if the backup failed. The password contains a space
        // on purpose, to cover non-word characters.
        val file = (backupTwoFA(app, "pass word".toCharArray(), tokens) as Either.Success).value
        // The originals are deleted so that the later list holds only what the import puts back.
        tokens.forEach { Request.DeleteTwoFaToken(it.id).answer() }

        val wrong = getTwoFAFromBackup(app, Uri.fromFile(file), "wrong".toCharArray())
        // Either.Failure compares by value, so this asserts the exact error object for a wrong
        // password.
        assertEquals(Either.Failure(BackupFileWrongPassword), wrong)

        val restored = (getTwoFAFromBackup(app, Uri.fromFile(file), "pass word".toCharArray()) as Either.Success).value
        Request.ImportTwoFaTokens(restored).answer()
        val imported = Request.GetTwoFaTokenList().answer()
        assertEquals(tokens.map { it.toUri() }, imported.map { it.toUri() })
        // Matching codes at counter 7 show that the restored secrets produce the same output as
        // the originals.
        assertEquals(tokens.map { it.getHOTP(7) }, imported.map { it.getHOTP(7) })
    }

    @Test
    fun tipsFetchedAndAHiddenTipStaysHiddenAfterARefresh(): Unit = runBlocking {
        // The flow is taken before the first update so that it observes every change.
        val tipListFlow = Request.GetTipListFlow().answer()
        Request.UpdateTips("no").answer()
        withTimeout(10_000) { tipListFlow.first { it.size == 2 } }

        // Tip 1 is hidden while the Norwegian list of two tips is showing.
        Request.HideTip(1).answer()
        assertEquals(listOf(true, false), tipListFlow.value.map { it.isHidden })

        Request.UpdateTips("en").answer()
        val tips = withTimeout(10_000) { tipListFlow.first { it.size == 3 } }
        // After the English refresh brings three tips, id 1 is still hidden and the new ids are
        // visible. The hidden flag therefore survives the list being replaced.
        assertEquals(listOf(1 to true, 2 to false, 3 to false), tips.map { it.id to it.isHidden })
        assertEquals("Use a lock code", tips[1].title)
    }

    @Test
    fun helpFetchedForALanguage() {
        val help = Request.GetHelp("en").answer()
        assertEquals(listOf("private_id", "twofa", "connection"), help.map { it.key })
        assertEquals(listOf("p1", "p2"), help[0].helpItems.map { it.article_id })
        assertEquals("Add a 2FA token", help[1].helpItems.single().article_title)
    }

    @Test
    fun rateAppPendingAtFiveAndTwentyEventsUntilRated() {
        // Each call records one successful event.
        fun events(count: Int) = repeat(count) { Request.IncreaseSuccessfulEventCount().answer() }

        // Trace: 4 events are not enough, and the 5th makes a rating pending. Showing the dialog
        // clears it. 14 more events (19 in all) stay quiet until the 20th makes it pending again.
        // Rating the app clears it.
        events(4)
        assertFalse(Request.GetIsAppRatePending().answer())
        events(1)
        assertTrue(Request.GetIsAppRatePending().answer())
        Request.RateAppDialogShowed().answer()
        assertFalse(Request.GetIsAppRatePending().answer())
        events(14)
        assertFalse(Request.GetIsAppRatePending().answer())
        events(1)
        assertTrue(Request.GetIsAppRatePending().answer())
        Request.UserRatedApp().answer()
        assertFalse(Request.GetIsAppRatePending().answer())
    }

    @Test
    fun appStateFollowsConnectivity(): Unit = runBlocking {
        val appStateFlow = Request.GetAppStateFlow().answer()
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The test polls until the app has registered a network callback; otherwise the onLost
        // below would reach no one.
        withTimeout(10_000) { while (connectivity.networkCallbacks.isEmpty()) delay(10) }

        // The active network is removed and every registered callback hears onLost, so the state
        // should turn offline.
        connectivity.setActiveNetworkInfo(null)
        connectivity.networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        withTimeout(10_000) { appStateFlow.first { it.isOffline } }

        // A connected Wi-Fi network is restored before onAvailable, so the app sees itself online
        // again.
        connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
        )
        connectivity.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        withTimeout(10_000) { appStateFlow.first { !it.isOffline } }
    }

    @Test
    fun issuerLogosAndThisMonthsHomeImageFetchedAtStart(): Unit = runBlocking {
        // Issuer logos load at start without any request. They arrive ordered Acme, then Example.
        val logos = withTimeout(10_000) { Request.GetTwoFaIssuerLogoUrlListFlow().answer().first { it.isNotEmpty() } }
        assertEquals(listOf("Acme", "Example"), logos.map { it.issuer })
        assertTrue(logos[0].logoUrl.endsWith("twofa_issuer_logos/Acme.svg"))

        // The flow starts at HomeImageUrl.EMPTY, so the test waits for the loaded value.
        val home = withTimeout(10_000) { Request.GetHomeImageUrlListFlow().answer().first { it != HomeImageUrl.EMPTY } }!!
        assertEquals(LocalDate.now().month, home.month)
        // The image path is built from the month's number, so it changes with the current month.
        assertTrue(home.right.endsWith("home_images/${home.month.value}_right.svg"))
    }
}
