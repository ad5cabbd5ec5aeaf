/*
 * Handles a work ID push by reading a request id and an action string from the launching intent
 * once, in onCreate. The matching notification is cancelled and the action is mapped to an
 * OpenRequest event whose autoCommit and autoDeny flags depend on whether the user chose open,
 * confirm or deny. The nested PushWorkIdNotification class holds the accepted action strings and
 * the extra key for the request id. Delivering a second intent to a live instance throws, and
 * navigation destinations are logged only while the activity is started.
 */
package no.ixmevex.mobile.android.mid2.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.orhanobut.logger.Logger
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.ActivityPushWorkBinding
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.viewmodel.push.PushWorkViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.push.PushWorkViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PushWorkActivity : BaseIDAppActivity(R.layout.activity_push_work) {

    val pushWorkViewModel by viewModel<PushWorkViewModel>()

    private val binding by viewBinding { activity: PushWorkActivity ->
        ActivityPushWorkBinding.bind(activity.findViewById(R.id.container))
    }

    private val activityNavController by lazy(LazyThreadSafetyMode.NONE) { findNavController(R.id.activity_push_work_nav_host) }

    private val destinationChangedListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        Logger.d(getLog("NavController", "Destination: ${destination.label}"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(AppCompatResources.getDrawable(this, R.drawable.background_window))

        val requestId = intent?.getStringExtra(PushWorkIdNotification.WORK_ID_REQUEST_ID)
        val action = intent?.action

        Logger.d(getLog("handleIntent", "requestId: $requestId, action: $action"))

        // If either the id or the action is missing, nothing is cancelled or sent; only the log
        // above runs.
        if (requestId != null && action != null) {
            notificationHelper.cancelWorkIdNotification(requestId)

            // Branches are tried in order and the first action whose value the intent action
            // contains wins. For example, an action ending in PUSH_DENY fails the OPEN and CONFIRM
            // checks and sends autoDeny = true.
            when {
                PushWorkIdNotification.Action.OPEN.match(action) -> pushWorkViewModel.sendEvent(PushWorkViewEvent.OpenRequest(
                    requestId,
                    autoCommit = false,
                    autoDeny = false
                ))

                PushWorkIdNotification.Action.CONFIRM.match(action) -> pushWorkViewModel.sendEvent(
                    PushWorkViewEvent.OpenRequest(requestId, autoCommit = true, autoDeny = false)
                )

                PushWorkIdNotification.Action.DENY.match(action) -> pushWorkViewModel.sendEvent(
                    PushWorkViewEvent.OpenRequest(requestId, autoCommit = false, autoDeny = true)
                )

                else -> Logger.w(getLog("handleIntent", "Unexpected action: $action"))
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Any intent delivered to an existing instance throws an IllegalStateException, so each
        // work request needs a new instance.
        error("Unexpected onNewIntent: $intent")
    }

    override fun onStart() {
        super.onStart()

        activityNavController.addOnDestinationChangedListener(destinationChangedListener)
    }

    override fun onStop() {
        activityNavController.removeOnDestinationChangedListener(destinationChangedListener)
        super.onStop()
    }

    /**
     * Base-class progress views, resolved from the binding on first use.
     */
    override val progressView: View by lazy(LazyThreadSafetyMode.NONE) { binding.llActivityPushWorkProgressbar }
    override val progressbarView: View by lazy(LazyThreadSafetyMode.NONE) { binding.pbActivityWorkPush }

    class PushWorkIdNotification {

        enum class Action(val value: String) {
            OPEN("no.ixmevex.mobile.android.mid2.intent.action.PUSH_OPEN"),
            CONFIRM("no.ixmevex.mobile.android.mid2.intent.action.PUSH_CONFIRM"),
            DENY("no.ixmevex.mobile.android.mid2.intent.action.PUSH_DENY");

            /**
             * Uses contains rather than equality, so an action with extra text after the value,
             * such as the PUSH_OPEN string followed by "/7", still matches.
             */
            fun match(action: String) = action.contains(value)
        }

        companion object {
            /**
             * Extra key read in onCreate for the request id passed to cancelWorkIdNotification and
             * OpenRequest.
             */
            const val WORK_ID_REQUEST_ID = "no.ixmevex.mobile.android.mid2.key.WORK_ID_REQUEST_ID"
        }
    }

    companion object {
        /**
         * Sets no action and no request id extra, so an intent built only by this method reaches
         * onCreate with both null and just logs.
         */
        fun getStartIntent(context: Context) = Intent(context, PushWorkActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

}
