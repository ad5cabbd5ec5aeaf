package no.ixmevex.mobile.android.mid2.ui.home

import android.app.Dialog
import android.content.ClipboardManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.storage.OpenAppStorage
import no.ixmevex.mobile.android.mid2.domain.model.DeviceName
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken
import no.ixmevex.mobile.android.mid2.domain.model.WorkActivationCode
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.ui.MainActivityTestBase
import no.ixmevex.mobile.android.mid2.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The home screen from MainActivity, with IDs and 2FA tokens stored through the use cases and the stand-ins on loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1000dp") // a tall screen, so every row of the list is laid out
class HomeTest : MainActivityTestBase() {

    // "12345678901234567890", the secret of RFC 6238's examples, and another one
    private val secretA = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ"
    private val secretB = "JBSWY3DPEHPK3PXPJBSWY3DPEHPK3PXP"

    private fun addToken(issuer: String, label: String, secret: String) = IdAppUseCase.Request.CreateTwoFaToken(
        TwoFaToken.parseUriString("otpauth://totp/$issuer:$label?secret=$secret&issuer=$issuer")
    ).answer(koin<IdAppUseCase>())

    private fun tokens() = IdAppUseCase.Request.GetTwoFaTokenList().answer(koin<IdAppUseCase>())

    private fun activateWorkCredential(): String {
        val useCase = koin<WorkIdUseCase>()
        WorkIdUseCase.Request.CheckAndUpdateRsaKey().answer(useCase)
        WorkIdUseCase.Request.CreateAuthenticator(DeviceName("Test phone"), FirebaseToken("fcm-token-0001")).answer(useCase)
        val code = work.addActivationCode("Alice Example", 4711L, issuerName = "Acme Work")
        val credential = WorkIdUseCase.Request.CreateCredential(WorkActivationCode(code), ixmevexId = "").answer(useCase)
        WorkIdUseCase.Request.SetCredentialPin(credential.id, Pin("1357")).answer(useCase)
        WorkIdUseCase.Request.UpdateCredentials().answer(useCase)
        return credential.id
    }

    /** Home, launched with this year's December prompt already answered. */
    private fun home(): MainActivity = run {
        koin<OpenAppStorage>().christmasModeLastAskedYear = java.time.ZonedDateTime.now().year
        launch().get()
    }.also { activity ->
        try { waitUntil { activity.onScreen(R.id.homeFragment) && activity.currentFragment()?.view != null } }
        catch (e: AssertionError) { throw AssertionError("on ${activity.activityNavController.currentDestination} ${activity.currentFragment()}", e) }
    }

    private fun MainActivity.listTexts() = texts(view<RecyclerView>(R.id.rv_fragment_home_accounts))

    private fun MainActivity.clickItem(text: String) {
        tap(window.decorView, text)
        idle(300)
    }

