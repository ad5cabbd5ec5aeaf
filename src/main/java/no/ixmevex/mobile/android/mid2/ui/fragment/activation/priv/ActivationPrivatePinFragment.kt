/*
 * Runs the PIN step of private-ID activation. One screen either creates a new PIN in two passes
 * (enter, then confirm) or asks for an existing PIN, depending on state from the shared
 * ActivationViewModel. The first state emission after the view is created picks the mode once.
 * After that, PIN input callbacks switch between create and confirm and push PINs to the view
 * model as SetPrivatePin events. Each later emission shows wrong or blocked PIN results, updates
 * the step counter and, only while resumed, routes to the next screen. The blocked-PIN and
 * forgot-PIN paths start other activities, whose results come back through onActivityResult by
 * request code.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.priv

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import kotlinx.coroutines.delay
import no.ixmevex.mobile.android.mid2.NavGraphActivationDirections
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationPrivatePinBinding
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.helpers.*
import no.ixmevex.mobile.android.mid2.ui.activity.IdBlockedActivity
import no.ixmevex.mobile.android.mid2.ui.activity.SelfServiceActivity
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppPinInput
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Keeps a mode and a first-entry PIN between input callbacks. onViewCreated resets both, so a
 * recreated view starts again from UNDEFINED and waits for the view model to choose a mode.
 */
