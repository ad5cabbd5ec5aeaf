/*
 * Shows the activation screen where the user must accept a private agreement before going on. All
 * visible text comes from remote strings. A switch enables the continue button, and that button
 * sends an accept event to the view model. The fragment then follows the view model's state: it
 * shows progress while work is pending, and it navigates to the splash destination once the
 * condition is accepted or through the error handler. Back presses are swallowed while this
 * fragment is alive.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.start

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import no.ixmevex.mobile.android.mid2.NavGraphMainDirections
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationPrivateAgreementBinding
import com.elvishew.xlog.XLog
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.start.PrivateAgreementViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.start.PrivateAgreementViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrivateAgreementFragment : BaseFragment(R.layout.fragment_activation_private_agreement) {
    private val privateAgreementViewModel by viewModel<PrivateAgreementViewModel>()
    val binding: FragmentActivationPrivateAgreementBinding by viewBinding { fragment ->
        FragmentActivationPrivateAgreementBinding.bind(fragment.requireView())
    }

    /**
     * Returns false, so this fragment reports itself as not protected by the lock code.
     */
    override fun isProtectedByLockCode() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is enabled from the start and bound to this fragment's lifecycle, so it is
        // removed when the fragment is destroyed. Its empty body consumes every back press while
        // it is registered.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back navigation is blocked on this screen
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            tvFragmentActivationPrivateAgreementTitle.text = getRemoteString("act_private_policy_title")
            tvFragmentActivationPrivateAgreementMessage.text = getRemoteString("act_private_policy_description")
            tvFragmentActivationPrivateAgreementItem1.text = getRemoteString("act_private_policy_list_sharing")
            tvFragmentActivationPrivateAgreementItem2.text = getRemoteString("act_private_policy_list_privacy")
            tvFragmentActivationPrivateAgreementItem3.text = getRemoteString("act_private_policy_list_tracking")
            bFragmentActivationPrivateAgreementMore.text = getRemoteString("act_private_policy_btn_full_terms")
            tvFragmentActivationPrivateAgreementAgree.text = getRemoteString("act_private_policy_accept")
            bFragmentActivationPrivateAgreement.text = getRemoteString("button_continue")

            // Opens the settings web view with two remote strings as its arguments, and passes
            // this fragment's destination id as the first argument to the navigation helper.
            bFragmentActivationPrivateAgreementMore.setOnClickListener {
                activityNavController.navigateIfOrIgnore(
                    R.id.privateAgreementFragment,
                    NavGraphMainDirections.actionGlobalSettingsWebView(
                        getRemoteString("settings_about_row_title_agreement"),
                        getRemoteString("settings_about_customer_agreement")
                    )
                )
            }

            // The button's enabled state follows the switch. Until the switch first changes, the
            // button keeps whatever state the layout gives it.
            swFragmentActivationPrivateAgreement.setOnCheckedChangeListener { _, isChecked ->
                bFragmentActivationPrivateAgreement.isEnabled = isChecked
            }

            llFragmentActivationPrivateAgreementAgree.setOnClickListener {
                // performClick toggles the switch, which fires the checked listener above, so
                // tapping the whole row also updates the button.
                swFragmentActivationPrivateAgreement.performClick()
            }

            bFragmentActivationPrivateAgreement.setOnClickListener {
                privateAgreementViewModel.sendEvent(PrivateAgreementViewEvent.AcceptTermsAndConditions)
            }

            // The observer is tied to the view lifecycle. LiveData hands the latest state to each
            // new observer, so a recreated view reruns this block, including the navigation.
            privateAgreementViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
                XLog.d(this@PrivateAgreementFragment.getLog("StateLiveData", state.toString()))
                // The progress bar shows while the counter is positive, for example 2 pending
                // jobs, and hides at 0.
                showProgressBar(state.workInProgressCounter > 0)

                if (state.isConditionAccepted) activityNavController.navigateIfOrIgnore(
                    R.id.privateAgreementFragment,
                    NavGraphMainDirections.actionGlobalSplash()
                )

                // The lambda passed to handleError navigates to the splash destination.
                handleError(state.error) {
                    activityNavController.navigateIfOrIgnore(
                        R.id.privateAgreementFragment,
                        NavGraphMainDirections.actionGlobalSplash()
                    )
                }
            }
        }
    }
}