    private fun sheet(): Dialog = ShadowDialog.getLatestDialog()

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** RFC 6238 TOTP (SHA-1, 6 digits, 30 s) of the base32 [secret] at [time] ms, written out apart from the app's code. */
    private fun totp(secret: String, time: Long): String {
        val bits = secret.map { "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(it).toString(2).padStart(5, '0') }.joinToString("")
        val key = bits.chunked(8).filter { it.length == 8 }.map { it.toInt(2).toByte() }.toByteArray()
        val counter = java.nio.ByteBuffer.allocate(8).putLong(time / 30_000).array()
        val hash = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key, "HmacSHA1")) }.doFinal(counter)
        val offset = hash.last().toInt() and 0xf
        val value = java.nio.ByteBuffer.wrap(hash, offset, 4).int and 0x7fffffff
        return (value % 1_000_000).toString().padStart(6, '0')
    }

    private fun assertCurrentCode(secret: String, shown: String) {
        val now = System.currentTimeMillis()
        val code = shown.replace(" ", "")
        assertTrue("$code", code == totp(secret, now) || code == totp(secret, now - 30_000))
    }

    @Test
    fun listsPrivateIdWorkCredentialAndTwoTokensWithTheirCodes() {
        activatePrivateId()
        mips.users[ssn]!!.termsAccepted = true
        activateWorkCredential()
        addToken("Example", "alice", secretA)
        addToken("Mail", "bob", secretB)
        val activity = home()
        waitUntil { activity.listTexts().containsAll(listOf("Acme Work", "Example", "alice", "Mail", "bob")) }
        assertTrue(activity.listTexts().toString(), activity.listTexts().any { it.contains("Kari", ignoreCase = true) })

        activity.clickItem("alice")
        assertCurrentCode(secretA, sheet().text(R.id.tv_fragment_home_twofa_actions_code))
        sheet().dismiss()
        activity.clickItem("bob")
        assertCurrentCode(secretB, sheet().text(R.id.tv_fragment_home_twofa_actions_code))
    }

    @Test
    fun twoFaSheetCopiesRenamesAndRemoves() {
        addToken("Example", "alice", secretA)
        addToken("Mail", "bob", secretB)
        val activity = home()
        waitUntil { "alice" in activity.listTexts() }

        activity.clickItem("alice")
        val code = sheet().text(R.id.tv_fragment_home_twofa_actions_code).replace(" ", "")
        sheet().findViewById<View>(R.id.iv_fragment_home_twofa_actions_code_copy).performClick()
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertEquals(code, clip)

        sheet().findViewById<View>(R.id.tv_fragment_home_twofa_actions_rename).performClick()
        waitUntil { activity.currentFragment()?.view?.findViewById<View>(R.id.et_fragment_change_twofa_info) != null }
        val field = activity.view<TextView>(R.id.et_fragment_change_twofa_info)
        waitUntil { field.text.toString() == "alice" }
        field.text = "Work mail"
        activity.view<View>(R.id.b_fragment_change_twofa_info_save).performClick()
        waitUntil { tokens().any { it.label == "Work mail" } }

        activity.activityNavController.navigate(R.id.homeFragment)
        waitUntil { activity.currentFragment()?.view?.findViewById<View>(R.id.rv_fragment_home_accounts) != null }
        waitUntil { "bob" in activity.listTexts() }
        activity.clickItem("bob")
        sheet().findViewById<View>(R.id.tv_fragment_home_twofa_actions_remove).performClick()
        idle(300)
        sheet().findViewById<View>(R.id.b_dialog_general_positive).performClick()
        waitUntil { tokens().map { it.label } == listOf("Work mail") }
    }

    @Test
    fun idSheetRemovesAWorkCredential() {
        addToken("Example", "alice", secretA)
        activateWorkCredential()
        val activity = home()
        waitUntil { "Acme Work" in activity.listTexts() }

        activity.clickItem("Acme Work")
        assertEquals("Acme Work", sheet().text(R.id.tv_fragment_home_id_actions_name))
        sheet().findViewById<View>(R.id.tv_fragment_home_id_actions_remove).performClick()
        idle(300)
        sheet().findViewById<View>(R.id.b_dialog_general_positive).performClick()
        waitUntil { WorkIdUseCase.Request.GetCredentialList().answer(koin<WorkIdUseCase>()).isEmpty() }
        waitUntil { "Acme Work" !in activity.listTexts() }
    }

    @Test
    fun tipsPagerShowsTheStandInsTipsAndHidesOne() {
        addToken("Example", "alice", secretA)
        val activity = home()
        val pager = activity.view<ViewPager2>(R.id.vp_fragment_home_tips)
        waitUntil { pager.visibility == View.VISIBLE && pager.adapter!!.itemCount == 3 }
        idle(300)
        assertTrue(texts(pager).toString(), "Back up your 2FA tokens" in texts(pager))

        pager.findViewById<View>(R.id.iv_fragment_tip_item_hide).performClick()
        waitUntil { pager.adapter!!.itemCount == 2 }
        idle(300)
        assertFalse(texts(pager).toString(), "Back up your 2FA tokens" in texts(pager))
    }

    @Test
    fun offlineShowsTheBanner() {
        addToken("Example", "alice", secretA)
        val activity = home()
        val banner = activity.view<View>(R.id.cl_fragment_home_include_offline_container)
        assertEquals(View.GONE, banner.visibility)

        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, false)
        )
        connectivity.networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        waitUntil { banner.visibility == View.VISIBLE }
        assertEquals("Offline", activity.view<TextView>(R.id.tv_include_offline_title).text.toString())
    }

    @Test
    fun rateDialogAppearsAfterFiveSuccessfulEvents() {
        addToken("Example", "alice", secretA)
        val useCase = koin<IdAppUseCase>()
        repeat(5) { IdAppUseCase.Request.IncreaseSuccessfulEventCount().answer(useCase) }
        home()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_dialog_rate_app_title) != null }
        assertTrue(sheet().isShowing)
        assertEquals("Rate the app", sheet().text(R.id.tv_dialog_rate_app_title))
        waitUntil { !IdAppUseCase.Request.GetIsAppRatePending().answer(useCase) }
    }
}
