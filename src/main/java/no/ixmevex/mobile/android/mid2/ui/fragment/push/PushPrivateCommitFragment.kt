/*
 * Drives the screen where the user confirms a pending private ID request from a push, either with
 * a PIN or with biometrics. On view creation it wires the deny, forgot-PIN and PIN input controls
 * to events on the shared view model, starts observing the model's state, and only then sends
 * CommitRequest. Every user action goes into the model as an event, and every outcome comes back
 * as a new state. Each state emission redraws the request card and reveals the PIN area or
 * launches the biometric prompt once. On an approved or canceled request it shows a toast and
 * closes, and when the PIN becomes blocked it opens the blocked screen. The flags requestPin,
 * requestFingerprint and pinBlocked record what has already been acted on, so later emissions of
 * similar state do not replay those one-time steps.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.push

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionInflater
import androidx.transition.TransitionSet
import com.elvishew.xlog.XLog
import kotlinx.coroutines.delay
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentPushCommitBinding
import no.ixmevex.mobile.android.mid2.domain.model.CommunicationErrorOffline
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.PrivateIdRequest
import no.ixmevex.mobile.android.mid2.helpers.BiometricHelper
import no.ixmevex.mobile.android.mid2.helpers.ToastNotificationHelper
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.showKeyboard
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.activity.IdBlockedActivity
import no.ixmevex.mobile.android.mid2.ui.activity.SelfServiceActivity
import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppPinInput
import no.ixmevex.mobile.android.mid2.viewmodel.push.PushPrivateViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.push.PushPrivateViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PushPrivateCommitFragment :
    BasePushWorkFragment(R.layout.fragment_push_commit) {

    /**
     * Obtained with sharedViewModel, so the model and its state are scoped to the hosting activity
     * rather than to this fragment.
     */
    val pushPrivateViewModel: PushPrivateViewModel by sharedViewModel()
    private val biometricHelper: BiometricHelper by inject()
    /**
     * Becomes true the first time a state requests a PIN. Until then wrong-PIN errors are not
     * shown, and once it is true the PIN area is not revealed again.
     */
    private var requestPin: Boolean = false
    /**
     * Becomes true once the biometric prompt has been launched, so it is never launched twice by
     * this instance. It also shortens a later PIN reveal delay from 300 to 150 ms.
     */
    private var requestFingerprint: Boolean = false
    /**
     * Holds the last pinBlocked value acted on, starting at false. The blocked flow runs only when
     * the state's value differs from it.
     */
    private var pinBlocked: Boolean = false
    /**
     * Built from requireView(), so it can only be read while the fragment has a view.
     */
    val binding: FragmentPushCommitBinding by viewBinding { fragment: PushPrivateCommitFragment ->
        FragmentPushCommitBinding.bind(fragment.requireView())
    }

    override fun isProtectedByLockCode(): Boolean {
        return false
    }

    /**
     * Only request code 20, used when the blocked screen is started, is handled here; any other
     * code is only logged as a warning.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            20 -> {
                // On RESULT_OK from the blocked screen, self-service is opened with the
                // UnblockPinPrivateId action under request code 10.
                if (resultCode == Activity.RESULT_OK) {
                    val startIntent = SelfServiceActivity.getStartIntent(requireContext())
                    SelfServiceActivity.SelfServiceAction.UnblockPinPrivateId().addToIntent(startIntent)
                    startActivityForResult(startIntent, 10)
                }
                // The current request is denied whatever result the blocked screen returned.
                pushPrivateViewModel.sendEvent(PushPrivateViewEvent.DenyRequest)
            }
            else -> XLog.w(getLog("onActivityResult", "Unexpected requestCode: $requestCode"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back button is disabled while this fragment is shown.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // The callback is registered with this fragment as its lifecycle owner, so it
                // stops intercepting back presses once the fragment is destroyed.
                override fun handleOnBackPressed() {
                    // Do nothing
                }
            },
        )

        // The platform move transition, eased with FastOutSlowIn, runs for 300 ms and starts 150
        // ms after entry.
        enterTransition = TransitionSet().apply {
            setInterpolator(FastOutSlowInInterpolator())
            addTransition(
                TransitionInflater.from(requireContext())
                    .inflateTransition(android.R.transition.move)
            )
            setDuration(300)
            setStartDelay(150)
        }
    }

    override fun onStop() {
        // The PIN field may have opened the keyboard after the reveal animation, so the keyboard
        // is hidden before the fragment stops.
        hideKeyboard()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ibFragmentPushCommitDeny.let { button ->
            button.contentDescription = getRemoteString("accessibility_btn_close")
            // The close button denies the request at once, without a confirmation step.
            button.setOnClickListener {
                pushPrivateViewModel.sendEvent(PushPrivateViewEvent.DenyRequest)
            }
        }

        // INVISIBLE keeps the PIN area's layout space while it stays hidden until a state first
        // requests a PIN.
        binding.clFragmentPushCommitPinEnter.let { constraintLayout ->
            constraintLayout.visibility = View.INVISIBLE
        }

        binding.tvFragmentPushCommitPinInputTitle.let { textView ->
            textView.text = getRemoteString("id_request_confirm_with_pin")
        }

        // The error text starts gone; onErrorEvent later toggles it opposite to the forgot-PIN
        // button.
        binding.tvFragmentPushCommitPinInputError.let { textView ->
            textView.visibility = View.GONE
        }

        binding.bFragmentPushCommitPinForgot.let { textView ->
            textView.text = getRemoteString("btn_forgot_pin")
            textView.setOnClickListener {
                // Continuing aborts the request, so a dialog asks first. Only the positive action
                // is supplied: it opens self-service for unblocking under request code 10, then
                // denies the pending request.
                showGeneralDialog(
                    title = getRemoteString("modal_auth_will_abort_title"),
                    message = getRemoteString("modal_auth_will_abort_description"),
                    positive = getRemoteString("button_continue"),
                    positiveAction = {
                        val startIntent = SelfServiceActivity.getStartIntent(requireContext())
                        SelfServiceActivity.SelfServiceAction.UnblockPinPrivateId().addToIntent(startIntent)
                        startActivityForResult(startIntent, 10)

                        // Deny any current requests
                        pushPrivateViewModel.sendEvent(PushPrivateViewEvent.DenyRequest)
                    },
                )
            }
        }

        binding.pinFragmentPushCommitPin.let { inputLayout ->
            inputLayout.contentDescription = getRemoteString("id_request_confirm_with_pin")

            inputLayout.setPinListener(
                object : IdAppPinInput.PinListener {
                    // Each error change replays the animation on the PIN area and swaps the error
                    // text with the forgot-PIN button, so exactly one of the two is visible.
                    override fun onErrorEvent(
                        hasError: Boolean,
                        errorMessage: String,
                    ) {
                        animate(binding.clFragmentPushCommitPinEnter)

                        binding.tvFragmentPushCommitPinInputError.visibility =
                            if (hasError) View.VISIBLE else View.GONE
                        binding.bFragmentPushCommitPinForgot.visibility =
                            if (hasError) View.GONE else View.VISIBLE
                        // With an error, the message is shown and announced for accessibility.
                        // Without one, ClearPinError is sent so the model can drop its PIN error.
                        if (hasError) {
                            binding.tvFragmentPushCommitPinInputError.text = errorMessage
                            binding.tvFragmentPushCommitPinInputError.announceForAccessibility(errorMessage)
                        } else {
                            pushPrivateViewModel.sendEvent(PushPrivateViewEvent.ClearPinError)
                        }
                    }
                    override fun onPinEntered(pinString: String) {
                        // The outcome of the entered PIN is not returned here; it arrives as a
                        // later state, such as wrongPin, wrongPinLastAttempt, pinBlocked or a
                        // status change.
                        pushPrivateViewModel.sendEvent(PushPrivateViewEvent.ConfirmRequestWithPin(Pin(pinString)))
                    }
                }
            )
        }

        // Observed with viewLifecycleOwner, so the observer stops with the view. Every emission
        // re-applies the whole screen, so each step below must tolerate running many times.
        pushPrivateViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            XLog.d(getLog("StateLiveData", state.toString()))
            // The progress bar stays visible while the model counts any work in progress.
            showProgressBar(state.workInProgressCounter > 0)

            // The title template depends on the operation type, with %MERCHANT% replaced by the
            // merchant name. If the request is neither auth nor sign, the title keeps its previous
            // text.
            if (state.privateIdRequest.isAuthOperation()) {
                binding.tvFragmentPushCommitTitle.let { textView ->
                    textView.text = getRemoteString("id_request_auth_pending_title").replace("%MERCHANT%", state.privateIdRequest.merchantName)
                }
            } else if (state.privateIdRequest.isSignOperation()) {
                binding.tvFragmentPushCommitTitle.let { textView ->
                    textView.text = getRemoteString("id_request_sign_pending_title").replace("%MERCHANT%", state.privateIdRequest.merchantName)
                }
            }

            // The logo, name, ID type and card background below are static and are set again on
            // every emission.
            binding.ivFragmentPushCommitId.let { imageView ->
                imageView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_logo_24dp))
            }

            binding.tvFragmentPushCommitName.let { textView ->
                textView.text = state.privateIdName
                textView.setTextColor(
                    ContextCompat.getColor(requireContext(), android.R.color.white),
                )
            }

            binding.tvFragmentPushCommitIdType.let { textView ->
                textView.text = getString(R.string.ixmevex_id)
                textView.setTextColor(
                    ContextCompat.getColor(requireContext(), android.R.color.white),
                )
            }

            binding.clFragmentPushCommitId.let { constraintLayout ->
                constraintLayout.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.background_push_private_id,
                )
            }

            // Wrong-PIN errors are shown only after this fragment has revealed the PIN area. If
            // both wrong flags are set, the last-attempt message is applied second.
            if (requestPin && state.requestPin && state.wrongPin) {
                binding.pinFragmentPushCommitPin.showError(getRemoteString("error_pin_wrong_try_again"))
            }
            if (requestPin && state.requestPin && state.wrongPinLastAttempt) {
                binding.pinFragmentPushCommitPin.showError(getRemoteString("error_pin_wrong_last_attempt"))
            }
            // PIN reveal and biometric launch are exclusive within one emission. A state
            // requesting both first gets the PIN area, and the biometric prompt follows only on a
            // later emission, once requestPin is already true.
            if (!requestPin && state.requestPin) {
                requestPin = true
                binding.clFragmentPushCommitPinEnter.let { constraintLayout ->
                    constraintLayout.alpha = 0f
                    constraintLayout.visibility = View.VISIBLE
                    // The area fades from 0 to 1 over 150 ms. The start delay is 150 ms if an
                    // earlier emission already launched the biometric prompt, otherwise 300 ms.
                    constraintLayout.animate()
                        .alpha(1f)
                        .setStartDelay(
                            // Shorter delay if the fingerprint prompt was also requested
                            if (requestFingerprint) 150L else 300L,
                        )
                        .setDuration(150)
                        .setListener(object : AnimatorListenerAdapter() {
                            // If the fragment still has a view, focus moves to the PIN field 250
                            // ms later and the keyboard opens after another 50 ms.
                            // launchWhenStarted suspends these steps while the view lifecycle is
                            // below STARTED.
                            override fun onAnimationEnd(animation: Animator) {
                                val view = view
                                if (view != null) {
                                    val editText = binding.pinFragmentPushCommitPin
                                    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                                        delay(250)
                                        editText.requestFocus()
                                        delay(50)
                                        requireContext().showKeyboard(editText)
                                    }
                                }
                            }
                            // Repeats the onAnimationEnd steps, so an interrupted fade still
                            // leaves the field focused and ready for input.
                            override fun onAnimationCancel(animation: Animator) {
                                val view = view
                                if (view != null) {
                                    val editText = binding.pinFragmentPushCommitPin
                                    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                                        delay(250)
                                        editText.requestFocus()
                                        delay(50)
                                        requireContext().showKeyboard(editText)
                                    }
                                }
                            }
                        })
                }
            } else if (!requestFingerprint && state.requestFingerprint) {
                // Set before authenticate is called, which limits the prompt to one launch per
                // fragment instance.
                requestFingerprint = true
                biometricHelper.authenticate(
                    fragment = this@PushPrivateCommitFragment,
                    title = getRemoteString("id_request_auth_pending_fingerprint_title"),
                    subTitle = getRemoteString("id_request_biometry_android_message"),
                    errorMessage = getRemoteString("id_request_biometry_android_fail"),
                    negativeButtonText = getRemoteString("id_request_biometry_android_cancel"),
                    callback = object : BiometricHelper.BiometricCallback {
                        // Success only sends ConfirmRequestWithFingerprint; approval itself
                        // arrives as a later state with APPROVED status.
                        override fun onAuthenticationSuccessful() {
                            XLog.d(this@PushPrivateCommitFragment.getLog("onAuthenticationSuccessful"))
                            pushPrivateViewModel.sendEvent(PushPrivateViewEvent.ConfirmRequestWithFingerprint)
                        }

                        override fun onAuthenticationCancelled(reason: BiometricHelper.BiometricCallback.CancelReason) {
                            val event = PushPrivateViewEvent.CancelFingerprintRequest
                            XLog.d(this@PushPrivateCommitFragment.getLog("onAuthenticationCancelled", "reason: $reason"))
                            // Branches on the reason's position in CancelReason. Ordinal 3 sends
                            // nothing, and every other ordinal, 1 included, sends
                            // CancelFingerprintRequest.
                            when (reason.ordinal) {
                                1 -> {
                                    pushPrivateViewModel.sendEvent(event)
                                }
                                3 -> {
                                }
                                else -> {
                                    pushPrivateViewModel.sendEvent(event)
                                }
                            }
                        }
                    },
                )
            }

            // APPROVED and CANCELED each show a toast and close the push activity; any other
            // status leaves the screen open.
            when (state.privateIdRequest.status) {
                PrivateIdRequest.Status.APPROVED -> {
                    // The toast type is Identification for auth, Signing for sign and Successful
                    // otherwise, and the success message follows the same split.
                    ToastNotificationHelper.showToastNotification(
                        requireContext(),
                        type =
                        if (state.privateIdRequest.isAuthOperation()) {
                            ToastNotificationHelper.Type.Identification
                        } else if (state.privateIdRequest.isSignOperation()) {
                            ToastNotificationHelper.Type.Signing
                        } else {
                            ToastNotificationHelper.Type.Successful
                        },
                        message =
                        if (state.privateIdRequest.isAuthOperation()) {
                            getRemoteString("toast_request_auth_success")
                        } else if (state.privateIdRequest.isSignOperation()) {
                            getRemoteString("toast_request_sign_success")
                        } else {
                            getRemoteString("toast_request_success")
                        },
                    )
                    closePushActivity()
                }
                PrivateIdRequest.Status.CANCELED -> {
                    // The toast type is chosen as for APPROVED, but all three branches use the
                    // same denied text.
                    ToastNotificationHelper.showToastNotification(
                        requireContext(),
                        type =
                        if (state.privateIdRequest.isAuthOperation()) {
                            ToastNotificationHelper.Type.Identification
                        } else if (state.privateIdRequest.isSignOperation()) {
                            ToastNotificationHelper.Type.Signing
                        } else {
                            ToastNotificationHelper.Type.Successful
                        },
                        message =
                        if (state.privateIdRequest.isAuthOperation()) {
                            getRemoteString("toast_request_denied")
                        } else if (state.privateIdRequest.isSignOperation()) {
                            getRemoteString("toast_request_denied")
                        } else {
                            getRemoteString("toast_request_denied")
                        },
                    )
                    closePushActivity()
                }
                else -> {
                }
            }
            // Runs only when pinBlocked changes. Every change cancels the private ID notification,
            // but the blocked screen starts, under request code 20, only on a change to true.
            if (state.pinBlocked != pinBlocked) {
                pinBlocked = state.pinBlocked
                notificationHelper.cancelPrivateIdNotification()
                if (state.pinBlocked) {
                    startActivityForResult(
                        IdBlockedActivity.getStartIntent(requireContext()),
                        20,
                    )
                }
            }
            // In the handler, the offline error clears the PIN and refocuses the field with the
            // same delays as the reveal, so the user can retry. Any other error reaching the
            // lambda closes the push activity.
            state.error.let { error ->
                // Handle expected error types
                handleError(error) {
                    if (it == CommunicationErrorOffline) {
                        binding.pinFragmentPushCommitPin.setText("")
                        val editText = binding.pinFragmentPushCommitPin
                        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                            delay(250)
                            editText.requestFocus()
                            delay(50)
                            requireContext().showKeyboard(editText)
                        }
                    } else {
                        closePushActivity()
                    }
                }
            }
        }

        // Sent after the observer is attached, so the first resulting state is drawn. Fingerprint
        // is asked for only when the biometric helper reports biometry enabled and
        // settingsUseFingerprint is true.
        pushPrivateViewModel.sendEvent(
            PushPrivateViewEvent.CommitRequest(
                useFingerprint = biometricHelper.isBiometryEnabled() && protectedAppSettingsRO.settingsUseFingerprint,
            ),
        )
    }
}
