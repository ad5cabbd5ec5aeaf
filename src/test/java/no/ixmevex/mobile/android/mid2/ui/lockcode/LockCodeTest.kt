/*
 * Tests the app lock code under Robolectric. The first test creates a code through the create
 * screen, entering it twice, and checks that the settings now require a lock code and hold its
 * hash. It then relaunches with BaseApp marked locked and opens a protected screen, which must be
 * gated by the request screen. There a wrong code shows an error and keeps the app locked, while
 * the right code unlocks it and lands on the screen first asked for. The second test builds
 * LockCodeViewModel directly and sends an event of no known kind, then a real one.
 */
package no.ixmevex.mobile.android.mid2.ui.lockcode

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import no.ixmevex.mobile.android.mid2.BaseApp
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppSettings
import no.ixmevex.mobile.android.mid2.ui.MainActivityTestBase
import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppPinInput
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.lockcode.LockCodeViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.lockcode.LockCodeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LockCodeTest : MainActivityTestBase() {

    @Test
    fun lockCodeCreatedThenAskedForWhenTheAppOpensWrongCodeRefused() {
        val first = launch().get()
        first.activityNavController.navigate(R.id.lockCodeWarningFragment)
        idle(500)
        first.view<View>(R.id.b_fragment_lock_code_set_app_lock).performClick()
        idle(500)
        assertTrue(first.onScreen(R.id.lockCodeCreateFragment))
        // The code is entered once on the create screen and then again to confirm it, with an idle
        // between the two entries.
        first.view<IdAppPinInput>(R.id.pin_fragment_lock_code_create).setText("2468")
        idle(500)
        first.view<IdAppPinInput>(R.id.pin_fragment_lock_code_create).setText("2468")
        val settings = koin<ProtectedAppSettings.RO>()
        waitUntil { settings.settingsUseLockCode }
        assertTrue(!settings.settingsLockHash.isNullOrEmpty())

        // The app opens again: locked, and a protected screen asks for the code first.
        (app as BaseApp).isAppUnlocked = false
        val activity = launch().get()
        // The change-PIN screen, given an empty credentialId, serves as a protected destination.
        activity.activityNavController.navigate(R.id.changePinFragment, bundleOf("credentialId" to ""))
        idle(500)
        assertTrue(activity.onScreen(R.id.lockCodeRequestFragment))

        activity.view<IdAppPinInput>(R.id.pin_fragment_lock_code_request).setText("1357")
        waitUntil { activity.view<TextView>(R.id.tv_fragment_lock_code_request_error).visibility == View.VISIBLE }
        assertTrue(activity.onScreen(R.id.lockCodeRequestFragment))
        assertFalse((app as BaseApp).isAppUnlocked)

        // The right code is entered only after 2.5 s of idling following the refused attempt.
        idle(2500)
        activity.view<IdAppPinInput>(R.id.pin_fragment_lock_code_request).setText("2468")
        waitUntil { (app as BaseApp).isAppUnlocked }
        idle(500)
        // After unlocking, navigation continues to the destination first requested, not to a
        // default screen.
        assertEquals(R.id.changePinFragment, activity.activityNavController.currentDestination?.id)
    }

    @Test
    fun viewModelStillAnswersAfterAnEventItCannotHandle() {
        val viewModel = LockCodeViewModel(koin(), koin())
        viewModel.sendEvent(object : BaseViewModel.Event {})
        viewModel.sendEvent(LockCodeViewEvent.RemoveWorkIds)
        // The later event is still handled. The state records an IllegalStateException as its
        // error.
        waitUntil { viewModel.state.workIdsRemoved }
        assertTrue(viewModel.state.error is IllegalStateException)
    }
}
