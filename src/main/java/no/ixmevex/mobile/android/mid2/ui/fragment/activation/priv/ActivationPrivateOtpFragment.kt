/*
 * Screen for the SMS code in the private activation flow, sharing the activation graph's
 * ActivationViewModel. When the code is complete, the input sends SetOTP. If the state marks that
 * code wrong, the observer calls the input's showError. Its onErrorEvent animates the layout,
 * shows and announces the error, and sends an empty code when the error is hidden. A one-second
 * loop and every state update redraw the countdown. That redraw also resets a requested resend
 * once the new code has expired and no work is running. Moves to the phone or PIN screen happen
 * only while the fragment is resumed.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.priv

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle.State.RESUMED
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationPrivateOtpBinding
import no.ixmevex.mobile.android.mid2.domain.model.Otp
import no.ixmevex.mobile.android.mid2.helpers.log
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.showKeyboard
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppOTPInput
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel.ForceRefresh
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel.Screen
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.time.Duration
import java.time.Instant

/**
 * The one-time code sent by SMS: 4 symbols -> SetOTP. A wrong code (state.otp.isWrong) shakes the
 * field and shows the error. Until state.expiresAt a countdown is shown; after it, "no SMS?" and a
 * resend button (ResendActivationCode, once until ResetResendActivationCode).
 */
class ActivationPrivateOtpFragment : BaseFragment(R.layout.fragment_activation_private_otp) {
    // Shared with the other screens of the activation navigation graph
    private val activationViewModel by viewModel<ActivationViewModel>(owner = {
        ViewModelOwner.from(activityNavController.getBackStackEntry(R.id.nav_graph_activation))
    })

    private val binding by viewBinding { fragment: ActivationPrivateOtpFragment ->
        FragmentActivationPrivateOtpBinding.bind(fragment.requireView())
    }

    // The wrong code whose error was shown, so a repeated state does not shake the field again
    private var shownWrongOtp: Otp? = null
    /**
     * The latest state from the observer, which the countdown loop reads. It is null until the
     * first state arrives, so the loop draws nothing before then.
     */
    private var lastState: ActivationViewModel.State? = null

