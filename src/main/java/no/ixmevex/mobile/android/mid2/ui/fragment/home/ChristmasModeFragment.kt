/*
 * Shows a prompt asking whether to turn on Christmas mode, with the title, message and both button
 * labels fetched through getRemoteString. The back button is disabled, so the screen closes only
 * through its two buttons. Each button passes its choice to christmasModeResponse, which stores
 * the current year as the last-asked year, saves the setting and logs an analytics event. The
 * button then pops this destination.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import java.time.ZonedDateTime
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.storage.OpenAppStorage
import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppSettings
import no.ixmevex.mobile.android.mid2.databinding.FragmentChristmasModeBinding
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import org.koin.android.ext.android.inject

class ChristmasModeFragment: BaseFragment(R.layout.fragment_christmas_mode) {

    /**
     * The binding is built from requireView, which throws if the fragment has no view yet.
     */
    private val binding: FragmentChristmasModeBinding by viewBinding { fragment: ChristmasModeFragment ->
        FragmentChristmasModeBinding.bind(fragment.requireView())
    }

    private val protectedAppSettingsRW: ProtectedAppSettings.RW by inject()
    private val openAppStorage: OpenAppStorage by inject()
    private val firebaseAnalytics: FirebaseAnalytics by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle and is always enabled. While the
        // fragment is active, back presses reach the empty handler instead of leaving the screen.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object: OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // do nothing - disable back button
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with (binding) {
            tvFragmentChristmasModeTitle.text = getRemoteString("screen_christmas_mode_title")
            tvFragmentChristmasModeMessage.text = getRemoteString("screen_christmas_mode_message")

            bFragmentChristmasModeOn.text = getRemoteString("screen_christmas_mode_on")
            bFragmentChristmasModeOn.setOnClickListener {
                christmasModeResponse(true)
                // The answer is saved before navigating, so it is stored even though this fragment
                // then leaves the back stack.
                activityNavController.popBackStackIfOrIgnore(R.id.christmasModeFragment)
            }

            bFragmentChristmasModeNotNow.text = getRemoteString("screen_christmas_mode_not_now")
            bFragmentChristmasModeNotNow.setOnClickListener {
                christmasModeResponse(false)
                activityNavController.popBackStackIfOrIgnore(R.id.christmasModeFragment)
            }
        }
    }

    private fun christmasModeResponse(response: Boolean) {
        // ZonedDateTime.now() uses the system default time zone, so the stored year follows the
        // device's local calendar.
        openAppStorage.christmasModeLastAskedYear = ZonedDateTime.now().year // store the year asked!
        protectedAppSettingsRW.settingsChristmasMode = response
        // The analytics parameter gets "enabled" for true and "disabled" for false.
        val answer = if(response) {
            "enabled"
        } else {
            "disabled"
        }
        firebaseAnalytics.logEvent("christmas_mode") {
            param("value", answer)
        }
    }
}
