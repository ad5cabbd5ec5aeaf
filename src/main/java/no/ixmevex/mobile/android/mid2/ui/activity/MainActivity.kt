/*
 * Hosts the main navigation graph and routes link intents to the splash destination. openLink runs
 * for the launch intent only on a fresh start, and for every later intent through onNewIntent.
 * When file logging is on, a banner is shown. Its button has zipLogs write into the cache and then
 * shares the zip through the FileProvider.
 */
package no.ixmevex.mobile.android.mid2.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.elvishew.xlog.XLog
import no.ixmevex.mobile.android.mid2.NavGraphMainDirections
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.ActivityMainBinding
import no.ixmevex.mobile.android.mid2.domain.model.DynamicLink
import no.ixmevex.mobile.android.mid2.helpers.fileLoggingEnabled
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.helpers.zipLogs
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * The launcher: hosts nav_graph_main (splash first), hands an incoming link to the splash and, while
 * file logging is on, shows a banner that sends the zipped logs.
 */
class MainActivity : AppUpdateActivity(R.layout.activity_main) {

    private val binding by viewBinding { activity: MainActivity ->
        ActivityMainBinding.bind(activity.findViewById(R.id.container))
    }

    /**
     * Getters rather than lazy values, so each read goes through the current binding.
     */
    override val progressView: View get() = binding.llActivityMainProgressbar
    override val progressbarView: View get() = binding.pbActivityMain

    /**
     * Found on first use and cast without a check. It must first be read after the layout, with
     * its nav host fragment, has been inflated.
     */
    val activityNavController: NavController by lazy(LazyThreadSafetyMode.NONE) {
        (supportFragmentManager.findFragmentById(R.id.activity_main_nav_host) as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read on each creation, so a change of the logging switch only shows once the activity is
        // created again.
        val loggingVisibility = if (fileLoggingEnabled) View.VISIBLE else View.GONE
        binding.tvActivityMainLogging.visibility = loggingVisibility
        binding.bActivityMainSendLogs.visibility = loggingVisibility
        binding.bActivityMainSendLogs.setOnClickListener { sendLogs() }
        // A restored activity already went through the splash with its link
        if (savedInstanceState == null) openLink(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        openLink(intent)
    }

    /**
     * A link (e.g. a work ID activation code) restarts the flow at the splash, which routes it.
     */
    private fun openLink(intent: Intent?) {
        // Intents without data, such as a plain launcher start, are ignored.
        val uri = intent?.data ?: return
        XLog.i(getLog("openLink", uri.toString()))
        // A global action, so it works from whichever destination is currently shown.
        activityNavController.navigate(NavGraphMainDirections.actionGlobalSplash(DynamicLink(uri)))
    }

    private fun sendLogs() {
        // The path is placed in an ObjectRef holder for zipLogs and read back from element after
        // the call.
        val zipFile = Ref.ObjectRef<String>().apply { element = File(cacheDir, "zip/logs.zip").absolutePath }
        try {
            zipLogs(this, zipFile)
        } catch (e: IOException) {
            XLog.e(getLog("sendLogs"), e)
            return
        }
        // The authority must match the provider declared for the app, and the zip folder in the
        // cache must be covered by its paths. Otherwise getUriForFile throws
        // IllegalArgumentException.
        val uri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), File(zipFile.element))
        // The read grant lets whichever app is chosen open the content URI.
        val send = Intent(Intent.ACTION_SEND)
            .setType("application/zip")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(send, getString(R.string.activity_main_send_logs)))
    }
}
