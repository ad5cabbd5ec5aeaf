/*
 * Lets the user enter and confirm a password, asks the parent's view model to build a 2FA backup
 * with it, and hands the resulting file to the system share chooser. Two text watchers keep the
 * error styling and the save button in step with the fields. The state observer compares each
 * emitted state with the backupFile and backupCompleted fields, so the chooser and the success
 * toast fire only when those values change. The chooser reports the picked target through a
 * broadcast, which the receiver turns into a BackupDone event. The receiver is registered at the
 * end of onViewCreated and unregistered in onDestroyView.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.settings

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import java.io.File
import java.time.format.DateTimeFormatter

import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.helpers.LanguageHelper
import no.ixmevex.mobile.android.mid2.databinding.FragmentSettingsTwofaBackupBinding
import com.elvishew.xlog.XLog
import no.ixmevex.mobile.android.mid2.helpers.ToastNotificationHelper
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsTwoFAViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsTwoFAViewModel

class SettingsTwoFABackupFragment : BaseFragment(R.layout.fragment_settings_twofa_backup) {

    /**
     * The view model is owned by the parent fragment. Any parent other than SettingsTwoFAFragment
     * throws ClassCastException on first access, and the unsynchronized lazy assumes main-thread
     * use.
     */
    private val settingsTwoFAViewModel: SettingsTwoFAViewModel by lazy(LazyThreadSafetyMode.NONE) {
        (requireParentFragment() as SettingsTwoFAFragment).settingsTwoFAViewModel
    }

    private val binding by viewBinding { fragment: SettingsTwoFABackupFragment ->
        FragmentSettingsTwofaBackupBinding.bind(fragment.requireView())
    }

    /**
     * Last backup file seen from the state. A different value opens the chooser once for that
     * file.
     */
    private var backupFile: File? = null

    /**
     * Last completion flag seen from the state, so the toast and navigation run only when it turns
     * true.
     */
    private var backupCompleted: Boolean = false

    /**
     * Loaded lazily because requireContext only works once the fragment is attached.
     */
    private val errorBackground by lazy(LazyThreadSafetyMode.NONE) { AppCompatResources.getDrawable(requireContext(), R.drawable.background_pin_input_error) }

    private val okBackground by lazy(LazyThreadSafetyMode.NONE) { AppCompatResources.getDrawable(requireContext(), R.drawable.background_pin_input_normal) }

    /**
     * Pattern is day, month, year and 24-hour time, using the locale from LanguageHelper.
     */
    private val backupDateFormat = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm", LanguageHelper.locale)

    /**
     * Fires when the chooser's PendingIntent broadcast arrives after the user picks a share
     * target. The intent's contents are not read.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            settingsTwoFAViewModel.sendEvent(SettingsTwoFAViewEvent.BackupDone)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration at the end of onViewCreated and uses the same context.
        requireContext().unregisterReceiver(receiver)
    }

    override fun onResume() {
        super.onResume()

        // Asked again on every resume. The answer comes back through stateLiveData and fills the
        // last-backup label.
        settingsTwoFAViewModel.sendEvent(SettingsTwoFAViewEvent.GetLastBackupTime)
    }

    override fun onStop() {
        hideKeyboard()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset because the fragment instance can outlive its view. A state that already holds a
        // backup file will therefore open the chooser again for a new view.
        backupFile = null
        backupCompleted = false

        this.binding.tvFragmentSettingsTwofaBackupDescription.text = getRemoteString("settings_twofa_backup_tab_description")
        this.binding.tvFragmentSettingsTwofaBackupPasswordText.text = getRemoteString("settings_twofa_backup_tab_password")
        this.binding.tvFragmentSettingsTwofaBackupPasswordConfirmText.text = getRemoteString("settings_twofa_backup_tab_password_confirm")
        this.binding.tvFragmentSettingsTwofaBackupPasswordDonotMatch.text = getRemoteString("settings_twofa_backup_tab_password_no_match")
        this.binding.tvFragmentSettingsTwofaBackupPasswordConfirmDonotMatch.text = getRemoteString("settings_twofa_backup_tab_password_no_match")

        // INVISIBLE rather than GONE keeps the space for the mismatch labels, so showing them does
        // not shift the layout.
        this.binding.tvFragmentSettingsTwofaBackupPasswordDonotMatch.visibility = View.INVISIBLE
        this.binding.tvFragmentSettingsTwofaBackupPasswordConfirmDonotMatch.visibility = View.INVISIBLE

        this.binding.tietFragmentSettingsTwofaBackupPassword.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Marks an error only when both fields are non-blank and differ. For example, "abc"
            // against "" shows no error, while "abc" against "abd" styles both fields and shows
            // both labels.
            override fun afterTextChanged(text: Editable?) {
                val password = binding.tietFragmentSettingsTwofaBackupPassword.text?.toString()
                val passwordConfirm = binding.tietFragmentSettingsTwofaBackupPasswordConfirm.text?.toString()

                when {
                    password.isNullOrBlank().not() && passwordConfirm.isNullOrBlank().not() && password.equals(other = passwordConfirm).not() -> {
                        binding.tietFragmentSettingsTwofaBackupPassword.background = errorBackground
                        binding.tvFragmentSettingsTwofaBackupPasswordDonotMatch.visibility = View.VISIBLE
                        binding.tietFragmentSettingsTwofaBackupPasswordConfirm.background = errorBackground
                        binding.tvFragmentSettingsTwofaBackupPasswordConfirmDonotMatch.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.tietFragmentSettingsTwofaBackupPassword.background = okBackground
                        binding.tvFragmentSettingsTwofaBackupPasswordDonotMatch.visibility = View.INVISIBLE
                        binding.tietFragmentSettingsTwofaBackupPasswordConfirm.background = okBackground
                        binding.tvFragmentSettingsTwofaBackupPasswordConfirmDonotMatch.visibility = View.INVISIBLE
                    }
                }

                // Enabled only for a non-blank password that matches the confirmation exactly,
                // with case significant. For example, "abc" against "ABC" stays disabled, and so
                // does a password of spaces only.
                binding.bFragmentSettingsTwofaBackupSave.isEnabled = password.isNullOrBlank().not() && password.equals(other = passwordConfirm, ignoreCase = false)
            }
        })

        // Same check as the first watcher, so editing either field re-evaluates both fields and
        // the button.
        this.binding.tietFragmentSettingsTwofaBackupPasswordConfirm.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(text: Editable?) {
                val password = binding.tietFragmentSettingsTwofaBackupPassword.text?.toString()
                val passwordConfirm = binding.tietFragmentSettingsTwofaBackupPasswordConfirm.text?.toString()

                when {
                    password.isNullOrBlank().not() && passwordConfirm.isNullOrBlank().not() && password.equals(other = passwordConfirm).not() -> {
                        binding.tietFragmentSettingsTwofaBackupPassword.background = errorBackground
                        binding.tvFragmentSettingsTwofaBackupPasswordDonotMatch.visibility = View.VISIBLE
                        binding.tietFragmentSettingsTwofaBackupPasswordConfirm.background = errorBackground
                        binding.tvFragmentSettingsTwofaBackupPasswordConfirmDonotMatch.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.tietFragmentSettingsTwofaBackupPassword.background = okBackground
                        binding.tvFragmentSettingsTwofaBackupPasswordDonotMatch.visibility = View.INVISIBLE
                        binding.tietFragmentSettingsTwofaBackupPasswordConfirm.background = okBackground
                        binding.tvFragmentSettingsTwofaBackupPasswordConfirmDonotMatch.visibility = View.INVISIBLE
                    }
                }

                binding.bFragmentSettingsTwofaBackupSave.isEnabled = password.isNullOrBlank().not() && password.equals(other = passwordConfirm, ignoreCase = false)
            }
        })

        this.binding.bFragmentSettingsTwofaBackupSave.text = getRemoteString("button_save")
        this.binding.bFragmentSettingsTwofaBackupSave.setOnClickListener {
            // The password is passed as a CharArray. The button is only enabled while the text is
            // non-blank.
            settingsTwoFAViewModel.sendEvent(SettingsTwoFAViewEvent.BackupTwoFa(requireContext(), this.binding.tietFragmentSettingsTwofaBackupPassword.text!!.toString().toCharArray()))
        }

        // Bound to viewLifecycleOwner, so observation stops when the view is destroyed.
        settingsTwoFAViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            XLog.d(getLog("StateLiveData", state.toString()))

            // File equality compares paths. A change to null only updates the field and opens
            // nothing.
            if (state.backupFile != backupFile) {
                // Trigger share chooser with intent
                backupFile = state.backupFile

                backupFile?.let {
                    val context = requireContext()

                    val chooserTitle = getRemoteString("settings_twofa_backup_tab_chooser_title")
                    // getUriForFile throws IllegalArgumentException if no FileProvider with this
                    // authority covers the file's location.
                    val uri: Uri = FileProvider.getUriForFile(context.applicationContext, context.getString(R.string.file_provider_authority), it)

                    // The type is declared as image/jpeg. Read permission on the content URI is
                    // granted to whichever app receives it.
                    val shareIntent: Intent = Intent(Intent.ACTION_SEND)
                        .setType("image/jpeg")
                        .putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
                    // backups. setPackage limits delivery to this app, matching the not-exported
                    // receiver.
                    val pendingIntent = PendingIntent.getBroadcast(context, 0, Intent("no.ixmevex.mobile.android.mid2.TWOFA_SHARE").setPackage(context.packageName), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    // Passing the IntentSender makes the system send that broadcast when the user
                    // picks a target, which then leads to BackupDone.
                    val chooserIntent: Intent = Intent.createChooser(shareIntent, chooserTitle, pendingIntent.intentSender).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    // A missing target activity is ignored, other failures are logged
                    runCatching { context.startActivity(chooserIntent) }
                        .exceptionOrNull()
                        ?.takeIf { error -> error !is ActivityNotFoundException }
                        ?.let { error -> XLog.e(chooserIntent.getLog("startActivityCompat", chooserIntent.toUri(0)), error) }
                }
            }

            // Only a change of the flag counts, so repeated states with backupCompleted true do
            // not toast twice.
            if (state.backupCompleted != backupCompleted) {
                backupCompleted = state.backupCompleted

                if (backupCompleted) {
                    ToastNotificationHelper.showToastNotification(requireContext(), ToastNotificationHelper.Type.Successful, getRemoteString("settings_twofa_backup_tab_successful"))
                    // After the success toast, navigation is passed to popBackStackIfOrIgnore with
                    // the settingsTwoFAFragment destination.
                    activityNavController.popBackStackIfOrIgnore(R.id.settingsTwoFAFragment)
                }
            }

            // With a time, the text is the remote label, a space, then the formatted time. Without
            // one, the view is hidden and keeps its old text.
            this.binding.tvFragmentSettingsTwofaBackupLast.also { textView ->
                if (state.lastBackupTime != null) {
                    val backupTime: String = " ${state.lastBackupTime.format(backupDateFormat)}"

                    textView.text = "${getRemoteString("settings_twofa_backup_tab_last")}${backupTime}"
                }

                textView.visibility = if (state.lastBackupTime == null) View.GONE else View.VISIBLE
            }
        }

        // Registered last and not exported, so only broadcasts from this app reach it. It stays
        // registered until onDestroyView.
        ContextCompat.registerReceiver(requireContext(), receiver, IntentFilter("no.ixmevex.mobile.android.mid2.TWOFA_SHARE"), ContextCompat.RECEIVER_NOT_EXPORTED)
    }
}
