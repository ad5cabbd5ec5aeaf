/*
 * Final screen of the activation graph. It is driven by the ActivationViewModel scoped to that
 * graph's back stack entry. Both buttons send NavigateTo(DONE), and the enable button first
 * switches on fingerprint use in the protected settings. The observer moves to the splash only
 * while the fragment is resumed, so each onResume sends ForceRefresh to the view model. The step
 * label is filled in from the state's step list whenever this screen is the next one.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.common

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.Lifecycle.State.RESUMED
import no.ixmevex.mobile.android.mid2.NavGraphActivationDirections
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppSettings
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationBiometryBinding
import no.ixmevex.mobile.android.mid2.helpers.log
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel.ForceRefresh
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent.NavigateTo
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel.Screen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The last activation step: use the fingerprint (settingsUseFingerprint) or not now; both end the
 * activation (DONE -> splash). Back is disabled, the ID is already activated.
 */
class ActivationBiometryFragment : BaseFragment(R.layout.fragment_activation_biometry) {
    // Shared with the other screens of the activation navigation graph
    private val activationViewModel by viewModel<ActivationViewModel>(owner = {
        ViewModelOwner.from(activityNavController.getBackStackEntry(R.id.nav_graph_activation))
    })

    /**
     * The writable settings. The enable button writes settingsUseFingerprint here before it sends
     * DONE.
     */
    private val protectedAppSettingsRW by inject<ProtectedAppSettings.RW>()

    private val binding by viewBinding { fragment: ActivationBiometryFragment ->
        FragmentActivationBiometryBinding.bind(fragment.requireView())
    }

    /**
     * Shown without the lock code check.
     */
    override fun isProtectedByLockCode(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle and enabled. While the fragment is at least started,
        // back presses are consumed and do nothing.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            // back navigation is disabled on this screen
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, because the observer below skips navigation for states delivered
        // while the fragment is not resumed.
        activationViewModel.sendEvent(ForceRefresh)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            tvFragmentActivationBiometryTitle.text = getRemoteString("act_biometry_title")
            tvFragmentActivationBiometryTitle2.text = getRemoteString("act_biometry_title_2")
            tvFragmentActivationBiometryMessage.text = getRemoteString("act_biometry_message")
            bFragmentActivationBiometryEnable.apply {
                text = getRemoteString("act_biometry_btn_enable")
                setOnClickListener {
                    // Written before the event is sent, so the choice is saved whatever the view
                    // model does next.
                    protectedAppSettingsRW.settingsUseFingerprint = true
                    activationViewModel.sendEvent(NavigateTo(Screen.DONE))
                }
            }
            bFragmentActivationBiometryNotNow.apply {
                text = getRemoteString("act_biometry_btn_not_now")
                setOnClickListener {
                    activationViewModel.sendEvent(NavigateTo(Screen.DONE))
                }
            }
        }

        activationViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            log("StateLiveData", state.toString())

            // Example: with five steps and BIOMETRY at index 4, the label reads step 5 of 5. A
            // position of -1 means the screen is not in the list, and the label is left as it is.
            val position = state.activationSteps.getPositionByScreen(state.nextScreen)
            if (state.nextScreen == Screen.BIOMETRY && position >= 0) {
                binding.tvFragmentActivationBiometryTitleStep.text = getRemoteString("activation_step_number")
                    .replace("%CURRENT_STEP%", "${position + 1}")
                    .replace("%TOTAL_STEPS%", "${state.activationSteps.size}")
            }

            // Below RESUMED the observer returns here, so navigation, showProgressBar and
            // handleError all wait for a later state.
            if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(RESUMED)) return@observe

            when (state.nextScreen) {
                Screen.BIOMETRY -> {
                    // Already on this screen
                }

                Screen.DONE -> {
                    // Navigates only while this fragment is the current destination, so a repeated
                    // DONE state leads to the splash once.
                    activityNavController.navigateIfOrIgnore(
                        R.id.activationBiometryFragment,
                        NavGraphActivationDirections.actionGlobalSplashFragment()
                    )
                }

                else -> error("${this::class.java.simpleName} nextScreen: ${state.nextScreen}")
            }

            showProgressBar(state.workInProgressCounter > 0)
            handleError(state.error)
        }
    }
}
