/*
 * Tests MainActivity's home screen under Robolectric. Each test first seeds data through the use
 * cases taken from koin: a private ID, work credentials or 2FA tokens. It then opens the screen
 * with home() and polls the accounts list with waitUntil until those entries show. Tapping a row's
 * text opens a sheet, and sheet() reads it back as the latest dialog. Shown codes are checked
 * against a TOTP computed here, apart from the app's code. Other tests cover the clipboard,
 * renaming, removal, unblocking through the self-service page, rendered colours and logos, the add
 * menu's layout, the tips pager, the offline banner and the rate dialog.
 */
package no.ixmevex.mobile.android.mid2.ui.home

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.webkit.WebResourceRequest
import android.widget.ImageView
import android.content.ClipboardManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.runBlocking
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.storage.RemoteConfigStorage
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.ui.MainActivityTestBase
import no.ixmevex.mobile.android.mid2.ui.activity.MainActivity
import no.ixmevex.mobile.android.mid2.ui.activity.SelfServiceActivity
import no.ixmevex.mobile.android.mid2.ui.view.custom.ExpandableFabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The home screen from MainActivity, with IDs and 2FA tokens stored through the use cases and the stand-ins on loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1000dp") // a tall screen, so every row of the list is laid out
class HomeTest : MainActivityTestBase() {

    // "12345678901234567890", the secret of RFC 6238's examples, and another one
    private val secretA = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ"
    private val secretB = "JBMRJ6EKCWZR0FQOGWITP2VPTILP1DCI"

    private fun addToken(issuer: String, label: String, secret: String) = IdAppUseCase.Request.CreateTwoFaToken(
        TwoFaToken.parseUriString("otpauth://totp/$issuer:$label?secret=$secret&issuer=$issuer")
    ).answer(koin<IdAppUseCase>())

    /**
     * Reads the stored tokens back through the use case, so renames and removals are checked in
     * storage and not only on screen.
     */
    private fun tokens() = IdAppUseCase.Request.GetTwoFaTokenList().answer(koin<IdAppUseCase>())

    /**
     * The texts shown in the home accounts list, which the tests poll before tapping a row.
     */
    private fun MainActivity.listTexts() = texts(view<RecyclerView>(R.id.rv_fragment_home_accounts))

    /**
     * Taps whichever view in the window shows this text, then idles 300 ms so the sheet the tap
     * opens is up before sheet() is read.
     */
    private fun MainActivity.clickItem(text: String) {
        tap(window.decorView, text)
        idle(300)
    }

