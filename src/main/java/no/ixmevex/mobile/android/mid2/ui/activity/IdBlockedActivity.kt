/*
 * Shows a screen whose texts all come from getRemoteString lookups under blocked_id keys, and
 * reports the user's choice back to the starting activity as a result code. The unblock button
 * returns RESULT_OK and the later button returns RESULT_CANCELED. Back presses are ignored, so
 * only these two buttons close the screen.
 */
package no.ixmevex.mobile.android.mid2.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.ActivityIdBlockedBinding
import no.ixmevex.mobile.android.mid2.helpers.viewBinding

class IdBlockedActivity : BaseActivity(R.layout.activity_id_blocked) {

    companion object {
        /**
         * The intent carries no extras, so callers must start it for a result to read the choice.
         */
        fun getStartIntent(context: Context): Intent = Intent(context, IdBlockedActivity::class.java)
    }

    // Binds against the layout's root view, which carries the id "container"
    val binding by viewBinding { activity ->
        ActivityIdBlockedBinding.bind(activity.findViewById(R.id.container))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.tvActivityIdBlockedTitle.text = this.getRemoteString("blocked_id_screen_title")
        binding.tvActivityIdBlockedMessage.text = this.getRemoteString("blocked_id_title")
        binding.tvActivityIdBlockedDescription.text = this.getRemoteString("blocked_id_description")
        binding.bActivityIdBlockedUnblock.text = this.getRemoteString("blocked_id_unblock_button_title")
        binding.bActivityIdBlockedUnblock.setOnClickListener {
            // setResult comes before finish so that the code reaches the caller.
            setResult(Activity.RESULT_OK)
            finish()
        }

        binding.bActivityIdBlockedLater.text = this.getRemoteString("blocked_id_cancel_button_title")
        binding.bActivityIdBlockedLater.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onBackPressed() {
        // Do nothing, disable normal back navigation
    }
}
