/*
 * Runs the work-ID PIN step of activation. The user either enters the existing work PIN (account
 * active or locked) or creates and then confirms a new one (account initiated). Each state
 * emission from the shared ActivationViewModel picks a FragmentMode, shows PIN errors, updates the
 * step counter and, once resumed, acts on nextScreen. An entered PIN becomes a ViewModel event
 * chosen by the current mode, so a state emission must set a mode before any PIN can be handled.
 * The close button and back press both open the quit dialog. Blocked or locked states open the
 * blocked screen, and an OK result from it starts self-service PIN unblocking.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.work

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle

import no.ixmevex.mobile.android.mid2.NavGraphActivationDirections
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationWorkPinBinding
import no.ixmevex.mobile.android.mid2.domain.model.AccountStatus
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.helpers.log
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.activity.IdBlockedActivity
import no.ixmevex.mobile.android.mid2.ui.activity.SelfServiceActivity
import no.ixmevex.mobile.android.mid2.ui.activity.SelfServiceActivity.SelfServiceAction
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppPinInput
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel.ForceRefresh
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActivationWorkPinFragment : BaseFragment(R.layout.fragment_activation_work_pin) {

    // Shared with the other activation screens through the activation nav graph
    private val activationViewModel: ActivationViewModel by viewModel(owner = {
        ViewModelOwner.from(activityNavController.getBackStackEntry(R.id.nav_graph_activation))
    })

    /**
     * Binds lazily to requireView(), so it may only be read between view creation and view
     * destruction.
     */
    private val binding: FragmentActivationWorkPinBinding by viewBinding { fragment ->
        FragmentActivationWorkPinBinding.bind(fragment.requireView())
    }

    /**
     * Copied from every state emission so onActivityResult can build the unblock intent without a
     * state object at hand. It stays empty until the first emission arrives.
     */
    private var credentialId = ""

    /**
     * Decides which event an entered PIN becomes and which texts are shown. It is UNDEFINED until
     * the first state emission, and both onPinEntered and setFragmentMode throw in that mode.
     */
    private var fragmentMode: FragmentMode = FragmentMode.UNDEFINED

    enum class FragmentMode {
        UNDEFINED, REQUEST_PIN, ENTER_NEW_PIN, CONFIRM_NEW_PIN
    }

    override fun isProtectedByLockCode(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset on every view creation because the new view starts with default texts and an empty
        // input. Without the reset, the "mode differs" guards in the observer would skip
        // setFragmentMode and leave the fresh view unconfigured.
        fragmentMode = FragmentMode.UNDEFINED
        credentialId = ""

        binding.tvFragmentActivationWorkPinTitle.text = getRemoteString("act_pin_title")

        binding.ibFragmentActivationWorkPinTitle.apply {
            contentDescription = getRemoteString("accessibility_btn_close")
            setOnClickListener {
                showRemoveDialog()
            }
        }

        binding.pinFragmentActivationWorkPin.setPinListener(object : IdAppPinInput.PinListener {
            override fun onPinEntered(pinString: String) {
                val newPin = Pin(pinString)
                // The same digits mean different things per mode. For example, "1234" typed in
                // CONFIRM_NEW_PIN is sent as SetConfirmPin, while in REQUEST_PIN it is sent as
                // SetWorkPin.
                when (fragmentMode) {
                    FragmentMode.REQUEST_PIN -> {
                        activationViewModel.sendEvent(ActivationViewEvent.SetWorkPin(newPin))
                    }
                    FragmentMode.ENTER_NEW_PIN -> {
                        activationViewModel.sendEvent(ActivationViewEvent.SetNewPin(newPin))
                    }
                    FragmentMode.CONFIRM_NEW_PIN -> {
                        activationViewModel.sendEvent(ActivationViewEvent.SetConfirmPin(newPin))
                    }
                    else -> {
                        // Reached only if a PIN is completed before any state emission has set a
                        // mode.
                        throw IllegalStateException("FragmentMode: $fragmentMode")
                    }
                }
            }

            // The shake animation runs for both error = true and error = false. Showing an error
            // hides the forgot button in REQUEST_PIN. Clearing an error clears the stored work PIN
            // and shows the forgot button again in REQUEST_PIN, and asks for the new PIN again in
            // CONFIRM_NEW_PIN.
            override fun onErrorEvent(error: Boolean, errorMessage: String) {

                animate(binding.clFragmentActivationWorkPinEnter)

                binding.tvFragmentActivationWorkPinInputError.apply {
                    isVisible = error
                    if (error) {
                        text = errorMessage
                        announceForAccessibility(errorMessage)
                    }
                }

                if (error) {
                    if (fragmentMode == FragmentMode.REQUEST_PIN) {
                        binding.bFragmentActivationWorkPinForgot.isVisible = false
                    }
                } else {
                    if (fragmentMode == FragmentMode.REQUEST_PIN) {
                        activationViewModel.sendEvent(ActivationViewEvent.SetWorkPin(Pin.EMPTY))
                        binding.bFragmentActivationWorkPinForgot.isVisible = true
                    }
                    if (fragmentMode == FragmentMode.CONFIRM_NEW_PIN) {
                        activationViewModel.sendEvent(ActivationViewEvent.ReEnterNewPin)
                    }
                }
            }
        })

        // Runs on every emission, and each block below checks its own flags. One emission can
        // therefore change the mode, show an error and navigate.
        activationViewModel.stateLiveData.observe(viewLifecycleOwner) {
            log("StateLiveData", it.toString())
            credentialId = it.credential.id

            // Re-installed on each emission. The lambda captures that emission's state, so the
            // button always uses the latest credential id.
            binding.bFragmentActivationWorkPinForgot.setOnClickListener { _ ->
                val startIntent = SelfServiceActivity.getStartIntent(requireContext())
                SelfServiceAction.UnblockPinWorkId(it.credential.id)
                    .addToIntent(startIntent)
                startActivityForResult(startIntent, 11)
            }

            // Each branch calls setFragmentMode only when the mode actually changes.
            // setFragmentMode clears the input, so repeated emissions in the same mode do not wipe
            // digits the user has typed.
            when (it.credential.accountStatus) {
                AccountStatus.active -> {
                    if (fragmentMode != FragmentMode.REQUEST_PIN) {
                        setFragmentMode(FragmentMode.REQUEST_PIN, it.credential.issuerName)
                    }
                }
                // If newPin is empty, the user creates a PIN. If newPin is set but confirmPin is
                // empty, the user confirms it. If both are set, the mode is left as it is.
                AccountStatus.initiated -> {
                    if (it.newPin == Pin.EMPTY) {
                        if (fragmentMode != FragmentMode.ENTER_NEW_PIN) {
                            setFragmentMode(FragmentMode.ENTER_NEW_PIN, it.credential.issuerName)
                        }
                    } else if (it.confirmPin == Pin.EMPTY) {
                        if (fragmentMode != FragmentMode.CONFIRM_NEW_PIN) {
                            setFragmentMode(FragmentMode.CONFIRM_NEW_PIN, it.credential.issuerName)
                        }
                    }
                }
                // The blocked screen opens only on the transition into REQUEST_PIN. If the mode
                // was already REQUEST_PIN, as when an active account turns locked, this branch
                // opens nothing.
                AccountStatus.locked -> {
                    if (fragmentMode != FragmentMode.REQUEST_PIN) {
                        setFragmentMode(FragmentMode.REQUEST_PIN, it.credential.issuerName)
                        startActivityForResult(IdBlockedActivity.getStartIntent(requireContext()),
                            20)
                    }
                }
                else -> {}
            }

            // Sent with this fragment's destination id alongside the action to the splash screen.
            if (it.isIdRemoved) {
                activityNavController.navigateIfOrIgnore(R.id.activationWorkPinFragment,
                    NavGraphActivationDirections.actionGlobalSplashFragment())
            }

            // Only one of these is handled per emission, in this order: confirm mismatch first,
            // then wrong existing PIN, then blocked existing PIN.
            if (it.confirmPin.isWrong) {
                binding.pinFragmentActivationWorkPin.showError(getRemoteString("change_pin_error_not_match"))
            } else if (it.existingPin.isWrong) {
                binding.pinFragmentActivationWorkPin.showError(it.existingPin.errorMessage)
            } else if (it.existingPin.isBlocked) {
                // The input and the stored work PIN are both emptied before the blocked screen
                // opens, so the blocked PIN is not kept in state.
                binding.pinFragmentActivationWorkPin.setText("")
                activationViewModel.sendEvent(ActivationViewEvent.SetWorkPin(Pin.EMPTY))
                startActivityForResult(IdBlockedActivity.getStartIntent(requireContext()),
                    20)
            }

            // Positions are zero-based. Position 1 of 4 steps shows current step "2" and total
            // "4". A negative position leaves the step title unchanged.
            val currentStep = it.activationSteps.getPositionByScreen(it.nextScreen)
            if (it.nextScreen == ActivationViewModel.Screen.WORK_PIN && currentStep >= 0) {
                binding.tvFragmentActivationWorkPinTitleStep.text =
                    getRemoteString("activation_step_number")
                        .replace("%CURRENT_STEP%", (currentStep + 1).toString())
                        .replace("%TOTAL_STEPS%", it.activationSteps.size.toString())
            }

            // Navigation, the progress bar and error handling run only while the view is at least
            // RESUMED. Emissions while paused still update the mode and texts. onResume sends
            // ForceRefresh, so this block gets another chance after returning.
            if (viewLifecycleOwner.lifecycle.currentState >= Lifecycle.State.RESUMED) {
                when (it.nextScreen) {
                    ActivationViewModel.Screen.WORK_PIN -> {}
                    ActivationViewModel.Screen.BIOMETRY -> {
                        activityNavController.navigateIfOrIgnore(R.id.activationWorkPinFragment,
                            ActivationWorkPinFragmentDirections.actionActivationWorkPinToActivationBiometry())
                    }
                    // No navigation happens here. The ViewModel is only told that this
                    // credential's activation is done.
                    ActivationViewModel.Screen.WORK_DONE -> {
                        activationViewModel.sendEvent(ActivationViewEvent.PrivateOrWorkActivationDone)
                    }
                    ActivationViewModel.Screen.DEVICE_NAME -> {
                        activityNavController.navigateIfOrIgnore(R.id.activationWorkPinFragment,
                            ActivationWorkPinFragmentDirections.actionActivationWorkPinToActivationDeviceName())
                    }
                    ActivationViewModel.Screen.DONE -> {
                        activityNavController.navigateIfOrIgnore(R.id.activationWorkPinFragment,
                            NavGraphActivationDirections.actionGlobalSplashFragment())
                    }
                    else -> throw IllegalStateException("${this::class.java.simpleName} nextScreen: ${it.nextScreen}")
                }

                // Shown while any work is counted as pending. For example, a counter of 2 shows
                // the bar and 0 hides it.
                showProgressBar(it.workInProgressCounter > 0)
                // The passed block empties the input and the stored work PIN, then reopens the
                // keyboard after 250 ms. When the block is run is decided by handleError in
                // BaseFragment.
                handleError(it.error) {
                    binding.pinFragmentActivationWorkPin.setText("")
                    activationViewModel.sendEvent(ActivationViewEvent.SetWorkPin(Pin.EMPTY))
                    showKeyboard(editText = binding.pinFragmentActivationWorkPin, delayMillis = 250L)
                }
            }
        }
    }

    /**
     * The mode is stored first, then the input is cleared and the error and forgot button are
     * hidden, and only then are the per-mode texts set. The forgot button reappears only in
     * REQUEST_PIN. The organization replaces %ORGANIZATION% in the create and confirm titles, so
     * an issuer name of "Example" appears inside those titles.
     */
    private fun setFragmentMode(mode: FragmentMode, organization: String) {
        fragmentMode = mode

        log("setFragmentMode", mode.toString())

        binding.pinFragmentActivationWorkPin.setText("")

        binding.tvFragmentActivationWorkPinInputError.isVisible = false

        binding.bFragmentActivationWorkPinForgot.isVisible = false

        when (fragmentMode) {

            FragmentMode.REQUEST_PIN -> {
                // The image is shown only when asking for the existing PIN, and is hidden in both
                // new-PIN modes.
                binding.ivFragmentActivationWorkPin.isVisible = true
                binding.tvFragmentActivationWorkPinTitle2.text =
                    getRemoteString("activation_pin_enter_title")
                binding.tvFragmentActivationWorkPinTitle2.announceForAccessibility(
                    getRemoteString("activation_pin_enter_title"))
                binding.tvFragmentActivationWorkPinMessage.text =
                    getRemoteString("activation_work_pin_enter_message")
                binding.tvFragmentActivationWorkPinInputTitle.text =
                    getRemoteString("act_idwork_confirmPIN_body")
                binding.tvFragmentActivationWorkPinInputTitle.announceForAccessibility(
                    getRemoteString("act_idwork_confirmPIN_body"))
                binding.pinFragmentActivationWorkPin.contentDescription =
                    getRemoteString("act_idwork_confirmPIN_body")
                binding.bFragmentActivationWorkPinForgot.isVisible = true
                binding.bFragmentActivationWorkPinForgot.text = getRemoteString("btn_forgot_pin")
            }

            FragmentMode.ENTER_NEW_PIN -> {
                binding.ivFragmentActivationWorkPin.isVisible = false
                val title = getRemoteString("activation_work_pin_create_title")
                    .replace("%ORGANIZATION%", organization)
                binding.tvFragmentActivationWorkPinTitle2.text = title
                binding.tvFragmentActivationWorkPinTitle2.announceForAccessibility(title)
                binding.tvFragmentActivationWorkPinMessage.text =
                    getRemoteString("activation_work_pin_create_message")
                binding.tvFragmentActivationWorkPinInputTitle.text =
                    getRemoteString("activation_work_pin_enter_title")
                binding.tvFragmentActivationWorkPinInputTitle.announceForAccessibility(
                    getRemoteString("activation_work_pin_enter_title"))
                binding.pinFragmentActivationWorkPin.contentDescription =
                    getRemoteString("activation_work_pin_enter_title")
            }

            FragmentMode.CONFIRM_NEW_PIN -> {
                binding.ivFragmentActivationWorkPin.isVisible = false
                val title = getRemoteString("activation_work_pin_confirm_title")
                    .replace("%ORGANIZATION%", organization)
                binding.tvFragmentActivationWorkPinTitle2.text = title
                binding.tvFragmentActivationWorkPinTitle2.announceForAccessibility(title)
                binding.tvFragmentActivationWorkPinMessage.text =
                    getRemoteString("activation_work_pin_create_message")
                binding.tvFragmentActivationWorkPinInputTitle.text =
                    getRemoteString("activation_work_pin_confirm_title_2")
                binding.tvFragmentActivationWorkPinInputTitle.announceForAccessibility(
                    getRemoteString("activation_work_pin_confirm_title_2"))
                binding.pinFragmentActivationWorkPin.contentDescription =
                    getRemoteString("activation_work_pin_confirm_title_2")
            }
            else -> {
                throw IllegalStateException("FragmentMode: $fragmentMode")
            }

        }
    }

    /**
     * Only a positive action is given. Confirming sends RemoveCredential, and the removal then
     * arrives as isIdRemoved in the observer, which navigates to splash.
     */
    private fun showRemoveDialog() {
        showGeneralDialog(title = getRemoteString("dialog_quit_activation_title"),
            message = getRemoteString("dialog_quit_activation_message"),
            positive = getRemoteString("dialog_quit_activation_quit_button"),
            tintPositive = true,
            positiveAction = {
                activationViewModel.sendEvent(ActivationViewEvent.RemoveCredential)
            })
    }

    /**
     * ForceRefresh asks the ViewModel to refresh state, which lets the RESUMED-gated part of the
     * observer act on nextScreen. The keyboard is opened after a 250 ms delay.
     */
    override fun onResume() {
        super.onResume()
        activationViewModel.sendEvent(ForceRefresh)
        showKeyboard(editText = binding.pinFragmentActivationWorkPin, delayMillis = 250L)
    }

    /**
     * The keyboard is hidden before super.onPause, while the view is still fully available.
     */
    override fun onPause() {
        hideKeyboard()
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as the lifecycle owner, so the callback is active only
        // while the fragment is at least started and is removed when it is destroyed. Because it
        // is enabled, back never pops this screen and opens the quit dialog instead.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showRemoveDialog()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        log("onActivityResult", "requestCode: $requestCode")
        // 11: returning from self service, 20: returning from the blocked id screen
        when (requestCode) {
            11 -> {
            }
            20 -> {
                // An OK result starts self-service unblocking for the credential id from the last
                // state emission. Any other result, including cancel, opens the quit dialog.
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    val startIntent = SelfServiceActivity.getStartIntent(requireContext())
                    SelfServiceAction.UnblockPinWorkId(credentialId)
                        .addToIntent(startIntent)
                    startActivityForResult(startIntent, 11)
                } else {
                    showRemoveDialog()
                }
            }
            else -> {
                log("onActivityResult", "Unexpected requestCode: $requestCode")
            }
        }
    }
}