    /**
     * Shown without the lock code check.
     */
    override fun isProtectedByLockCode(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back goes through the view model as NavigateTo(PRIVATE_PHONE). The observer turns that
        // into a guarded pop.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            activationViewModel.sendEvent(ActivationViewEvent.NavigateTo(Screen.PRIVATE_PHONE))
        }
    }

    override fun onPause() {
        // Paired with the keyboard that onResume opens.
        hideKeyboard()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so the state is acted on now that the observer no longer skips
        // navigation.
        activationViewModel.sendEvent(ForceRefresh)
        val input = binding.otpFragmentActivationPrivateOtp
        // Waits 250 ms before focusing the input, then 50 ms more before asking for the keyboard.
        // launchWhenResumed suspends these steps while the fragment is not resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            delay(250L)
            input.requestFocus()
            delay(50L)
            requireContext().showKeyboard(input)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset for each new view, so a wrong code still held in the state shakes the new input
        // once.
        shownWrongOtp = null

        binding.apply {
            tvFragmentActivationPrivateOtpTitle.text = getRemoteString("act_private_otp_title")
            ibFragmentActivationPrivateOtpTitle.apply {
                contentDescription = getRemoteString("accessibility_btn_back")
                setOnClickListener {
                    activationViewModel.sendEvent(ActivationViewEvent.NavigateTo(Screen.PRIVATE_PHONE))
                }
            }
            tvFragmentActivationPrivateOtpError.apply {
                // Hidden but keeping its space, so showing the error does not shift the layout.
                isInvisible = true
                text = getRemoteString("act_private_otp_error")
            }
            tvFragmentActivationPrivateOtpActionMessage.text = getRemoteString("act_private_otp_no_sms")
            bFragmentActivationPrivateOtpActionResend.apply {
                text = getRemoteString("act_private_otp_btn_resend")
                setOnClickListener {
                    activationViewModel.sendEvent(ActivationViewEvent.ResendActivationCode)
                }
            }

            otpFragmentActivationPrivateOtp.contentDescription = getRemoteString("accessibility_one_time_code")
            otpFragmentActivationPrivateOtp.setOnOTPEnteredListener(object : IdAppOTPInput.OTPListener {
                override fun onOTPEntered(otp: String) {
                    // The entered code replaces the one in the state. The view model decides
                    // whether it is wrong.
                    activationViewModel.sendEvent(ActivationViewEvent.SetOTP(Otp(otp)))
                }

                // Called by the input each time its error turns on or off. Both cases animate the
                // layout.
                override fun onErrorEvent(showing: Boolean) {
                    animate(clFragmentActivationPrivateOtp)
                    tvFragmentActivationPrivateOtpError.isInvisible = !showing
                    if (showing) {
                        // Announced so that screen reader users hear the error.
                        tvFragmentActivationPrivateOtpError.announceForAccessibility(tvFragmentActivationPrivateOtpError.text)
                    } else {
                        // The wrong code is dropped, so the same code typed again is sent again.
                        activationViewModel.sendEvent(ActivationViewEvent.SetOTP(Otp.EMPTY))
                    }
                }
            })
        }

        // Refreshes the countdown once a second while the view is started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Runs for as long as the view lifecycle lasts, and launchWhenStarted pauses it while
            // the view is stopped. The seconds are computed from the clock, so the countdown is
            // correct again on return.
            while (true) {
                lastState?.let { showResendState(it) }
                delay(1000L)
            }
        }

        activationViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            log("StateLiveData", state.toString())
            // Stored before drawing, so the loop's next tick redraws from this state.
            lastState = state

            binding.tvFragmentActivationPrivateOtpMessage.text = getRemoteString("act_private_otp_message")
                .replace("%PHONE_NUMBER%", state.internationalNumber.formatted)
            showResendState(state)

            // Example: with four steps and PRIVATE_OTP at index 1, the label shows step 2 of 4. A
            // position of -1 leaves the label unchanged.
            val position = state.activationSteps.getPositionByScreen(state.nextScreen)
            if (state.nextScreen == Screen.PRIVATE_OTP && position >= 0) {
                binding.tvFragmentActivationPrivateOtpTitleStep.text = getRemoteString("activation_step_number")
                    .replace("%CURRENT_STEP%", "${position + 1}")
                    .replace("%TOTAL_STEPS%", "${state.activationSteps.size}")
            }

            when {
                // An empty code clears the record, so the same wrong code entered again shakes the
                // field again.
                state.otp.isEmpty() -> shownWrongOtp = null
                // A wrong code triggers showError once. A later state carrying the code already
                // held in shownWrongOtp, for example after ForceRefresh, is skipped.
                state.otp.isWrong && state.otp != shownWrongOtp -> {
                    shownWrongOtp = state.otp
                    binding.otpFragmentActivationPrivateOtp.showError()
                }
            }

            // Below RESUMED, only the texts and the wrong-code handling above run. Navigation,
            // progress and errors wait for the ForceRefresh sent in onResume.
            if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(RESUMED)) return@observe

            when (state.nextScreen) {
                Screen.PRIVATE_OTP -> {
                    // Already on this screen
                }

                Screen.PRIVATE_PHONE -> {
                    // Pops only while this screen is current, so a repeated PRIVATE_PHONE state
                    // pops once.
                    activityNavController.popBackStackIfOrIgnore(R.id.activationPrivateOtpFragment)
                }

                Screen.PRIVATE_PIN -> {
                    // Guarded the same way, so a repeated PRIVATE_PIN state navigates once.
                    activityNavController.navigateIfOrIgnore(
                        R.id.activationPrivateOtpFragment,
                        ActivationPrivateOtpFragmentDirections.actionActivationPrivateOtpToActivationPrivatePin()
                    )
                }

                else -> error("${this::class.java.simpleName} nextScreen: ${state.nextScreen}")
            }

            showProgressBar(state.workInProgressCounter > 0)
            handleError(state.error)
        }
    }

    private fun showResendState(state: ActivationViewModel.State) {
        // Becomes zero or negative once expiresAt is reached. Duration.seconds rounds down, so 0.4
        // s left gives 0 and already counts as expired.
        val secondsLeft = Duration.between(Instant.now(), state.expiresAt).seconds
        val waiting = secondsLeft > 0
        // Example: with 12 s left and showNoSmsTimer true, the wait text shows 12 and the message
        // and resend button are hidden. At 0 they swap. With showNoSmsTimer false, all three stay
        // hidden.
        binding.tvFragmentActivationPrivateOtpActionWait.isVisible = waiting && state.showNoSmsTimer
        // The text is refreshed even while it is hidden.
        binding.tvFragmentActivationPrivateOtpActionWait.text = getRemoteString("act_private_otp_resend_wait")
            .replace("%SECONDS%", "$secondsLeft")
        binding.tvFragmentActivationPrivateOtpActionMessage.isVisible = !waiting && state.showNoSmsTimer
        binding.bFragmentActivationPrivateOtpActionResend.isVisible = !waiting && state.showNoSmsTimer
        // After a resend, a new resend is offered once the new code has expired.
        if (!waiting && state.isResendActivationCodeRequested && state.workInProgressCounter == 0) {
            // Checked on every redraw, both from the one-second loop and from the observer, for as
            // long as the condition holds in the state.
            activationViewModel.sendEvent(ActivationViewEvent.ResetResendActivationCode)
        }
    }
}
