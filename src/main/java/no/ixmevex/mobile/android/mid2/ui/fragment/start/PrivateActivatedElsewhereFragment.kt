/*
 * Shows a screen saying the private identity was activated on another device, with every visible
 * text and the close button's accessibility label fetched through getRemoteString. The close icon
 * and the continue button both send the same RemovePrivateId event to the view model. After that,
 * the fragment only reacts to the state it observes. It shows a progress bar while work is
 * pending, returns to splash on restart or after an error, and resets the whole app on reset. The
 * back button is swallowed so it cannot leave the screen.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.start

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback

import com.orhanobut.logger.Logger

import no.ixmevex.mobile.android.mid2.NavGraphMainDirections
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentPrivateActivatedElsewhereBinding
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.resetApplication
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.start.PrivateActivatedElsewhereViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.start.PrivateActivatedElsewhereViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class PrivateActivatedElsewhereFragment :
        BaseFragment(R.layout.fragment_private_activated_elsewhere) {
    private val privateActivatedElsewhereViewModel:
            PrivateActivatedElsewhereViewModel by viewModel()

    /**
     * The lambda calls requireView, which throws if there is no view yet, so the binding must only
     * be read from onViewCreated onward.
     */
    private val binding: FragmentPrivateActivatedElsewhereBinding
            by viewBinding { fragment ->
                FragmentPrivateActivatedElsewhereBinding.bind(fragment.requireView())
            }

    override fun isProtectedByLockCode(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Disable backPress
        requireActivity().onBackPressedDispatcher
                .addCallback(this, object : OnBackPressedCallback(true) {
                    // The callback is enabled from construction and registered with this fragment
                    // as lifecycle owner, so it is removed along with the fragment. Its empty body
                    // consumes each back press instead of letting the activity handle it.
                    override fun handleOnBackPressed() = Unit
                })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ibFragmentPrivateActivatedElsewhereClose.setOnClickListener {
            privateActivatedElsewhereViewModel.sendEvent(
                PrivateActivatedElsewhereViewEvent.RemovePrivateId
            )
        }
        binding.ibFragmentPrivateActivatedElsewhereClose.contentDescription =
                getRemoteString("accessibility_btn_close")
        binding.tvFragmentPrivateActivatedElsewhereTitle.text =
                getRemoteString("screen_activated_on_another_device_nav_title")
        binding.tvFragmentPrivateActivatedElsewhereMessage.text =
                getRemoteString("screen_activated_on_another_device_error")
        binding.tvFragmentPrivateActivatedElsewhereSubtitle.text =
                getRemoteString("screen_activated_on_another_device_subtitle")
        binding.bFragmentPrivateActivatedElsewhere.text =
                getRemoteString("button_continue")
        // This is the same event as the close icon, so the two controls behave identically.
        binding.bFragmentPrivateActivatedElsewhere.setOnClickListener {
            privateActivatedElsewhereViewModel.sendEvent(
                PrivateActivatedElsewhereViewEvent.RemovePrivateId
            )
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // observer never touches a stale binding.
        privateActivatedElsewhereViewModel.stateLiveData.observe(
            viewLifecycleOwner
        ) { state ->
            Logger.d(getLog("StateLiveData", state.toString()))
            // A counter of 2 shows the progress bar, and only a counter of 0 hides it.
            showProgressBar(state.workInProgressCounter > 0)
            // The restart and reset flags are checked independently, so a state with both set
            // first navigates to splash and then resets.
            if (state.isRestartApp) {
                activityNavController.navigateIfOrIgnore(
                    R.id.privateActivatedElsewhereFragment,
                    NavGraphMainDirections.actionGlobalSplash()
                )
            }
            if (state.isResetApp) {
                notificationHelper.cancelAllNotifications()
                requireContext().resetApplication()
            }
            // The callback given to handleError goes to splash, just like the restart case.
            handleError(state.error) {
                activityNavController.navigateIfOrIgnore(
                    R.id.privateActivatedElsewhereFragment,
                    NavGraphMainDirections.actionGlobalSplash()
                )
            }
        }
    }
}
