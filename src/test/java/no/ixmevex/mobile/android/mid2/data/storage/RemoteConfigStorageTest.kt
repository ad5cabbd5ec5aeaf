/*
 * Checks that the RemoteConfigStorage held in the app's Koin graph answers from its bundled
 * defaults. It reads one string by key and a list gathered from the keys that share a prefix.
 */
package no.ixmevex.mobile.android.mid2.data.storage

import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import no.ixmevex.mobile.android.mid2.IxmevexIDApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigStorageTest {

    @After
    fun tearDown() {
        // Koin is stopped so that the next test's application start can start it again.
        // FirebaseApp instances are cleared so that Firebase can be set up again.
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun answersDefaultsAndListsFromTheShippedDefaults() {
        // Fetching the application runs its start, which fills Koin before the lookup below. The
        // returned value itself is not used.
        ApplicationProvider.getApplicationContext<IxmevexIDApp>()
        val remoteConfig = GlobalContext.get().get<RemoteConfigStorage>()

        assertEquals("Continue", remoteConfig.getString("button_continue"))
        assertEquals(
            listOf("2FA codes still work.", "Login and signing requests cannot be approved.", "New IDs cannot be added."),
            remoteConfig.getStringList("home_offline_dialog_row_")
        )
    }
}
