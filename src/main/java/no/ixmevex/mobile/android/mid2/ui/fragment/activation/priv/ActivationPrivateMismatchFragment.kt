/*
 * Shows the screen reached when a private activation finds no match for the entered ssn and phone
 * number, and offers four ways on: change phone, try again, create an account on the web, or
 * contact us. Buttons and back presses send NavigateTo events to the ActivationViewModel shared
 * across the activation graph. The state observer then acts on nextScreen, either popping this
 * screen or going to boarding. A successful phone change returns through onActivityResult and
 * sends the same PRIVATE_PHONE event, so every way back runs through the view model state.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.priv

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import no.ixmevex.mobile.android.mid2.NavGraphActivationDirections
import no.ixmevex.mobile.android.mid2.NavGraphMainDirections
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationPrivateMismatchBinding
import no.ixmevex.mobile.android.mid2.domain.model.NoWebBrowserApp
import no.ixmevex.mobile.android.mid2.helpers.Logger
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.activity.SelfServiceActivity
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel.Screen
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActivationPrivateMismatchFragment : BaseFragment(R.layout.fragment_activation_private_mismatch) {

    // Shared with the other screens of the activation navigation graph.
    val activationViewModel: ActivationViewModel by viewModel(owner = {
        ViewModelOwner.from(activityNavController.getBackStackEntry(R.id.nav_graph_activation))
    })

    override fun isProtectedByLockCode() = false

    /**
     * Binds lazily through requireView(), so reading it before onViewCreated or after the view is
     * destroyed throws instead of returning a stale binding.
     */
    val binding: FragmentActivationPrivateMismatchBinding by viewBinding { fragment: ActivationPrivateMismatchFragment ->
        FragmentActivationPrivateMismatchBinding.bind(fragment.requireView())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner, so the callback goes away with it.
        // While it is enabled, system back does not pop directly. It sends the same event as the
        // back and try-again buttons, and the observer does the pop.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activationViewModel.sendEvent(ActivationViewEvent.NavigateTo(Screen.PRIVATE_PHONE))
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ibFragmentActivationPrivateMismatchBack.setOnClickListener {
            activationViewModel.sendEvent(ActivationViewEvent.NavigateTo(Screen.PRIVATE_PHONE))
        }
        binding.ibFragmentActivationPrivateMismatchBack.contentDescription =
            getRemoteString("accessibility_btn_back")

        binding.tvFragmentActivationPrivateMismatchTitle.text =
            getRemoteString("act_private_not_found_nav_title")

        binding.tvFragmentActivationPrivateMismatchReason.text =
            getRemoteString("act_private_not_found_header_description")

        binding.tvFragmentActivationPrivateMismatchChangePhoneMessage.text =
            getRemoteString("act_private_not_found_1_title")
        binding.bFragmentActivationPrivateMismatchChangePhone.text =
            getRemoteString("act_private_not_found_1_button")

        binding.tvFragmentActivationPrivateMismatchChangeTryAgain.text =
            getRemoteString("act_private_not_found_2_title")
        binding.bFragmentActivationPrivateMismatchTryAgain.text =
            getRemoteString("act_private_not_found_2_button")

        binding.tvFragmentActivationPrivateMismatchChangeCreateAccount.text =
            getRemoteString("act_private_not_found_3_title")
        binding.bFragmentActivationPrivateMismatchCreateAccount.text =
            getRemoteString("act_private_not_found_3_button")

        val supportTitle = getRemoteString("act_private_not_found_support_title")
        // The colour span covers only the supportTitle prefix. For example, a 10-character title
        // gets span 0 to 10, while the joining space and the contact-us text keep the button's own
        // colour.
        binding.bFragmentActivationPrivateMismatchContactUs.text = SpannableString(
            "$supportTitle ${getRemoteString("btn_contact_us")}"
        ).apply {
            setSpan(
                ForegroundColorSpan(requireContext().getColor(R.color.idAppColorTextPrimary)),
                0,
                supportTitle.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.bFragmentActivationPrivateMismatchContactUs.setOnClickListener {
            // Opens the contact screen through a global action of the main graph, passing this
            // screen's id to navigateIfOrIgnore.
            activityNavController.navigateIfOrIgnore(
                R.id.activationPrivateMismatchFragment,
                NavGraphMainDirections.actionGlobalSettingsContactUs()
            )
        }
        binding.bFragmentActivationPrivateMismatchTryAgain.setOnClickListener {
            activationViewModel.sendEvent(ActivationViewEvent.NavigateTo(Screen.PRIVATE_PHONE))
        }
        binding.bFragmentActivationPrivateMismatchCreateAccount.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.idprovider.example/user/mobile-id")
            )
            val context = requireContext()
            // runCatching keeps a failed launch from crashing the click. ActivityNotFoundException
            // means no app can open the link, so the user sees the NoWebBrowserApp error. Any
            // other failure is only logged, with the intent's URI.
            runCatching { context.startActivity(intent) }.exceptionOrNull()?.let { e ->
                if (e is ActivityNotFoundException) {
                    handleError(NoWebBrowserApp)
                } else {
                    Logger.error(intent.getLog("startActivityCompat", intent.toUri(0)), e)
                }
            }
        }

        // Tied to viewLifecycleOwner, so a recreated view subscribes again and LiveData delivers
        // the latest state at once.
        activationViewModel.stateLiveData.observe(
            viewLifecycleOwner,
            object : Observer<ActivationViewModel.State> {
                override fun onChanged(state: ActivationViewModel.State) {
                    Logger.debug(
                        this@ActivationPrivateMismatchFragment.getLog(
                            "StateLiveData",
                            state.toString()
                        )
                    )

                    // Exact-case placeholder replacement (ignoreCase false). A template written
                    // with %ssn% in lower case would stay unreplaced.
                    binding.tvFragmentActivationPrivateMismatchMessage.text =
                        getRemoteString("act_private_not_found_header_title").replace(
                            "%SSN%", state.ssn.value, false
                        ).replace(
                            "%PHONE_NUMBER%", state.internationalNumber.value, false
                        )

                    // Set again on every state so the self-service intent always carries the
                    // current ssn and number, not those captured when the view was first built.
                    binding.bFragmentActivationPrivateMismatchChangePhone.setOnClickListener {
                        val intent = SelfServiceActivity.getStartIntent(requireContext()).apply {
                            SelfServiceActivity.SelfServiceAction.PrivateIdChangePhone(
                                state.ssn.value,
                                state.internationalNumber.value,
                                "mobileidapp://mobileapp/changePhoneBySsnCompleted"
                            ).addToIntent(this)
                        }
                        // The request code lets onActivityResult tell this launch apart. Only
                        // RESULT_OK for it leads anywhere.
                        startActivityForResult(intent, REQUEST_CHANGE_PHONE_BY_SSN)
                    }

                    // Text and listeners above update in any state, but everything below runs only
                    // when the view is resumed. A state delivered earlier returns here, which also
                    // skips the progress bar and error handling for that state.
                    if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(
                            Lifecycle.State.RESUMED
                        )
                    ) return

                    when (state.nextScreen) {
                        // State is reset before going to boarding, so the screen there starts with
                        // no leftover activation data. The arguments are null and
                        // ActivationType.UNDEFINED.
                        Screen.BOARDING -> {
                            activationViewModel.sendEvent(
                                ActivationViewEvent.ResetState
                            )

                            activityNavController.navigateIfOrIgnore(
                                R.id.activationPrivateMismatchFragment,
                                NavGraphActivationDirections.actionGlobalActivationBoarding(
                                    null,
                                    ActivationViewModel.ActivationType.UNDEFINED
                                )
                            )
                        }
                        // nextScreen still names this screen, so no navigation is needed.
                        Screen.PRIVATE_MISMATCH -> Unit
                        Screen.PRIVATE_PHONE -> {
                            // Back (try again, or a changed phone number): remove this screen
                            // from the backstack, which shows the phone screen again.
                            activityNavController.popBackStackIfOrIgnore(
                                R.id.activationPrivateMismatchFragment
                            )
                        }
                        else -> error("${this@ActivationPrivateMismatchFragment.javaClass.simpleName} nextScreen: ${state.nextScreen}")
                    }

                    // Any count above zero shows the progress bar. For example, 2 pending
                    // operations show it and 0 hides it.
                    showProgressBar(state.workInProgressCounter > 0)

                    // Every resumed state is passed on, including ones whose error is absent; what
                    // handleError does with that is left to it.
                    handleError(state.error)
                }
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed self-service flow leaves the user on this screen with nothing
        // sent.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CHANGE_PHONE_BY_SSN -> {
                // After a successful phone change the observer sees PRIVATE_PHONE and pops back to
                // the phone screen, the same as try again.
                activationViewModel.sendEvent(ActivationViewEvent.NavigateTo(Screen.PRIVATE_PHONE))
            }
            else -> Logger.warn(getLog("onActivityResult", "Unexpected requestCode: $requestCode"))
        }
    }

    companion object {
        /**
         * Compared with requestCode in onActivityResult; any other code is logged as unexpected.
         */
        private const val REQUEST_CHANGE_PHONE_BY_SSN = 12
    }
}