    /**
     * Returns only the newest dialog. Once a confirm dialog opens over a sheet, this returns the
     * confirm dialog, which is how the remove flows reach its positive button.
     */
    private fun sheet(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Finds the TextView in the dialog. If the dialog lacks this id, the call fails on null
     * instead of giving empty text.
     */
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** RFC 6238 TOTP (SHA-1, 6 digits, 30 s) of the base32 [secret] at [time] ms, written out apart from the app's code. */
    private fun totp(secret: String, time: Long): String {
        // Decodes base32: each letter's index in the alphabet becomes 5 bits. For example, 'G' is
        // index 6, giving 00110, and 32 letters give 160 bits.
        val bits = secret.map { "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(it).toString(2).padStart(5, '0') }.joinToString("")
        // Cuts the bits into bytes and drops a trailing piece shorter than 8. For secretA, 160
        // bits give exactly 20 bytes.
        val key = bits.chunked(8).filter { it.length == 8 }.map { it.toInt(2).toByte() }.toByteArray()
        // The counter is the number of whole 30-second steps since the epoch, as an 8-byte
        // big-endian value. For example, 59 000 ms gives 1.
        val counter = java.nio.ByteBuffer.allocate(8).putLong(time / 30_000).array()
        val hash = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key, "HmacSHA1")) }.doFinal(counter)
        // Dynamic truncation takes the low 4 bits of the hash's last byte as an offset from 0 to
        // 15. The 4 bytes read from there always fit in the 20-byte SHA-1 hash.
        val offset = hash.last().toInt() and 0xf
        // Masking the top bit leaves a non-negative 31-bit number.
        val value = java.nio.ByteBuffer.wrap(hash, offset, 4).int and 0x7fffffff
        // Keeps the last six decimal digits and pads them with zeros. For example, 1234 becomes
        // "001234".
        return (value % 1_000_000).toString().padStart(6, '0')
    }

    private fun assertCurrentCode(secret: String, shown: String) {
        val now = System.currentTimeMillis()
        // Spaces are stripped, so a code shown in digit groups compares equal to the plain digits.
        val code = shown.replace(" ", "")
        // Also accepts the previous 30-second step, so the check holds if a step boundary passes
        // between the sheet showing its code and this comparison.
        assertTrue("$code", code == totp(secret, now) || code == totp(secret, now - 30_000))
    }

    @Test
    fun listsPrivateIdWorkCredentialAndTwoTokensWithTheirCodes() {
        activatePrivateId()
        mips.users[ssn]!!.termsAccepted = true
        workCredential("Acme Work")
        addToken("Example", "alice", secretA)
        addToken("Mail", "bob", secretB)
        val activity = home()
        waitUntil { activity.listTexts().containsAll(listOf("Acme Work", "Example", "alice", "Mail", "bob")) }
        // The private ID row is found by any text containing "Kari", in any case. On failure the
        // message prints the whole list.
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
        // The code as shown, with spaces removed. Copying must therefore place the bare digits on
        // the clipboard.
        val code = sheet().text(R.id.tv_fragment_home_twofa_actions_code).replace(" ", "")
        sheet().findViewById<View>(R.id.iv_fragment_home_twofa_actions_code_copy).performClick()
        // The !! fails the test if the copy action left no clip.
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertEquals(code, clip)

        sheet().findViewById<View>(R.id.tv_fragment_home_twofa_actions_rename).performClick()
        // Rename opens another screen. The test waits for its field to exist, then for the field
        // to hold the current label, before overwriting it.
        waitUntil { activity.currentFragment()?.view?.findViewById<View>(R.id.et_fragment_change_twofa_info) != null }
        val field = activity.view<TextView>(R.id.et_fragment_change_twofa_info)
        waitUntil { field.text.toString() == "alice" }
        field.text = "Work mail"
        activity.view<View>(R.id.b_fragment_change_twofa_info_save).performClick()
        // The new label is checked in storage through tokens().
        waitUntil { tokens().any { it.label == "Work mail" } }

        // Returns to home by navigation and waits for the list view before looking for bob.
        activity.activityNavController.navigate(R.id.homeFragment)
        waitUntil { activity.currentFragment()?.view?.findViewById<View>(R.id.rv_fragment_home_accounts) != null }
        waitUntil { "bob" in activity.listTexts() }
        activity.clickItem("bob")
        // Remove opens a confirm dialog. After idling, sheet() returns that dialog, and its
        // positive button confirms the removal.
        sheet().findViewById<View>(R.id.tv_fragment_home_twofa_actions_remove).performClick()
        idle(300)
        sheet().findViewById<View>(R.id.b_dialog_general_positive).performClick()
        // Exactly one token remains: bob is removed and alice survives under her new label.
        waitUntil { tokens().map { it.label } == listOf("Work mail") }
    }

    @Test
    fun idSheetRemovesAWorkCredential() {
        addToken("Example", "alice", secretA)
        workCredential("Acme Work")
        val activity = home()
        waitUntil { "Acme Work" in activity.listTexts() }

        activity.clickItem("Acme Work")
        assertEquals("Acme Work", sheet().text(R.id.tv_fragment_home_id_actions_name))
        val (band, name, remove) = listOf(R.id.v_fragment_home_id_actions_title, R.id.tv_fragment_home_id_actions_name, R.id.tv_fragment_home_id_actions_remove)
            .map { sheet().findViewById<View>(it) }
        // The title band starts at the sheet's top edge, holds the name within it, and ends at or
        // above the remove action.
        assertTrue("the band with the name on top of the actions", band.top == 0 && name.bottom <= band.bottom && band.bottom <= remove.top)
        remove.performClick()
        idle(300)
        sheet().findViewById<View>(R.id.b_dialog_general_positive).performClick()
        // The removal is checked in storage through WorkIdUseCase, then on screen.
        waitUntil { WorkIdUseCase.Request.GetCredentialList().answer(koin<WorkIdUseCase>()).isEmpty() }
        waitUntil { "Acme Work" !in activity.listTexts() }
    }

    @Test
    fun idSheetUnblocksAWorkPinThroughTheSelfServicePage() {
        val credentialId = workCredential("Acme Work")
        val useCase = koin<WorkIdUseCase>()
        // Three PIN changes, each passing 0000 as the old PIN, leave the credential in the state
        // the sheet's unblock action is tested from.
        repeat(3) { runBlocking { WorkIdUseCase.Request.UpdateCredentialPin(credentialId, Pin("0000"), Pin("1111")).process(useCase) } }
        val activity = home()
        waitUntil { "Acme Work" in activity.listTexts() }

        activity.clickItem("Acme Work")
        val unblock = sheet().findViewById<TextView>(R.id.tv_fragment_home_id_actions_first)
        // The expected label is read from RemoteConfigStorage, so the test follows whatever text
        // that storage holds for this key.
        assertEquals(koin<RemoteConfigStorage>().getString("home_bottom_sheet_unlock_id"), unblock.text.toString())
        unblock.performClick()
        // The page the activity loads (Robolectric's WebView shows none), its form posted as a browser would
        val page = Robolectric.buildActivity(SelfServiceActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        val webView = page.binding.wvActivitySelfService
        // The page's URL is fetched directly, and its HTML must hold a POST form.
        val url = URL(shadowOf(webView).lastLoadedUrl)
        assertTrue(url.readText().contains("<form method=\"post\">"))
        val post = url.openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header can be read and handed to the page's
        // WebViewClient as the WebView would.
        post.instanceFollowRedirects = false
        post.doOutput = true
        // Posts 1470 as the new PIN, which the work request below then enters.
        post.outputStream.use { it.write("pin=1470".toByteArray()) }
        val redirect = Uri.parse(post.getHeaderField("Location"))
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = redirect; override fun isForMainFrame() = true; override fun isRedirect() = true
            override fun hasGesture() = false; override fun getMethod() = "GET"; override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // Pairs the result code with isFinishing, so both are checked in one assertion.
        assertEquals(Activity.RESULT_OK to true, shadowOf(page).resultCode to page.isFinishing)

        // A work request for the same credential must accept the PIN set through the page and end
        // as approved.
        val (requestId, request) = openWorkRequest(credentialId)
        waitUntil { request.findViewById<View>(R.id.cl_fragment_push_commit_pin_enter)?.isShown == true }
        request.findViewById<TextView>(R.id.pin_fragment_push_commit_pin).text = "1470"
        waitUntil { request.isFinishing }
        assertEquals("approved", work.requestStatus(requestId))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drawn for real, so the screenshot shows the colours and logos
    fun workIdsOfTwoIssuersShowTheirColoursAndLogos() {
        val logos = File("stubs/firebase/storage/work_issuer_logos")
        val issuers = listOf(Triple("Acme Work", "#C0392B", File(logos, "Acme.png")), Triple("Nordlys Work", "#2E86C1", File(logos, "Nordlys.png")))
        issuers.forEach { (name, color, logo) -> workCredential(name, color = color, logo = logo) }
        val activity = home()
        waitUntil { activity.listTexts().containsAll(issuers.map { it.first }) }
        val list = activity.view<RecyclerView>(R.id.rv_fragment_home_accounts)
        // Picks each issuer's row among the laid-out children. Here first throws if a row is not
        // laid out.
        val rows = issuers.map { (name) -> (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) } }
        // Waits until both rows have a logo drawable before drawing.
        waitUntil { rows.all { it.findViewById<ImageView>(R.id.iv_fragment_home_id_active_work_item).drawable != null } }

        val root = activity.window.decorView
        // Draws the whole window into a bitmap and also writes it under target as a PNG.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        File("target/home-work-ids.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Converts a view's local point to window coordinates and reads that pixel from the
        // screenshot.
        fun View.pixel(x: Int, y: Int) = IntArray(2).also { getLocationInWindow(it) }.let { shot.getPixel(it[0] + x, it[1] + y) }
        issuers.zip(rows).forEach { (issuer, row) ->
            val border = row.findViewById<View>(R.id.cl_fragment_home_id_active_work)
            val logo = row.findViewById<View>(R.id.iv_fragment_home_id_active_work_item)
            // The pixel one in from the border's left edge, at half its height, must equal the
            // issuer's colour exactly.
            assertEquals(issuer.first, Color.parseColor(issuer.second), border.pixel(1, border.height / 2))
            // The logo's centre on screen must match the top-left pixel of its file. This holds
            // for a logo of one colour.
            assertEquals(issuer.first, issuer.third.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.getPixel(0, 0), logo.pixel(logo.width / 2, logo.height / 2))
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // labels measured for real
    fun addMenuShowsEachOptionsWholeButtonBesideItsLabel() {
        addToken("Example", "alice", secretA)
        val activity = home()
        activity.view<View>(R.id.exfab_fragment_home_add_id).performClick()
        idle(1000)
        val screen = activity.window.decorView.width
        // 56 dp in pixels, truncated. For example, density 2.625 gives 147.
        val fab = (56 * activity.resources.displayMetrics.density).toInt() // a normal FAB's size
        val options = activity.view<ExpandableFabLayout>(R.id.exfabl_fragment_home).fabOptions.filter { it.isShown }
        assertEquals(3, options.size)
        options.forEach { option ->
            val (x) = IntArray(2).also { option.getLocationInWindow(it) }
            val label = IntArray(2).also { option.fabOptionLabel.getLocationInWindow(it) }[0] + option.fabOptionLabel.width
            // Each option must be exactly a FAB wide, lie fully on screen, and have its label end
            // at or left of the button's left edge.
            assertTrue("${option.width} at $x", option.width == fab && x + fab <= screen && label <= x)
        }
    }

    @Test
    fun tipsPagerShowsTheStandInsTipsAndHidesOne() {
        addToken("Example", "alice", secretA)
        val activity = home()
        val pager = activity.view<ViewPager2>(R.id.vp_fragment_home_tips)
        // Waits for the pager to show with three tips. The idle lets the page settle before its
        // texts are read.
        waitUntil { pager.visibility == View.VISIBLE && pager.adapter!!.itemCount == 3 }
        idle(300)
        assertTrue(texts(pager).toString(), "Back up your 2FA tokens" in texts(pager))

        // findViewById takes the first hide icon in the pager's view tree, which the test expects
        // to belong to the backup tip.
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

        // The shadow reports a disconnected Wi-Fi network. Every registered network callback is
        // also told a network was lost, so a listener on either path sees the app as offline.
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
        // Five successful events are counted before the screen opens.
        repeat(5) { IdAppUseCase.Request.IncreaseSuccessfulEventCount().answer(useCase) }
        home()
        // Waits for the rate dialog itself, since another dialog could be the latest one.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_dialog_rate_app_title) != null }
        assertTrue(sheet().isShowing)
        assertEquals("Rate the app", sheet().text(R.id.tv_dialog_rate_app_title))
        // After the dialog shows, the rate prompt must no longer be pending.
        waitUntil { !IdAppUseCase.Request.GetIsAppRatePending().answer(useCase) }
    }
}
