/*
 * Shows a pending private ID push request and drives what happens next from the shared
 * PushPrivateViewModel state. onCreate blocks the back button, and onViewCreated sets the fixed
 * remote texts once and then observes stateLiveData. Each state emission redraws the whole screen:
 * the reference, the browser, the icon and title for the operation type, the ID card and the
 * button listeners. The request status then decides the control flow: one value navigates to the
 * commit screen with shared-element transitions, and another shows a toast and closes the push
 * activity. Errors also close the activity.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.push

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.FragmentNavigatorExtras
import com.orhanobut.logger.Logger
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentPushActiveBinding
import no.ixmevex.mobile.android.mid2.helpers.ToastNotificationHelper
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.viewmodel.push.PushPrivateViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.PushPrivateClickListener

/**
 * The Fragment that displays an active push request for a Private ID
 */
class PushPrivateActiveFragment : BasePushWorkFragment(R.layout.fragment_push_active) {

    /** Push View Model, shared with the activity */
    private val pushPrivateViewModel: PushPrivateViewModel by sharedViewModel()

    /** The [FragmentPushActiveBinding] linked to the UI */
    val binding by viewBinding { fragment: PushPrivateActiveFragment ->
        FragmentPushActiveBinding.bind(fragment.requireView())
    }

    /**
     * Lifecycle - onCreate Fragment
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press is ignored on this screen
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // The empty handler consumes every back press while the callback is enabled.
                // Passing the fragment as lifecycle owner ties the callback to this fragment's
                // lifecycle.
                override fun handleOnBackPressed() {
                }
            }
        )
    }

    /**
     * Lifecycle - onViewCreated
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set remote texts
        binding.tvFragmentPushActiveEnvText.text = getRemoteString("id_request_active_browser")
        // These texts do not depend on state, so they are set once here rather than in the
        // observer.
        binding.tvFragmentPushActiveTimeText.text = getRemoteString("id_request_active_time")
        binding.tvFragmentPushActiveDeny.text = getRemoteString("btn_cancel")
        binding.tvFragmentPushActiveContinue.text = getRemoteString("button_continue")

        // Hide the ID selection, only one ID is shown
        binding.ivFragmentPushActiveSelectId.visibility = View.GONE
        // The no-op listener makes taps on the ID card do nothing, since there is no other ID to
        // choose.
        binding.clFragmentPushActiveId.setOnClickListener { }

        // Observe on state
        pushPrivateViewModel.stateLiveData.observe(viewLifecycleOwner, { state ->
            Logger.d(getLog("StateLiveData", state.toString()))
            // Update progress
            showProgressBar(state.workInProgressCounter > 0)

            // Update UI
            binding.tvFragmentPushActiveReference.text = state.privateIdRequest.requestReference
            // The spoken form keeps only digits and puts a space after each one, then trims. For
            // example, "AB-12.3" becomes "123", then "1 2 3 ", then "1 2 3".
            binding.tvFragmentPushActiveReference.contentDescription =
                state.privateIdRequest.requestReference.replace("[^\\d]".toRegex(), "").replace(".".toRegex(), "$0 ").trim()
            binding.tvFragmentPushActiveEnvValue.text = state.privateIdRequest.browserName
            // INVISIBLE rather than GONE keeps the time row's space in the layout.
            binding.tvFragmentPushActiveTimeText.visibility = View.INVISIBLE
            binding.tvFragmentPushActiveTimeValue.visibility = View.INVISIBLE

            // Set UI depending on request
            if (state.privateIdRequest.isAuthOperation()) {
                binding.ivFragmentPushActiveType.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.ic_request_identification_40dp
                    )
                )
                // Any %MERCHANT% placeholder in the remote title is replaced with the merchant
                // name. If the request is neither auth nor sign, the icon and titles keep whatever
                // they showed before.
                binding.tvFragmentPushActiveTitle.text =
                    getRemoteString("id_request_auth_pending_title")
                        .replace("%MERCHANT%", state.privateIdRequest.merchantName)
                binding.tvFragmentPushActiveSelect.text =
                    getRemoteString("id_request_active_identify_with")
            } else if (state.privateIdRequest.isSignOperation()) {
                binding.ivFragmentPushActiveType.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.ic_request_signering_40dp
                    )
                )
                binding.tvFragmentPushActiveTitle.text =
                    getRemoteString("id_request_sign_pending_title")
                        .replace("%MERCHANT%", state.privateIdRequest.merchantName)
                binding.tvFragmentPushActiveSelect.text =
                    getRemoteString("id_request_active_sign_with")
            }
            // Set UI depending on Private ID
            binding.ivFragmentPushActiveId.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_logo_24dp
                )
            )
            // The ID card is styled the same way on every emission, with white text on the private
            // ID background.
            binding.tvFragmentPushActiveName.text = state.privateIdName
            val white = ContextCompat.getColor(requireContext(), android.R.color.white)
            binding.tvFragmentPushActiveName.setTextColor(white)
            binding.tvFragmentPushActiveIdType.text = getString(R.string.ixmevex_id)
            binding.tvFragmentPushActiveIdType.setTextColor(white)
            binding.clFragmentPushActiveId.background = AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.background_push_private_id
            )

            // Update buttons
            if (state.isPrivateIdActivated == PushPrivateViewModel.Activated.YES) {
                // Continue gets a working listener only when the private ID is activated.
                binding.llFragmentPushActiveContinue.setOnClickListener(PushPrivateClickListener(0, pushPrivateViewModel))
            } else {
                // The empty listener replaces any listener set by an earlier emission, so Continue
                // stops acting if activation drops.
                binding.llFragmentPushActiveContinue.setOnClickListener { }
            }
            // Deny is wired on every emission, whatever the activation state.
            binding.llFragmentPushActiveDeny.setOnClickListener(PushPrivateClickListener(1, pushPrivateViewModel))

            // Continue to commit screen, or show toast and finish if the request was denied
            when (state.privateIdRequest.status.ordinal) {
                // Status ordinals other than 2 and 3 fall through, and the screen only redraws.
                2 -> {
                    // Continue to Push Commit Fragment
                    val extras = FragmentNavigatorExtras(
                        binding.vFragmentPushActiveBackground to binding.vFragmentPushActiveBackground.transitionName,
                        binding.vFragmentPushActiveBackgroundWave to binding.vFragmentPushActiveBackgroundWave.transitionName,
                        binding.tvFragmentPushActiveTitle to binding.tvFragmentPushActiveTitle.transitionName,
                        binding.clFragmentPushActiveId to binding.clFragmentPushActiveId.transitionName
                    )
                    // The observer can fire again after navigation has started. Checking that this
                    // fragment is still the current destination stops a second navigate call with
                    // an action the new destination does not own, which the Navigation component
                    // would reject.
                    if (activityNavController.currentDestination?.id == R.id.pushPrivateActiveFragment) {
                        activityNavController.navigate(
                            R.id.action_pushActive_to_pushCommit,
                            Bundle(),
                            null,
                            extras
                        )
                    }
                }
                // The toast type follows the operation: Identification for auth, Signing for sign,
                // otherwise Successful. The message is toast_request_denied in every branch.
                3 -> {
                    // Show notification to the user and close
                    ToastNotificationHelper.showToastNotification(
                        requireContext(),
                        if (state.privateIdRequest.isAuthOperation())
                            ToastNotificationHelper.Type.Identification
                        else if (state.privateIdRequest.isSignOperation())
                            ToastNotificationHelper.Type.Signing
                        else ToastNotificationHelper.Type.Successful,
                        if (state.privateIdRequest.isAuthOperation())
                            getRemoteString("toast_request_denied")
                        else if (state.privateIdRequest.isSignOperation())
                            getRemoteString("toast_request_denied")
                        else getRemoteString("toast_request_denied")
                    )
                    // Closing right after the toast is shown ends the push flow for this request.
                    closePushActivity()
                }
            }

            // Handle errors
            handleError(state.error) { closePushActivity() }
        })
    }

    /**
     * Returns false, so this screen reports that it is not protected by the lock code.
     */
    override fun isProtectedByLockCode(): Boolean {
        return false
    }
}
