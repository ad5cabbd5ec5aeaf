/*
 * Fills a settings "about" screen with strings looked up by key through getRemoteString, routes
 * its rows to a web view or a libraries screen, and exposes diagnostics. A file-logging switch
 * stays hidden until the version value is tapped five times. Toggling that switch stores a
 * preference and restarts the app, while onResume re-syncs the switch from fileLoggingEnabled.
 * Outside PROD a push token is fetched and can be copied. The delete row sends two removal events
 * to the view model, and the observed state resets the app once both removals are reported.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.settings

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.content.getSystemService
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.elvishew.xlog.XLog
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.helpers.FirebaseMessagingHelper
import no.ixmevex.mobile.android.mid2.data.repository.api.IdAppEnvironment
import no.ixmevex.mobile.android.mid2.databinding.FragmentSettingsAboutBinding
import no.ixmevex.mobile.android.mid2.helpers.*
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsAboutViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsAboutViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsAboutFragment : BaseFragment(R.layout.fragment_settings_about) {

    private val binding by viewBinding { FragmentSettingsAboutBinding.bind(requireView()) }
    private val settingsAboutViewModel by viewModel<SettingsAboutViewModel>()
    private val idAppEnvironment by inject<IdAppEnvironment>()
    /**
     * Counts taps on the version value and is never reset while this fragment instance lives, so
     * after onResume hides the toggle again, a single further tap reveals it at once.
     */
    private var fileLoggingVisibleCounter = 0

    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated and on every return to the screen, so a toggle
        // revealed by taps is hidden again here whenever file logging is off.
        binding.tvFragmentSettingsAboutLogsCollection.isVisible = requireContext().fileLoggingEnabled
        binding.swFragmentSettingsAboutLogsCollection.isVisible = requireContext().fileLoggingEnabled
        binding.swFragmentSettingsAboutLogsCollection.isChecked = requireContext().fileLoggingEnabled
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvFragmentSettingsAboutTitle.text = getRemoteString("settings_about_page_title")

        binding.ibFragmentSettingsAboutBack.setOnClickListener {
            activityNavController.popBackStackIfOrIgnore(R.id.settingsAboutFragment)
        }

        binding.ibFragmentSettingsAboutBack.contentDescription = getRemoteString("accessibility_btn_back")

        binding.tvFragmentSettingsAboutMessage.text = getRemoteString("settings_about_text")
        binding.tvFragmentSettingsAboutMoreTitle.text = getRemoteString("settings_about_section_title_moreInformation")

        binding.tvFragmentSettingsAboutAgreement.text = getRemoteString("settings_about_row_title_agreement")
        binding.tvFragmentSettingsAboutAgreement.setOnClickListener {
            val title = getRemoteString("settings_about_row_title_agreement")
            val url = getRemoteString("settings_about_customer_agreement")
            activityNavController.navigateIfOrIgnore(
                R.id.settingsAboutFragment,
                SettingsAboutFragmentDirections.actionSettingsAboutToSettingsWebView(title, url)
            )
        }

        binding.tvFragmentSettingsAboutHelp.text = getRemoteString("settings_about_row_title_help")
        binding.tvFragmentSettingsAboutHelp.setOnClickListener {
            val title = getRemoteString("settings_about_row_title_help")
            val url = getRemoteString("settings_about_help_on_buypasscom")
            activityNavController.navigateIfOrIgnore(
                R.id.settingsAboutFragment,
                SettingsAboutFragmentDirections.actionSettingsAboutToSettingsWebView(title, url)
            )
        }

        binding.tvFragmentSettingsAboutLibraries.text = getRemoteString("settings_about_row_title_libraries")
        binding.tvFragmentSettingsAboutLibraries.setOnClickListener {
            activityNavController.navigateIfOrIgnore(
                R.id.settingsAboutFragment,
                SettingsAboutFragmentDirections.actionSettingsAboutToSettingsLibraries()
            )
        }

        binding.tvFragmentSettingsAboutDiagnosticsTitle.text = getRemoteString("settings_about_section_title_diagnostics")

        // App version
        binding.tvFragmentSettingsAboutAppVersion.text = getRemoteString("settings_about_row_title_appVersion")
        // Joins the row label with the fixed version, so a screen reader reads the label followed
        // by "7.0.1" as one item.
        binding.tvFragmentSettingsAboutAppVersion.contentDescription = "${getRemoteString("settings_about_row_title_appVersion")} 7.0.1"
        binding.tvFragmentSettingsAboutAppVersionValue.text = "7.0.1"
        // Tapping the version value five times reveals the file logging toggle
        binding.tvFragmentSettingsAboutAppVersionValue.setOnClickListener {
            fileLoggingVisibleCounter += 1
            // With the threshold of 5, taps one to four do nothing visible and the fifth and every
            // later tap shows the label and the switch.
            if (fileLoggingVisibleCounter >= 5) {
                binding.tvFragmentSettingsAboutLogsCollection.isVisible = true
                binding.swFragmentSettingsAboutLogsCollection.isVisible = true
            }
        }
        binding.tvFragmentSettingsAboutLogsCollection.setOnClickListener {
            // performClick on the switch toggles its checked state and then runs the switch
            // listener below, so tapping the label also stores the setting and restarts.
            binding.swFragmentSettingsAboutLogsCollection.performClick()
        }
        binding.swFragmentSettingsAboutLogsCollection.setOnClickListener {
            // commit writes synchronously, so the new value is stored before restartApplication
            // runs on the next line; isChecked already holds the toggled state when this listener
            // fires.
            requireContext().getSharedPreferences("logging_local", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("SETTINGS_FILE_LOGGING", binding.swFragmentSettingsAboutLogsCollection.isChecked)
                .commit()
            requireContext().restartApplication()
        }

        // The push token row is hidden only when the environment string equals "PROD"; every other
        // value shows it.
        if (idAppEnvironment.environment == "PROD") {
            binding.tvFragmentSettingsAboutPushToken.isVisible = false
        } else {
            // The coroutine is bound to the view lifecycle, so it is cancelled when the view is
            // destroyed and waits while the view is below STARTED.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                val firebaseToken = FirebaseMessagingHelper.getFirebaseToken()
                binding.tvFragmentSettingsAboutPushToken.text = "Push token: ${firebaseToken.value}"
                // The copy listener is attached only after the token is fetched, so taps before
                // that do nothing.
                binding.tvFragmentSettingsAboutPushToken.setOnClickListener {
                    val clipboard: ClipboardManager? = requireContext().getSystemService()
                    val clip = ClipData.newPlainText("Push token", firebaseToken.value)
                    clipboard?.setPrimaryClip(clip)
                    Toast.makeText(requireContext().applicationContext, "Copied", Toast.LENGTH_LONG).show()
                }
            }
        }

        // Danger zone
        binding.tvFragmentSettingsAboutDangerTitle.text = getRemoteString("settings_about_section_title_dangerZone")
        binding.tvFragmentSettingsAboutDelete.text = getRemoteString("settings_about_row_title_deleteAllContent")

        binding.tvFragmentSettingsAboutDelete.setOnClickListener {
            // Both removal events are sent only from inside the callback given to
            // showAppResetDialog, not directly on tap.
            showAppResetDialog {
                settingsAboutViewModel.sendEvent(SettingsAboutViewEvent.RemovePrivateId)
                settingsAboutViewModel.sendEvent(SettingsAboutViewEvent.RemoveWorkIds)
            }
        }

        settingsAboutViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            XLog.d(getLog("StateLiveData", state.toString()))
            // The progress bar shows while any work is counted, for example 2 pending removals,
            // and hides when the count is back to 0.
            showProgressBar(state.workInProgressCounter > 0)
            // Reset happens only once both flags are true; a state with only the private id
            // removed triggers nothing here.
            if (state.privateIdRemoved && state.workIdsRemoved) {
                notificationHelper.cancelAllNotifications()
                requireContext().resetApplication()
            }
            // Runs on every state emission, whether or not the reset branch above was taken.
            handleError(state.error)
        }
    }
}