class ActivationPrivatePinFragment :
    BaseFragment(R.layout.fragment_activation_private_pin) {

    /**
     * UNDEFINED only lasts until the first state emission. setFragmentMode and onPinEntered both
     * call error() on it, so neither may run before the observer has chosen a real mode.
     */
    enum class FragmentMode {
        UNDEFINED,
        CREATE_NEW_PIN,
        CONFIRM_NEW_PIN,
        REQUEST_PIN,
    }

    // Shared with the other fragments of the activation nav graph
    private val activationViewModel: ActivationViewModel by viewModel(owner = {
        ViewModelOwner.from(activityNavController.getBackStackEntry(R.id.nav_graph_activation))
    })
    /**
     * Binds against requireView(), which throws when there is no view, so the binding may only be
     * read while the fragment's view exists.
     */
    private val binding by viewBinding { fragment: ActivationPrivatePinFragment ->
        FragmentActivationPrivatePinBinding.bind(fragment.requireView())
    }
    /**
     * Changed only through setFragmentMode, apart from the reset in onViewCreated.
     */
    private var fragmentMode = FragmentMode.UNDEFINED
    /**
     * Holds the PIN typed in CREATE_NEW_PIN so the second entry in CONFIRM_NEW_PIN can be compared
     * with it. It is Pin.EMPTY when nothing has been typed.
     */
    private var confirmPin = Pin.EMPTY

    /**
     * Stores the mode, hides any leftover input error, then sets titles, message, field
     * description and accessibility announcements for that mode. Only REQUEST_PIN shows the image
     * and the forgot button; both create modes hide them.
     */
    @Suppress("SameParameterValue")
    private fun setFragmentMode(fragmentMode: FragmentMode) {
        this.fragmentMode = fragmentMode
        logcat { getLog(this::setFragmentMode.name, fragmentMode.toString()) }
        binding.tvFragmentActivationPrivatePinInputError.isVisible = false
        when (fragmentMode) {
            // error() throws IllegalStateException, so passing UNDEFINED is a programming error
            // and does not reset the screen.
            FragmentMode.UNDEFINED ->
                error("FragmentMode: $fragmentMode")

            FragmentMode.CREATE_NEW_PIN -> {
                binding.ivFragmentActivationPrivatePin.isInvisible = true
                binding.tvFragmentActivationPrivatePinTitle2.run {
                    text = getRemoteString("activation_private_create_pin_title")
                    announceForAccessibility(getRemoteString("activation_private_create_pin_title"))
                }
                binding.tvFragmentActivationPrivatePinMessage.text =
                    getRemoteString("activation_private_create_pin_message")
                binding.tvFragmentActivationPrivatePinInputTitle.run {
                    text = getRemoteString("activation_private_create_pin_field_title")
                    announceForAccessibility(getRemoteString("activation_private_create_pin_field_title"))
                }
                binding.pinFragmentActivationPrivatePin.run {
                    contentDescription =
                        getRemoteString("activation_private_create_pin_field_title")
                }
                binding.bFragmentActivationPrivatePinForgot.isVisible = false
            }

            FragmentMode.CONFIRM_NEW_PIN -> {
                binding.ivFragmentActivationPrivatePin.isInvisible = true
                binding.tvFragmentActivationPrivatePinTitle2.run {
                    text = getRemoteString("activation_private_confirm_pin_title")
                    announceForAccessibility(getRemoteString("activation_private_confirm_pin_title"))
                }
                // Confirm mode reuses the create message text, so only the titles and field
                // description tell the two passes apart.
                binding.tvFragmentActivationPrivatePinMessage.text =
                    getRemoteString("activation_private_create_pin_message")
                binding.tvFragmentActivationPrivatePinInputTitle.run {
                    text = getRemoteString("activation_private_confirm_pin_field_title")
                    announceForAccessibility(getRemoteString("activation_private_confirm_pin_field_title"))
                }
                binding.pinFragmentActivationPrivatePin.run {
                    contentDescription =
                        getRemoteString("activation_private_confirm_pin_field_title")
                    // Only the confirm pass clears the field, so the second entry starts empty
                    // instead of showing what was just typed.
                    setText("")
                }
                binding.bFragmentActivationPrivatePinForgot.isVisible = false
            }

            FragmentMode.REQUEST_PIN -> {
                binding.ivFragmentActivationPrivatePin.isVisible = true
                binding.tvFragmentActivationPrivatePinTitle2.run {
                    text = getRemoteString("activation_pin_enter_title")
                    announceForAccessibility(getRemoteString("activation_pin_enter_title"))
                }
                binding.tvFragmentActivationPrivatePinMessage.text =
                    getRemoteString("act_private_pin_message")
                binding.tvFragmentActivationPrivatePinInputTitle.run {
                    text = getRemoteString("act_private_login_pin_input_title")
                    announceForAccessibility(getRemoteString("act_private_login_pin_input_title"))
                }
                binding.pinFragmentActivationPrivatePin.run {
                    contentDescription =
                        getRemoteString("act_private_login_pin_input_title")
                }
                binding.bFragmentActivationPrivatePinForgot.run {
                    isVisible = true
                    text = getRemoteString("btn_forgot_pin")
                    // This listener is set again each time REQUEST_PIN is entered. The dialog's
                    // positive action starts self service with UnblockPinPrivateId under request
                    // code 0x0A, which onActivityResult accepts without further action.
                    setOnClickListener {
                        showGeneralDialog(
                            title = getRemoteString("dialog_activation_abort_title"),
                            message = getRemoteString("dialog_activation_abort_message"),
                            positive = getRemoteString("button_continue")
                        ) {
                            // Start the self service activity to unblock the PIN
                            val intent =
                                SelfServiceActivity.getStartIntent(requireContext())
                            val selfServiceAction =
                                SelfServiceActivity.SelfServiceAction.UnblockPinPrivateId()
                            selfServiceAction.addToIntent(intent)
                            startActivityForResult(intent, 0x0A)
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the request codes this fragment passes to startActivityForResult. For 0x14,
     * from the blocked-ID screen, RESULT_OK goes on to self-service unblocking; any other result
     * code, including a cancel, offers to quit activation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            0x0A -> {
                // Finished unblock
            }

            0x14 ->
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Start self service activity to unblock the PIN
                        val intent = SelfServiceActivity.getStartIntent(requireContext())
                        val selfServiceAction =
                            SelfServiceActivity.SelfServiceAction.UnblockPinPrivateId()
                        selfServiceAction.addToIntent(intent)
                        startActivityForResult(intent, 0x0A)
                    }

                    else ->
                        // Offer to exit activation
                        showRemoveDialog()
                }

            else ->
                logcat { getLog(this::onActivityResult.name, "Unexpected requestCode: $requestCode") }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment and enabled from the start, so back never simply
        // pops the screen while it exists. It asks whether to quit activation instead.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showRemoveDialog()
                }
            }
        )
    }

    override fun onPause() {
        // Hides the keyboard before pausing so it does not stay open when the screen goes away.
        hideKeyboard()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Force a refresh of the state
        activationViewModel.sendEvent(BaseViewModel.ForceRefresh)
        binding.pinFragmentActivationPrivatePin.apply {
            // Force the keyboard to be shown
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                // launchWhenResumed suspends the block while the lifecycle is below RESUMED. The
                // delays give the view time to settle: focus is requested after 250 ms, and the
                // keyboard is shown 50 ms after that.
                delay(250)
                requestFocus()
                delay(50)
                showKeyboard(requireContext(), this@apply)
            }
        }
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resetting both fields makes a recreated view behave like a fresh one, so the observer
        // picks the mode again from the next state.
        fragmentMode = FragmentMode.UNDEFINED
        confirmPin = Pin.EMPTY
        binding.tvFragmentActivationPrivatePinTitle.run {
            text = getRemoteString("act_pin_title")
        }
        binding.ibFragmentActivationPrivatePinTitle.run {
            contentDescription = getRemoteString("accessibility_btn_close")
            setOnClickListener {
                showRemoveDialog()
            }
        }

        binding.pinFragmentActivationPrivatePin.setPinListener(object :
            IdAppPinInput.PinListener {
            // The PIN input calls this with error=true to show a message and with false to clear
            // it. Clearing also empties the view model PIN and, while confirming, falls back to
            // CREATE_NEW_PIN, so both entries must be typed again. The forgot button comes back
            // only in REQUEST_PIN.
            @Suppress("LongMethod")
            override fun onErrorEvent(error: Boolean, message: String) {
                animate(binding.clFragmentActivationPrivatePin)
                binding.tvFragmentActivationPrivatePinInputError.isVisible = error
                if (error) {
                    binding.tvFragmentActivationPrivatePinInputError.text = message
                    binding.tvFragmentActivationPrivatePinInputError.announceForAccessibility(message)
                    binding.bFragmentActivationPrivatePinForgot.isVisible = false
                } else {
                    binding.bFragmentActivationPrivatePinForgot.isVisible =
                        fragmentMode == FragmentMode.REQUEST_PIN

                    activationViewModel.sendEvent(
                        ActivationViewEvent.SetPrivatePin(Pin.EMPTY)
                    )

                    if (fragmentMode == FragmentMode.CONFIRM_NEW_PIN) {
                        setFragmentMode(FragmentMode.CREATE_NEW_PIN)
                    }
                }
            }

            // Example: in CREATE_NEW_PIN the user types 1234, it is stored in confirmPin and the
            // mode becomes CONFIRM_NEW_PIN. Typing 1234 again sends SetPrivatePin when == holds
            // against confirmPin. Typing 1243 shows the mismatch error and keeps confirmPin, so
            // the user stays in confirm mode. In REQUEST_PIN the PIN goes straight to the view
            // model.
            override fun onPinEntered(pinString: String) {
                val pin = Pin(pinString)
                when (fragmentMode) {
                    FragmentMode.UNDEFINED ->
                        error("FragmentMode: $fragmentMode")

                    FragmentMode.CREATE_NEW_PIN -> {
                        confirmPin = pin
                        setFragmentMode(FragmentMode.CONFIRM_NEW_PIN)
                    }

                    FragmentMode.CONFIRM_NEW_PIN -> {
                        if (pin == confirmPin) {
                            activationViewModel.sendEvent(
                                ActivationViewEvent.SetPrivatePin(pin)
                            )
                        } else {
                            // Show error
                            binding.pinFragmentActivationPrivatePin.showError(
                                getRemoteString("act_private_create_pin_error_pin_field_error")
                            )
                        }
                    }

                    FragmentMode.REQUEST_PIN -> {
                        activationViewModel.sendEvent(
                            ActivationViewEvent.SetPrivatePin(pin)
                        )
                    }
                }
            }
        })

        // Each emission is handled in this order: choose the mode once, react to ID removal,
        // reflect the PIN check result, update the step title, then, only when resumed, route by
        // nextScreen and show progress and errors.
        activationViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            logcat { getLog("StateLiveData", state.toString()) }

            when (fragmentMode) {
                // Only the first emission after view creation sets the mode. isPinCodeNeeded is
                // compared with == true, so both null and false lead to REQUEST_PIN.
                FragmentMode.UNDEFINED -> setFragmentMode(
                    if (state.isPinCodeNeeded == true) {
                        FragmentMode.CREATE_NEW_PIN
                    } else {
                        FragmentMode.REQUEST_PIN
                    }
                )
                else -> { /* Do nothing */
                }
            }

            // Unlike the routing further down, this jump to the splash screen is not gated on
            // RESUMED and runs on any emission the observer receives.
            if (state.isIdRemoved) {
                activityNavController.navigateIfOrIgnore(
                    R.id.activationPrivatePinFragment,
                    NavGraphActivationDirections.actionGlobalSplashFragment()
                )
            }

            state.pin.apply {
                when {
                    // isWrong is checked first, so a state flagged both wrong and blocked shows
                    // only the wrong-PIN error and skips the blocked handling.
                    isWrong -> {
                        // Authentication error
                        if (isLastAttempt) {
                            binding.pinFragmentActivationPrivatePin.showError(
                                getRemoteString("error_pin_wrong_last_attempt")
                            )
                        } else {
                            binding.pinFragmentActivationPrivatePin.showError(
                                getRemoteString("error_pin_wrong_try_again")
                            )
                        }
                    }
                    // The field and the view model PIN are both cleared before the blocked screen
                    // starts. Its result returns to onActivityResult as request code 0x14.
                    isBlocked -> {
                        // PIN blocked
                        binding.pinFragmentActivationPrivatePin.setText("")
                        activationViewModel.sendEvent(
                            ActivationViewEvent.SetPrivatePin(Pin.EMPTY)
                        )
                        // Start the activity to inform the user the ID is blocked
                        val intent = IdBlockedActivity.getStartIntent(requireContext())
                        startActivityForResult(intent, 0x14)
                    }
                }
            }

            // Activation steps
            state.activationSteps.apply {
                // Example: if PRIVATE_PIN is at position 2 of 4 steps, the placeholders give step
                // 3 of 4. A negative position leaves the step text unchanged, and so does any
                // nextScreen other than PRIVATE_PIN.
                val position = this.getPositionByScreen(state.nextScreen)
                if (state.nextScreen == ActivationViewModel.Screen.PRIVATE_PIN) {
                    if (position >= 0) {
                        binding.tvFragmentActivationPrivatePinTitleStep.text =
                            getRemoteString("activation_step_number").replace(
                                "%CURRENT_STEP%", (position + 1).toString()
                            ).replace(
                                "%TOTAL_STEPS%", this.size.toString()
                            )
                    }
                }
            }

            // LiveData also delivers emissions while only started. Those update the screen, but
            // this gate keeps them from navigating, sending events or showing errors until the
            // fragment is resumed.
            if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                // Any nextScreen not listed here counts as impossible for this fragment and throws
                // via error().
                when (state.nextScreen) {
                    ActivationViewModel.Screen.BOARDING -> {
                        // Back at the start (after a reset), the private ID is removed.
                        activationViewModel.sendEvent(ActivationViewEvent.RemovePrivateId)
                    }
                    // A wrong one-time code (PRIVATE_OTP) pops this fragment back to the code screen.
                    ActivationViewModel.Screen.PRIVATE_OTP -> {
                        activityNavController.popBackStackIfOrIgnore(
                            R.id.activationPrivatePinFragment
                        )
                    }
                    ActivationViewModel.Screen.PRIVATE_PIN -> {
                        // Do nothing
                    }
                    ActivationViewModel.Screen.PRIVATE_DONE -> {
                        // PRIVATE_DONE does not navigate from here; it only tells the view model
                        // that the activation part is done.
                        activationViewModel.sendEvent(
                            ActivationViewEvent.PrivateOrWorkActivationDone
                        )
                    }
                    ActivationViewModel.Screen.DEVICE_NAME -> {
                        activityNavController.navigateIfOrIgnore(
                            R.id.activationPrivatePinFragment,
                            ActionOnlyNavDirections(R.id.action_activationPrivatePin_to_activationDeviceName)
                        )
                    }
                    ActivationViewModel.Screen.BIOMETRY -> {
                        activityNavController.navigateIfOrIgnore(
                            R.id.activationPrivatePinFragment,
                            ActionOnlyNavDirections(R.id.action_activationPrivatePin_to_activationBiometry)
                        )
                    }
                    ActivationViewModel.Screen.DONE -> {
                        activityNavController.navigateIfOrIgnore(
                            R.id.activationPrivatePinFragment,
                            NavGraphActivationDirections.actionGlobalSplashFragment()
                        )
                    }
                    else ->
                        error("${this::class.java.simpleName} nextScreen: ${state.nextScreen}")
                }

                // Show progress spinner
                showProgressBar(state.workInProgressCounter > 0)

                // Show errors
                handleError(state.error) {
                    // Clear pin field for retrying
                    binding.pinFragmentActivationPrivatePin.setText("")
                    // The block passed to handleError empties both the field and the view model
                    // PIN. It then refocuses with the same 250 ms and 50 ms delays as onResume, so
                    // the user can type again right away.
                    activationViewModel.sendEvent(
                        ActivationViewEvent.SetPrivatePin(Pin.EMPTY)
                    )
                    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                        delay(250)
                        binding.pinFragmentActivationPrivatePin.requestFocus()
                        delay(50)
                        showKeyboard(
                            requireContext(),
                            binding.pinFragmentActivationPrivatePin
                        )
                    }
                }
            }
        }
    }

    /**
     * Back press, the close button and a non-OK result from the blocked screen all use this
     * dialog. Confirming only sends RemovePrivateId; this method does no navigation itself.
     */
    private fun showRemoveDialog() {
        // Show quit activation dialog
        showGeneralDialog(
            title = getRemoteString("dialog_quit_activation_title"),
            message = getRemoteString("dialog_quit_activation_message"),
            positive = getRemoteString("dialog_quit_activation_quit_button")
        ) {
            activationViewModel.sendEvent(ActivationViewEvent.RemovePrivateId)
        }
    }

}
