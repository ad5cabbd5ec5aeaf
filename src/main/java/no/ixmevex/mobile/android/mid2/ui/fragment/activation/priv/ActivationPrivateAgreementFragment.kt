/*
 * Runs the agreement step of private activation. It fills the screen's texts from remote strings
 * and enables Continue only while the consent switch is on. Continue asks the ActivationViewModel
 * to move to the SSN screen. That view model is tied to the activation graph's back-stack entry,
 * so other screens in that graph share its state. All forward navigation, progress and error
 * display happen in the state observer, and only while the view is resumed. The system back key
 * and the title button both reset the state and return to the splash screen.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.priv

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import no.ixmevex.mobile.android.mid2.NavGraphActivationDirections
import no.ixmevex.mobile.android.mid2.NavGraphMainDirections
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationPrivateAgreementBinding
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ActivationPrivateAgreementFragment : BaseFragment(R.layout.fragment_activation_private_agreement) {

    /**
     * The binding is made from requireView(), so reading it before the view exists throws.
     */
    val binding: FragmentActivationPrivateAgreementBinding by viewBinding { fragment ->
        FragmentActivationPrivateAgreementBinding.bind(fragment.requireView())
    }
    /**
     * getBackStackEntry throws if nav_graph_activation is not on the back stack, so this fragment
     * must be opened inside that graph.
     */
    val activationViewModel: ActivationViewModel by viewModel(owner = {
        ViewModelOwner.from(activityNavController.getBackStackEntry(R.id.nav_graph_activation))
    })

    override fun isProtectedByLockCode() = false

    /**
     * Resets the activation state and goes back to the splash screen.
     */
    private fun restartActivation() {
        activationViewModel.sendEvent(ActivationViewEvent.ResetState)
        activityNavController.navigateIfOrIgnore(R.id.activationPrivateAgreementFragment, NavGraphActivationDirections.actionGlobalSplashFragment())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it only applies while the fragment
        // is active and goes away when it is destroyed. It replaces the default back handling, so
        // back restarts activation instead of popping this screen.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                restartActivation()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from the full-terms web view.
        activationViewModel.sendEvent(BaseViewModel.ForceRefresh)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvFragmentActivationPrivateAgreementTitle.text = getRemoteString(
            "act_private_policy_title")

        binding.ibFragmentActivationPrivateAgreementTitle.contentDescription = getRemoteString("accessibility_btn_back")
        binding.ibFragmentActivationPrivateAgreementTitle.setOnClickListener { restartActivation() }
        binding.tvFragmentActivationPrivateAgreementMessage.text = getRemoteString(
            "act_private_policy_description")
        binding.tvFragmentActivationPrivateAgreementItem1.text = getRemoteString(
            "act_private_policy_list_sharing")
        binding.tvFragmentActivationPrivateAgreementItem2.text = getRemoteString(
            "act_private_policy_list_privacy")
        binding.tvFragmentActivationPrivateAgreementItem3.text = getRemoteString(
            "act_private_policy_list_tracking")
        binding.bFragmentActivationPrivateAgreementMore.text = getRemoteString(
            "act_private_policy_btn_full_terms")
        binding.tvFragmentActivationPrivateAgreementAgree.text = getRemoteString(
            "act_private_policy_accept")
        binding.bFragmentActivationPrivateAgreement.text = getRemoteString(
            "button_continue")

        // Opens the settings web view with the agreement title and the customer-agreement content
        // strings as its two arguments.
        binding.bFragmentActivationPrivateAgreementMore.setOnClickListener {
            val title = getRemoteString("settings_about_row_title_agreement")
            val titleContent = getRemoteString(
                "settings_about_customer_agreement")
            activityNavController.navigateIfOrIgnore(R.id.activationPrivateAgreementFragment,
                NavGraphMainDirections.actionGlobalSettingsWebView(title, titleContent))
        }

        // Continue follows the switch, so it stays disabled while consent is off.
        binding.swFragmentActivationPrivateAgreement.setOnCheckedChangeListener { _, isChecked ->
            binding.bFragmentActivationPrivateAgreement.isEnabled = isChecked
        }
        binding.llFragmentActivationPrivateAgreementAgree.setOnClickListener {
            // performClick toggles the switch and fires the listener above, so tapping anywhere on
            // the row also updates Continue.
            binding.swFragmentActivationPrivateAgreement.performClick()
        }
        binding.bFragmentActivationPrivateAgreement.setOnClickListener {
            // This only changes the view-model state, and the observer below does the actual
            // navigation.
            activationViewModel.sendEvent(ActivationViewEvent.NavigateTo(ActivationViewModel.Screen.PRIVATE_SSN))
        }

        activationViewModel.stateLiveData.observe(viewLifecycleOwner) { viewState ->
            Timber.d(getLog("StateLiveData", viewState.toString()))

            // The position is zero-based. For example, index 1 in a list of 4 steps fills in
            // current step 2 and total steps 4. A negative position leaves the step text
            // unchanged.
            val currentScreenPosition: Int = viewState.activationSteps.getPositionByScreen(viewState.nextScreen)
            if (viewState.nextScreen == ActivationViewModel.Screen.PRIVATE_AGREEMENT && currentScreenPosition >= 0) {
                binding.tvFragmentActivationPrivateAgreementTitleStep.text = getRemoteString("activation_step_number")
                    .replace("%CURRENT_STEP%", (currentScreenPosition + 1).toString())
                    .replace("%TOTAL_STEPS%", viewState.activationSteps.size.toString())
            }

            // LiveData can deliver while the view is only started. This check skips navigation,
            // progress and error handling until the view is resumed.
            if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                when (viewState.nextScreen) {
                    // the first screen and this one need no navigation
                    ActivationViewModel.Screen.values().first(), ActivationViewModel.Screen.PRIVATE_AGREEMENT -> {}
                    ActivationViewModel.Screen.PRIVATE_SSN -> {
                        // navigateIfOrIgnore is given this fragment's id together with the action
                        // to the SSN screen.
                        activityNavController.navigateIfOrIgnore(R.id.activationPrivateAgreementFragment, ActivationPrivateAgreementFragmentDirections.actionActivationPrivateAgreementToActivationPrivateSsn())
                    }
                    else -> {
                        // Any other screen throws IllegalStateException with this class name and
                        // the screen in the message.
                        error("${this.javaClass.simpleName} nextScreen: ${viewState.nextScreen}")
                    }
                }

                // The progress bar shows while at least one task is counted as running.
                this.showProgressBar(viewState.workInProgressCounter > 0)
                this.handleError(viewState.error)
            }
        }
    }
}
