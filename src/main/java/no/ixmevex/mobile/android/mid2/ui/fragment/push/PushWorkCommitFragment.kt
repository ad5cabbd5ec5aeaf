/*
 * Drives the confirmation step of a push work-ID request. The screen shows the request and the
 * selected credential, then lets the user confirm with a biometric prompt or a PIN, or deny the
 * request. Every user action goes to the shared PushWorkViewModel as a PushWorkViewEvent, and the
 * fragment redraws itself from the single state LiveData it observes. The fields pinBlocked,
 * requestPin and requestFingerprint remember which one-shot transitions have already run, so
 * repeated state emissions do not reopen the PIN panel, relaunch the prompt or restart the blocked
 * screen. onViewCreated sends CommitRequest last, after the observer is attached, so the first
 * resulting state is drawn.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.push

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionInflater
import androidx.transition.TransitionSet
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import kotlinx.coroutines.delay
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentPushCommitBinding
import no.ixmevex.mobile.android.mid2.domain.model.CommunicationErrorOffline
import no.ixmevex.mobile.android.mid2.domain.model.GeneralId
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.helpers.BiometricHelper
import no.ixmevex.mobile.android.mid2.helpers.ToastNotificationHelper
import no.ixmevex.mobile.android.mid2.helpers.ToastNotificationHelper.Type.Identification
import no.ixmevex.mobile.android.mid2.helpers.ToastNotificationHelper.Type.Signing
import no.ixmevex.mobile.android.mid2.helpers.ToastNotificationHelper.Type.Successful
import no.ixmevex.mobile.android.mid2.helpers.dpToPixels
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.showKeyboard
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.activity.IdBlockedActivity
import no.ixmevex.mobile.android.mid2.ui.activity.SelfServiceActivity
import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppPinInput
import no.ixmevex.mobile.android.mid2.viewmodel.push.PushWorkViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.push.PushWorkViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class PushWorkCommitFragment : BasePushWorkFragment(R.layout.fragment_push_commit) {

    /**
     * Obtained through sharedViewModel, so it is scoped to the activity and shares state and
     * events with the other fragments in that activity.
     */
    private val pushWorkViewModel: PushWorkViewModel by sharedViewModel()
    private val biometricHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<BiometricHelper>() }
    /**
     * Four dp converted to pixels and used as every corner radius of the logo. It is lazy because
     * requireContext only works once the fragment is attached.
     */
    private val dp4 by lazy(LazyThreadSafetyMode.NONE) { requireContext().dpToPixels(4f).toFloat() }
    private val transformations by lazy(LazyThreadSafetyMode.NONE) { RoundedCornersTransformation(dp4, dp4, dp4, dp4) }
    /**
     * Holds the last pinBlocked value seen in state. The blocked screen starts only when this
     * value changes to true.
     */
    private var pinBlocked = false
    /**
     * Set on the first state that asks for a PIN and never reset, so the panel fade-in runs at
     * most once per fragment instance.
     */
    private var requestPin = false
    /**
     * Set when the biometric prompt is launched. It also shortens the PIN panel's start delay if
     * the panel opens after the prompt.
     */
    private var requestFingerprint = false
    /**
     * Copied from each state so that onActivityResult and the forgot-PIN dialog can pass its id to
     * SelfServiceActivity.
     */
    private var selectedCredential: GeneralId = GeneralId.EMPTY
    private val binding by viewBinding(FragmentPushCommitBinding::bind)

    override fun isProtectedByLockCode() = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with the fragment as lifecycle owner, this callback consumes every back press
        // while the fragment is active. Leaving the screen therefore goes through deny or a final
        // request status.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = Unit // just consume
        })

        // Uses the platform move transition, which starts 150 ms late and runs for 300 ms.
        enterTransition = TransitionSet().apply {
            interpolator = FastOutSlowInInterpolator()
            addTransition(TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move))
            duration = 300L
            startDelay = 150L
        }
    }


    override fun onStop() {
        // Hides the keyboard before the stop so that it does not remain on screen over whatever
        // comes next.
        hideKeyboard()
        super.onStop()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only the blocked-PIN screen's result. The request is denied in every case, and
        // an OK result also opens self-service to unblock the PIN of the selected credential.
        if (requestCode == REQUEST_PIN_BLOCKED) {
            if (resultCode == Activity.RESULT_OK) {
                val intent = SelfServiceActivity.getStartIntent(requireContext())
                SelfServiceActivity.SelfServiceAction.UnblockPinWorkId(selectedCredential.id).addToIntent(intent)
                startActivityForResult(intent, 11)
            }
            pushWorkViewModel.sendEvent(PushWorkViewEvent.DenyRequest)
        } else {
            Timber.e(getLog("onActivityResult", "Unexpected requestCode: $requestCode"))
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ibFragmentPushCommitDeny.contentDescription = getRemoteString("accessibility_btn_close")
        binding.ibFragmentPushCommitDeny.setOnClickListener { pushWorkViewModel.sendEvent(PushWorkViewEvent.DenyRequest) }

        // INVISIBLE rather than GONE, so the panel keeps its layout space until state asks for a
        // PIN and it fades in.
        binding.clFragmentPushCommitPinEnter.visibility = View.INVISIBLE
        binding.tvFragmentPushCommitPinInputTitle.text = getRemoteString("id_request_confirm_with_pin")
        binding.tvFragmentPushCommitPinInputError.visibility = View.GONE
        binding.bFragmentPushCommitPinForgot.text = getRemoteString("btn_forgot_pin")
        binding.bFragmentPushCommitPinForgot.setOnClickListener {
            // Warns that the pending request will be aborted. On continue, the request is denied
            // first and self-service is then opened to unblock the PIN.
            showGeneralDialog(
                getRemoteString("modal_auth_will_abort_title"),
                getRemoteString("modal_auth_will_abort_description"),
                positive = getRemoteString("button_continue"),
                tintPositive = true,
                positiveAction = {
                    pushWorkViewModel.sendEvent(PushWorkViewEvent.DenyRequest)
                    val intent = SelfServiceActivity.getStartIntent(requireContext())
                    SelfServiceActivity.SelfServiceAction.UnblockPinWorkId(selectedCredential.id).addToIntent(intent)
                    startActivityForResult(intent, 11)
                })
        }
        binding.pinFragmentPushCommitPin.contentDescription = getRemoteString("id_request_confirm_with_pin")
        binding.pinFragmentPushCommitPin.setPinListener(object : IdAppPinInput.PinListener {
            // Receives the whole entered PIN. Verification happens in the ViewModel, which reports
            // failures back through pinError and pinErrorMessage in state.
            override fun onPinEntered(pinString: String) {
                pushWorkViewModel.sendEvent(PushWorkViewEvent.ConfirmRequestWithPin(Pin(pinString)))
            }

            // Shows the error text and hides the forgot button while an error is shown, and
            // reverses both when the error clears. Clearing also sends ClearPinError, so the
            // ViewModel drops pinError and the next emission does not call showError again.
            override fun onErrorEvent(isError: Boolean, errorMessage: String) {
                animate(binding.clFragmentPushCommitPinEnter)

                binding.tvFragmentPushCommitPinInputError.visibility = if (isError) View.VISIBLE else View.GONE
                binding.bFragmentPushCommitPinForgot.visibility = if (isError) View.GONE else View.VISIBLE

                if (isError) {
                    binding.tvFragmentPushCommitPinInputError.text = errorMessage
                    binding.tvFragmentPushCommitPinInputError.announceForAccessibility(errorMessage)
                } else {
                    pushWorkViewModel.sendEvent(PushWorkViewEvent.ClearPinError)
                }
            }
        })

        pushWorkViewModel.stateLiveData.observe(viewLifecycleOwner, {
            Timber.d(getLog("StateLiveData", "$it"))

            // Several overlapping tasks share one bar through a counter. For example, a count of 2
            // or 1 keeps the bar visible, and 0 hides it.
            showProgressBar(it.workInProgressCounter > 0)

            selectedCredential = it.selectedCredential

            // Picks the auth or the sign template and replaces %MERCHANT% with the merchant name.
            // A request that is neither leaves the title unchanged.
            if (it.workIdRequest.isAuthOperation()) {
                binding.tvFragmentPushCommitTitle.text = getRemoteString("id_request_auth_pending_title").replace("%MERCHANT%", it.workIdRequest.merchantName)
            } else if (it.workIdRequest.isSignOperation()) {
                binding.tvFragmentPushCommitTitle.text = getRemoteString("id_request_sign_pending_title").replace("%MERCHANT%", it.workIdRequest.merchantName)
            }

            // Loads the credential logo with Coil into the image view, using the rounded-corner
            // transformation. An empty credential leaves logo, name and type untouched.
            if (it.selectedCredential.isNotEmpty()) {
                with(binding.ivFragmentPushCommitId) {
                    val request = ImageRequest.Builder(context)
                        .data(it.selectedCredential.logoUrl)
                        .target(this)
                        .transformations(transformations)
                        .build()

                    this.context.imageLoader.enqueue(request)
                }
                binding.tvFragmentPushCommitName.text = it.selectedCredential.name
                binding.tvFragmentPushCommitIdType.text = getString(R.string.id_work)
            }


            // Shows the ViewModel's PIN error only when the panel was opened by an earlier
            // emission and the state still asks for a PIN.
            if (requestPin && it.requestPin && it.pinError) {
                binding.pinFragmentPushCommitPin.showError(it.pinErrorMessage)
            }

            // The first state asking for a PIN fades the panel in over 150 ms. The delay is 150 ms
            // if the biometric prompt ran before, otherwise 300 ms. Because of the else-if, the
            // biometric branch is skipped in that same emission.
            if (!requestPin && it.requestPin) {
                requestPin = true

                binding.clFragmentPushCommitPinEnter.apply {
                    alpha = 0f
                    visibility = View.VISIBLE
                    animate()
                        .alpha(1f)
                        .setStartDelay(if (requestFingerprint) 150L else 300L)
                        .setDuration(150L)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            // Cancel and end run the same code, so the field gets focus even if
                            // the fade is interrupted. view?.let skips this when the view is
                            // already gone.
                            override fun onAnimationCancel(animation: Animator) {
                                view?.let {
                                    val pin = binding.pinFragmentPushCommitPin
                                    // launchWhenResumed holds the work until the fragment is
                                    // resumed. The field is then focused after 250 ms, and the
                                    // keyboard is shown 50 ms later.
                                    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                                        delay(250)
                                        pin.requestFocus()
                                        delay(50)
                                        showKeyboard(requireContext(), pin)
                                    }
                                }
                            }

                            override fun onAnimationRepeat(animation: Animator) {}

                            override fun onAnimationEnd(animation: Animator) {
                                view?.let {
                                    val pin = binding.pinFragmentPushCommitPin
                                    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                                        delay(250)
                                        pin.requestFocus()
                                        delay(50)
                                        showKeyboard(requireContext(), pin)
                                    }
                                }
                            }
                        })
                }
            } else if (!requestFingerprint && it.requestFingerprint) {
                requestFingerprint = true
                biometricHelper.authenticate(this, getRemoteString("id_request_auth_pending_fingerprint_title"), null, getRemoteString("id_request_biometry_android_message"), getRemoteString("id_request_biometry_android_fail"), getRemoteString("id_request_biometry_android_cancel"), object : BiometricHelper.BiometricCallback {
                    override fun onAuthenticationCancelled(reason: BiometricHelper.BiometricCallback.CancelReason) {
                        Timber.d(this@PushWorkCommitFragment.getLog("onAuthenticationCancelled", "reason: $reason"))
                        // Every cancel reason except the one with ordinal 3 sends
                        // CancelFingerprintRequest. Ordinal 3 sends nothing.
                        if (reason.ordinal != 3) {
                            pushWorkViewModel.sendEvent(PushWorkViewEvent.CancelFingerprintRequest)
                        }
                    }

                    override fun onAuthenticationSuccessful() {
                        Timber.d(this@PushWorkCommitFragment.getLog("onAuthenticationSuccessful"))
                        pushWorkViewModel.sendEvent(PushWorkViewEvent.ConfirmRequestWithFingerprint)
                    }
                })
            }

            // Branches on the enum ordinal, so reordering the status constants changes which
            // branch runs. Ordinals 7, 5 and 6 show outcome screens. Ordinals 4 and 3 show a toast
            // of type Identification, Signing or Successful, chosen by operation, and then close
            // the push activity through also. Any other ordinal does nothing.
            when (it.workIdRequest.status.ordinal) {
                7 -> showRequestFailedOrNotFound()
                5 -> showRequestCancelled()
                6 -> showRequestExpired()
                4 -> ToastNotificationHelper.showToastNotification(requireContext(), if (it.workIdRequest.isAuthOperation()) Identification else if (it.workIdRequest.isSignOperation()) Signing else Successful, if (it.workIdRequest.isAuthOperation()) getRemoteString("toast_request_denied") else if (it.workIdRequest.isSignOperation()) getRemoteString("toast_request_denied") else getRemoteString("toast_request_denied")).also { closePushActivity() }
                3 -> ToastNotificationHelper.showToastNotification(requireContext(), if (it.workIdRequest.isAuthOperation()) Identification else if (it.workIdRequest.isSignOperation()) Signing else Successful, if (it.workIdRequest.isAuthOperation()) getRemoteString("toast_request_auth_success") else if (it.workIdRequest.isSignOperation()) getRemoteString("toast_request_sign_success") else getRemoteString("toast_request_success")).also { closePushActivity() }
            }

            // Also branches on ordinal. Ordinals 2 and 1 show outcome screens naming the other
            // device, and any other value leaves the screen as it is.
            when (it.workIdRequest.pushStatus.ordinal) {
                2 -> showRequestAlreadyDenied(it.workIdRequest.deviceName)
                1 -> showRequestAlreadyAssigned(it.workIdRequest.deviceName)
            }

            // Comparing with the stored value stops each emission with pinBlocked true from
            // starting the blocked screen again. The screen's result returns through
            // onActivityResult.
            if (it.pinBlocked != pinBlocked) {
                pinBlocked = it.pinBlocked
                if (pinBlocked) {
                    startActivityForResult(IdBlockedActivity.getStartIntent(requireContext()), REQUEST_PIN_BLOCKED)
                }
            }

            // An offline error clears the PIN and refocuses the field, using the same resume-gated
            // delays, so the user can retry. Any other error closes the push activity.
            handleError(it.error) {
                if (it == CommunicationErrorOffline) {
                    binding.pinFragmentPushCommitPin.setText("")

                    val pin = binding.pinFragmentPushCommitPin
                    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                        delay(250)
                        pin.requestFocus()
                        delay(50)
                        showKeyboard(requireContext(), pin)
                    }
                } else {
                    closePushActivity()
                }
            }
        })

        // This local value hides the field of the same name. It allows biometric confirmation only
        // when biometry is enabled in the helper and the fingerprint setting is on, and it is
        // passed in CommitRequest.
        val requestFingerprint = biometricHelper.isBiometryEnabled() && protectedAppSettingsRO.settingsUseFingerprint
        pushWorkViewModel.sendEvent(PushWorkViewEvent.CommitRequest(requestFingerprint))
    }


    companion object {

        /**
         * Request code for IdBlockedActivity, matched in onActivityResult.
         */
        private const val REQUEST_PIN_BLOCKED = 20
    }
}
