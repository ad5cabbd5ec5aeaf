/*
 * Starts the app's launcher activity with an in-app update on offer and checks the update dialog,
 * found by its remote-config title. Pressing its negative button must close the dialog and store
 * when that choice was made in OpenAppStorage. The activity class is read from the launch intent
 * rather than named. The offered version, the Koin context and the Firebase instances are static,
 * so all three are cleared after each test.
 */
package no.ixmevex.mobile.android.mid2.ui.activity

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.firebase.FirebaseApp
import no.ixmevex.mobile.android.mid2.IxmevexIDApp
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.storage.OpenAppStorage
import no.ixmevex.mobile.android.mid2.data.storage.RemoteConfigStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The launcher activity offers the store's in-app update. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateActivityTest {

    @After
    fun tearDown() {
        // `offeredVersionCode` is static, so it would otherwise keep offering an update to later
        // tests.
        AppUpdateManager.offeredVersionCode = null
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun offeredUpdateShowsTheDialogAndLaterStoresTheTime() {
        // No version code can exceed `Long.MAX_VALUE`, so the offer is never older than the
        // installed app.
        AppUpdateManager.offeredVersionCode = Long.MAX_VALUE
        val app = ApplicationProvider.getApplicationContext<IxmevexIDApp>()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<out Activity>
        Robolectric.buildActivity(launcher, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val remoteConfig = GlobalContext.get().get<RemoteConfigStorage>()
        // `single` fails if no showing dialog has this title, or if more than one does.
        val dialog = ShadowDialog.getShownDialogs().single {
            it.isShowing && it.findViewById<TextView>(R.id.tv_dialog_general_title)?.text == remoteConfig.getString("dialog_app_update_title")
        }
        val later = dialog.findViewById<TextView>(R.id.b_dialog_general_negative)
        assertEquals(remoteConfig.getString("dialog_app_update_later"), later.text.toString())

        // Captured before the click, so the stored time must fall between this moment and the
        // check that follows.
        val before = System.currentTimeMillis()
        later.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        val stored = GlobalContext.get().get<OpenAppStorage>().lastIAURequestTimeStamp
        assertTrue(stored in before..System.currentTimeMillis())
    }
}
