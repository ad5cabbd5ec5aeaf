/*
 * Shows a blocking screen with a remotely supplied error message and a continue button. Tapping
 * the button sends a RemovePrivateId event to the view model. Each state the view model publishes
 * then drives the progress indicator, a process restart, an application reset and error handling,
 * in that order. Back presses are ignored, so the button is the way forward from this screen.
 */
package no.ixmevex.mobile.android.mid2.ui.activity

import android.os.Bundle
import com.jakewharton.processphoenix.ProcessPhoenix
import com.orhanobut.logger.Logger
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.ActivitySequenceErrorBinding
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.resetApplication
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.viewmodel.sequenceerror.SequenceErrorViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.sequenceerror.SequenceErrorViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * SequenceErrorActivity is invoked when a certain sequence error occurs when setting up Private ID
 */
class SequenceErrorActivity : BaseIDAppActivity(R.layout.activity_sequence_error) {

    private val sequenceErrorViewModel by viewModel<SequenceErrorViewModel>()
    /**
     * Looks up R.id.container in the activity, so it can only resolve once the content view
     * exists; it is first read after super.onCreate.
     */
    val binding by viewBinding { activity: SequenceErrorActivity ->
        ActivitySequenceErrorBinding.bind(activity.findViewById(R.id.container))
    }

    /**
     * Lazy without locking, so these views must be read from a single thread.
     */
    override val progressView by lazy(LazyThreadSafetyMode.NONE) { binding.llActivitySequenceErrorProgressbar }
    override val progressbarView by lazy(LazyThreadSafetyMode.NONE) { binding.pbActivitySequenceError }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.tvActivitySequenceError.text = getRemoteString("private_id_sequence_error_message")
        binding.bActivitySequenceError.text = getRemoteString("button_continue")

        binding.bActivitySequenceError.setOnClickListener {
            sequenceErrorViewModel.sendEvent(SequenceErrorViewEvent.RemovePrivateId)
        }

        sequenceErrorViewModel.stateLiveData.observe(this) { state ->
            Logger.d(getLog("getStateLiveData", state.toString()))

            // Counts pending work, so two overlapping jobs keep the bar visible until both finish
            // and the counter drops to 0.
            showProgressBar(state.workInProgressCounter > 0)

            if (state.isRestartApp) {
                // Relaunches the process; finish keeps this activity from being left on the back
                // stack.
                ProcessPhoenix.triggerRebirth(this)
                finish()
            }

            if (state.isResetApp) {
                // Pending notifications are cancelled before the reset runs.
                notificationHelper.cancelAllNotifications()
                resetApplication(this)
            }

            // Runs on every emission, including ones that also trigger a restart or reset.
            handleError(this, state.error)
        }
    }

    /**
     * Ignores pressing the hardware "back" button
     */
    override fun onBackPressed() {
        // no-op
    }

    companion object
}
