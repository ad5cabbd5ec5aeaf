/*
 * Shows an incoming identification or signing request for a work credential and lets the user
 * continue with it or deny it. The fragment observes the activity-scoped PushWorkViewModel state,
 * and every emission redraws the request details, the chosen credential and all click listeners,
 * then reacts to request status, push status, timeout and error. User actions go back to the view
 * model as PushWorkViewEvent values. Continue sends AssignRequest and navigates to the commit
 * destination with shared-element transitions, and a request already pending on this device
 * navigates there on its own. Back presses are swallowed for the fragment's whole lifetime.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.push

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.FragmentNavigatorExtras

import coil.load
import coil.transform.RoundedCornersTransformation

import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner

import com.orhanobut.logger.Logger

import java.time.format.DateTimeFormatter

import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.helpers.LanguageHelper
import no.ixmevex.mobile.android.mid2.databinding.FragmentPushActiveBinding
import no.ixmevex.mobile.android.mid2.databinding.FragmentPushActiveSelectIdBinding
import no.ixmevex.mobile.android.mid2.domain.model.WorkIdRequest
import no.ixmevex.mobile.android.mid2.helpers.ToastNotificationHelper
import no.ixmevex.mobile.android.mid2.helpers.dpToPixels
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.resetApplication
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.viewmodel.push.PushWorkViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.push.PushWorkViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PushWorkActiveFragment : BasePushWorkFragment(R.layout.fragment_push_active) {

    /**
     * Koin's sharedViewModel scopes the instance to the host activity, so the destination reached
     * by action_pushActive_to_pushCommit can observe the same state.
     */
    private val pushWorkViewModel: PushWorkViewModel by sharedViewModel()

    override fun isProtectedByLockCode() = false

    /**
     * Formats the request creation time as day.month.year and 24-hour hours:minutes, using the
     * locale from LanguageHelper; it is built once per fragment instance.
     */
    private val requestDateFormat = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm", LanguageHelper.locale)

    /**
     * This is lazy because requireContext() throws before the fragment is attached. NONE skips
     * synchronisation because it is only read from UI callbacks. Coil's corner transformation
     * takes pixel radii as floats, which is why the value is converted.
     */
    private val dp4 by lazy(LazyThreadSafetyMode.NONE) { requireContext().dpToPixels(4f).toFloat() }
    /**
     * Uses the same 4dp radius on all four corners, and the one instance is reused for the main
     * logo and for every row of the credential sheet.
     */
    private val transformations by lazy(LazyThreadSafetyMode.NONE) { RoundedCornersTransformation(dp4, dp4, dp4, dp4) }


    /**
     * These are lazy for the same attach reason as dp4, and they are reused for the checkbox of
     * each row in the credential sheet.
     */
    private val checkboxSelected by lazy(LazyThreadSafetyMode.NONE) {
        AppCompatResources.getDrawable(
            requireContext(),
            R.drawable.ic_checkbox_selected_24dp
        )
    }
    private val checkboxUnselected by lazy(LazyThreadSafetyMode.NONE) {
        AppCompatResources.getDrawable(
            requireContext(),
            R.drawable.ic_checkbox_unselected_24dp
        )
    }

    private val binding: FragmentPushActiveBinding by viewBinding(FragmentPushActiveBinding::bind)

    /**
     * The back callback is registered here rather than in onViewCreated, so it lives as long as
     * the fragment and not just its view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Disable back press. User should not be able to leave the view by pressing back
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object :
                OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Do nothing
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Static labels come from remote strings and are set once per view. The select-id chevron
        // starts hidden and is only shown by the state observer when more than one credential is
        // allowed.
        binding.tvFragmentPushActiveEnvText.text = getRemoteString("id_request_active_browser")
        binding.tvFragmentPushActiveTimeText.text = getRemoteString("id_request_active_time")
        binding.tvFragmentPushActiveDeny.text = getRemoteString("btn_cancel")
        binding.tvFragmentPushActiveContinue.text = getRemoteString("button_continue")
        binding.ivFragmentPushActiveSelectId.visibility = View.GONE

        // The observer is tied to viewLifecycleOwner, so it stops with the view. Each emission
        // reassigns every listener, so click handlers always capture the latest state rather than
        // the one present when the view was created.
        pushWorkViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->

            // 1. Log new state for debugging purpose
            Logger.d(getLog("StateLiveData", state.toString()))

            // 2. Show progress bar if needed
            showProgressBar(state.workInProgressCounter > 0 || state.waitingForPendingPush)

            // Display request details
            binding.tvFragmentPushActiveReference.text = state.workIdRequest.requestReference
            // Reformat to add space for Voice Over
            binding.tvFragmentPushActiveReference.contentDescription =
                state.workIdRequest.requestReference.replace("[^\\d]".toRegex(), "")
                    .replace(".".toRegex(), "$0 ")
                    .trim()
            // The content description set just above keeps only digits and separates them with
            // spaces, so a screen reader reads them one by one. For example, "AB-12.34" becomes
            // "1234", then "1 2 3 4 ", and after trim "1 2 3 4".
            binding.tvFragmentPushActiveEnvValue.text = state.workIdRequest.browserName

            // Display time details and handle EMPTY (unknown time)
            if (state.workIdRequest.createTime != WorkIdRequest.EMPTY.createTime) {
                // createTime is compared with the EMPTY request's value, which marks an unknown
                // time. In that case both labels are made INVISIBLE rather than GONE, so the
                // layout keeps their space.
                binding.tvFragmentPushActiveTimeText.visibility = View.VISIBLE
                binding.tvFragmentPushActiveTimeValue.visibility = View.VISIBLE
                binding.tvFragmentPushActiveTimeValue.text =
                    state.workIdRequest.createTime.format(requestDateFormat)
            } else {
                binding.tvFragmentPushActiveTimeText.visibility = View.INVISIBLE
                binding.tvFragmentPushActiveTimeValue.visibility = View.INVISIBLE
            }

            // Display title
            if (state.workIdRequest.isAuthOperation()) {
                // If the request is neither an auth nor a sign operation, the icon, title and
                // select text keep whatever the previous emission set.
                binding.ivFragmentPushActiveType.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.ic_request_identification_40dp
                    )
                )
                // The remote title carries a %MERCHANT% placeholder. A text such as "Log in to
                // %MERCHANT%" with merchant name "Shop" becomes "Log in to Shop".
                binding.tvFragmentPushActiveTitle.text =
                    getRemoteString("id_request_auth_pending_title")
                        .replace("%MERCHANT%", state.workIdRequest.merchantName)
                binding.tvFragmentPushActiveSelect.text =
                    getRemoteString("id_request_active_identify_with")
            } else if (state.workIdRequest.isSignOperation()) {
                binding.ivFragmentPushActiveType.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.ic_request_signering_40dp
                    )
                )
                binding.tvFragmentPushActiveTitle.text =
                    getRemoteString("id_request_sign_pending_title")
                        .replace("%MERCHANT%", state.workIdRequest.merchantName)
                binding.tvFragmentPushActiveSelect.text =
                    getRemoteString("id_request_active_sign_with")
            }

            // Notify suspended or revoked credential
            notifySuspendedRevokedId(state.notifySuspendedRevokedList.firstOrNull()) { credentialId ->
                pushWorkViewModel.sendEvent(
                    PushWorkViewEvent.SuspendedRevokedCredentialNotified(credentialId)
                )
            }


            // If there are no activated credentials or private identity, reset the app
            if ((state.isPrivateIdActivated == PushWorkViewModel.Activated.NO) && (state.isWorkIdActivated == PushWorkViewModel.Activated.NO)) {
                // This runs only when both flags equal NO, and any other Activated value for
                // either one skips it. Notifications are cleared before the reset so none outlive
                // the reset state.
                notificationHelper.cancelAllNotifications()
                resetApplication(requireContext())
            }

            // Display id details with select button
            if (state.selectedCredential.isNotEmpty()) {
                // Loads the selected credential's logo through Coil with the shared rounded-corner
                // transformation.
                binding.ivFragmentPushActiveId.let { imageView ->
                    imageView.load(state.selectedCredential.logoUrl) {
                        transformations(transformations)
                    }
                }

                binding.tvFragmentPushActiveName.text = state.selectedCredential.name
                // Unlike the other texts, the id type comes from local resources and is the same
                // for any selected credential.
                binding.tvFragmentPushActiveIdType.text = getString(R.string.id_work)
                // This is bound only while a credential is selected. Otherwise the else branch
                // installs an empty listener, so a handler holding older state cannot continue.
                binding.llFragmentPushActiveContinue.setOnClickListener {
                    onContinue(state)
                }

                // The credential chooser is offered only when at least two credentials are
                // allowed.
                if (state.allowedCredentials.size > 1) {
                    binding.ivFragmentPushActiveSelectId.visibility = View.VISIBLE
                    binding.clFragmentPushActiveId.setOnClickListener {
                        // Each click builds a new wrap-content bottom sheet. Binding it to
                        // viewLifecycleOwner lets material-dialogs dismiss it when the view is
                        // destroyed.
                        val sheet = MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT))
                        sheet.lifecycleOwner(viewLifecycleOwner)
                        sheet.customView(R.layout.fragment_push_active_select_id, noVerticalPadding = true)
                        FragmentPushActiveSelectIdBinding.bind(sheet.getCustomView()).apply {
                            tvFragmentPushActiveSelectIdTitle.text =
                                getRemoteString("id_sheet_select_id_title")
                            bFragmentPushActiveSelectId.text = getRemoteString("Close")
                            bFragmentPushActiveSelectId.setOnClickListener {
                                sheet.dismiss()
                            }

                            // This background sits behind each row's logo, so rows still show a
                            // shape when no logo image loads. One drawable instance is shared by
                            // all rows.
                            val backgroundNoLogo = AppCompatResources.getDrawable(
                                sheet.context,
                                R.drawable.background_home_id_blocked_suspended_logo
                            )
                            // Rows follow the order of allowedCredentials. Each row is inflated
                            // with attachToRoot false so its layout params come from the list, and
                            // it is then added explicitly further down.
                            for (credential in state.allowedCredentials) {
                                val itemView =
                                    sheet.layoutInflater
                                        .inflate(
                                            R.layout.fragment_push_active_select_id_item,
                                            llFragmentPushActiveSelectId,
                                            false
                                        ) as ConstraintLayout
                                itemView.findViewById<AppCompatImageView>(R.id.iv_fragment_push_active_select_id_item_logo)
                                    .let { imageView ->
                                        imageView.load(credential.logoUrl) {
                                            transformations(transformations)
                                        }
                                        imageView.background = backgroundNoLogo
                                    }
                                itemView.findViewById<AppCompatTextView>(R.id.tv_fragment_push_active_select_id_title).text =
                                    credential.name
                                itemView.findViewById<AppCompatImageView>(R.id.iv_fragment_push_active_select_id_item_selected)
                                    .apply {
                                        // The row whose id matches the selected credential gets
                                        // the selected checkbox, and every other row gets the
                                        // unselected one.
                                        if (credential.id == state.selectedCredential.id) {
                                            setImageDrawable(checkboxSelected)
                                        } else {
                                            setImageDrawable(checkboxUnselected)
                                        }
                                    }

                                // The sheet is dismissed before SelectCredential is sent. The view
                                // model's next state emission then redraws this screen with the
                                // new credential.
                                itemView.setOnClickListener {
                                    sheet.dismiss()
                                    // Select row click selects new credential
                                    pushWorkViewModel.sendEvent(
                                        PushWorkViewEvent.SelectCredential(
                                            credential.id
                                        )
                                    )
                                }

                                llFragmentPushActiveSelectId.addView(itemView)
                            }

                            sheet.show()
                        }
                    }
                } else {
                    binding.ivFragmentPushActiveSelectId.visibility = View.GONE
                    // The empty listener replaces a chooser listener left by an earlier emission
                    // that had more than one credential.
                    binding.clFragmentPushActiveId.setOnClickListener { }
                }
            } else {
                binding.llFragmentPushActiveContinue.setOnClickListener { }
            }

            // The deny listener is reassigned on every emission, so onDeny sees the latest state.
            binding.llFragmentPushActiveDeny.setOnClickListener {
                onDeny(state)
            }

            // Handle request status
            when (state.workIdRequest.status) {
                WorkIdRequest.Status.pending -> {
                    // A pending request that is already pending on this device skips the user's
                    // choice and goes straight to the commit destination with the same shared
                    // elements as onContinue.
                    if (state.workIdRequest.isPendingOnThisDevice()) {
                        // Request is active and automatically go to destination
                        val extras = FragmentNavigatorExtras(
                            binding.vFragmentPushActiveBackground to binding.vFragmentPushActiveBackground.transitionName,
                            binding.vFragmentPushActiveBackgroundWave to binding.vFragmentPushActiveBackgroundWave.transitionName,
                            binding.tvFragmentPushActiveTitle to binding.tvFragmentPushActiveTitle.transitionName,
                            binding.clFragmentPushActiveId to binding.clFragmentPushActiveId.transitionName
                        )
                        // The observer can fire several times while the request stays pending.
                        // Navigating by an action id that is not defined from the current
                        // destination throws in the Navigation library, so this check keeps the
                        // navigation to one call.
                        if (activityNavController.currentDestination?.id == R.id.pushWorkActiveFragment) {
                            activityNavController.navigate(
                                R.id.action_pushActive_to_pushCommit,
                                Bundle(),
                                null,
                                extras
                            )
                        }
                    }
                }
                // The toast type follows the operation and falls back to Successful for other
                // operations. The push activity is then closed.
                WorkIdRequest.Status.denied -> {
                    ToastNotificationHelper.showToastNotification(
                        requireContext(),
                        when {
                            state.workIdRequest.isAuthOperation() -> ToastNotificationHelper.Type.Identification
                            state.workIdRequest.isSignOperation() -> ToastNotificationHelper.Type.Signing
                            else -> ToastNotificationHelper.Type.Successful
                        },
                        getRemoteString("toast_request_denied")
                    )
                    closePushActivity()
                }
                // Cancelled, expired and failed requests are handed to the base class's dialog
                // helpers.
                WorkIdRequest.Status.cancelled ->
                    showRequestCancelled()
                WorkIdRequest.Status.expired ->
                    showRequestExpired()
                WorkIdRequest.Status.failed ->
                    showRequestFailedOrNotFound()
                else -> {
                    // Nothing to do
                }
            }

            // Handle response
            when (state.workIdRequest.pushStatus) {
                // These push statuses mean another device took or denied the request, and that
                // device's name is passed on for the message.
                WorkIdRequest.PushStatus.ASSIGNED_ON_ANOTHER ->
                    showRequestAlreadyAssigned(state.workIdRequest.deviceName)
                WorkIdRequest.PushStatus.DENIED_ON_ANOTHER ->
                    showRequestAlreadyDenied(state.workIdRequest.deviceName)
                else -> {
                    // Nothing to do
                }
            }

            // A timeout while waiting for the pending push is reported the same way as a failed or
            // missing request.
            if (state.isPendingPushTimeOut) {
                showRequestFailedOrNotFound()
            }

            // Any error in the state goes to the base class handler, which is given closing the
            // push activity as its follow-up action.
            handleError(state.error) {
                closePushActivity()
            }
        }
    }

    /**
     * The assign event is sent before navigating, and navigation does not wait for the
     * assignment's result. That result reaches the next screen through the shared view model.
     */
    private fun onContinue(state: PushWorkViewModel.State) {
        // Assign the request to the selected credential on this device
        pushWorkViewModel.sendEvent(PushWorkViewEvent.AssignRequest)
        // Go to commit view
        val extras = FragmentNavigatorExtras(
            binding.vFragmentPushActiveBackground to binding.vFragmentPushActiveBackground.transitionName,
            binding.vFragmentPushActiveBackgroundWave to binding.vFragmentPushActiveBackgroundWave.transitionName,
            binding.tvFragmentPushActiveTitle to binding.tvFragmentPushActiveTitle.transitionName,
            binding.clFragmentPushActiveId to binding.clFragmentPushActiveId.transitionName
        )
        // Guards against a second navigation when a quick double tap runs this twice, or when
        // automatic navigation already left this destination.
        if (activityNavController.currentDestination?.id == R.id.pushWorkActiveFragment) {
            activityNavController.navigate(
                R.id.action_pushActive_to_pushCommit,
                null,
                null,
                extras
            )
        }
    }

    /**
     * Clearing the credential chooser listener keeps the sheet from opening while the deny is in
     * flight, but the next state emission sets it again if more than one credential is allowed.
     * The outcome comes back as the denied status handled in the observer.
     */
    private fun onDeny(state: PushWorkViewModel.State) {
        // Deny request
        binding.clFragmentPushActiveId.setOnClickListener(null)
        pushWorkViewModel.sendEvent(PushWorkViewEvent.DenyRequest)
    }

}
