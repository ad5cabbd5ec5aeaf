/*
 * Opens a private ID request carried by the launching intent, either as an encrypted string extra
 * or as a parcelable PrivateIdRequest. Both onCreate and onNewIntent pass their intent to
 * handleIntent, which dismisses the private ID notification and sends an OpenRequest event to the
 * view model. The view binding and nav controller are resolved lazily from the layout passed to
 * the base class. A destination-logging listener is registered only between onStart and onStop.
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
import java.util.UUID
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.ActivityPushPrivateBinding
import no.ixmevex.mobile.android.mid2.domain.model.PrivateIdRequest
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.viewmodel.push.PushPrivateViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.push.PushPrivateViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PushPrivateActivity : BaseIDAppActivity(R.layout.activity_push_private) {

    private val pushPrivateViewModel by viewModel<PushPrivateViewModel>()

    fun handleIntent(intent: Intent?) {
        val encryptedCC2Request = intent?.getStringExtra("cc2request")
        val privateIdRequest = intent?.getParcelableExtra<PrivateIdRequest>("no.ixmevex.mobile.android.mid2.key.PRIVATE_ID_REQUEST")

        // The encrypted string is checked first, so it wins when both extras are present. If
        // neither extra is present, this throws and the activity crashes, so every start intent
        // must carry one of them.
        when {
            encryptedCC2Request != null -> {
                // Only the start of the encrypted request is logged
                val abbreviated = if (encryptedCC2Request.length >= 16) encryptedCC2Request.substring(0, 15) else encryptedCC2Request
                Logger.d(getLog("handleIntent", "encryptedCC2Request: $abbreviated"))

                notificationHelper.cancelPrivateIdNotification()

                // Only the encrypted string is set on an otherwise empty request, so the view
                // model receives a request with every other field left at its EMPTY value.
                pushPrivateViewModel.sendEvent(PushPrivateViewEvent.OpenRequest(PrivateIdRequest.EMPTY.copy(encryptedCC2Request = encryptedCC2Request)))
            }

            privateIdRequest != null -> {
                Logger.d(getLog("handleIntent", "privateIdRequest: $privateIdRequest"))

                notificationHelper.cancelPrivateIdNotification()

                pushPrivateViewModel.sendEvent(PushPrivateViewEvent.OpenRequest(privateIdRequest))
            }

            else -> throw IllegalArgumentException("handleIntent: encryptedCC2Request: $encryptedCC2Request, privateIdRequest: $privateIdRequest")
        }
    }

    /**
     * Binds to the view with id container, so it can only be used once the layout is set as
     * content.
     */
    private val binding by viewBinding { activity: PushPrivateActivity ->
        ActivityPushPrivateBinding.bind(activity.findViewById(R.id.container))
    }

    /**
     * First used in onStart, which runs after onCreate has inflated the layout holding this nav
     * host.
     */
    private val activityNavController by lazy(LazyThreadSafetyMode.NONE) { findNavController(R.id.activity_push_private_nav_host) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(AppCompatResources.getDrawable(this, R.drawable.background_window))

        // This also runs when the activity is recreated with a saved state, so the same intent's
        // event is sent again.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleIntent(intent)
    }

    private val destinationChangedListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        Logger.d(getLog("NavController", "Destination: ${destination.label}"))
    }

    override fun onStart() {
        super.onStart()

        // Each add in onStart is paired with a remove in onStop, so repeated start/stop cycles
        // never register the listener twice.
        activityNavController.addOnDestinationChangedListener(destinationChangedListener)
    }

    override fun onStop() {
        activityNavController.removeOnDestinationChangedListener(destinationChangedListener)

        super.onStop()
    }

    override val progressView: View by lazy(LazyThreadSafetyMode.NONE) { binding.llActivityPushPrivateProgressbar }
    override val progressbarView: View by lazy(LazyThreadSafetyMode.NONE) { binding.pbActivityPushPrivate }

    companion object {
        /**
         * A fresh random action makes every returned intent differ under Intent.filterEquals, even
         * though they target the same class.
         */
        fun getStartIntent(context: Context) = Intent(context, PushPrivateActivity::class.java)
            .setAction(UUID.randomUUID().toString())
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

}
