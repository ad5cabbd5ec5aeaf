/*
 * The settings list: switches write through protectedAppSettingsRW and read through
 * protectedAppSettingsRO. onViewCreated sets each label from getRemoteString, attaches the click
 * handlers, and sets the tips and christmas switches once. onResume refreshes the rows that other
 * screens or the system can change: the lock code, biometry availability and the notification
 * permission. The view model's state decides whether the 2FA backup row is shown, and whether the
 * device-name row is shown and enabled. Every navigation from here passes R.id.settingsFragment as
 * the first argument of navigateIfOrIgnore or popBackStackIfOrIgnore.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.navigation.ActionOnlyNavDirections
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.elvishew.xlog.XLog
import no.ixmevex.mobile.android.mid2.NavGraphMainDirections
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppSettings
import no.ixmevex.mobile.android.mid2.databinding.FragmentSettingsBinding
import no.ixmevex.mobile.android.mid2.helpers.BiometricHelper
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The settings list: security (biometry, lock code), display (dark theme, tips, christmas),
 * notifications, 2FA backup, the work device's name, and support (help, contact us, about).
 */
class SettingsFragment : BaseFragment(R.layout.fragment_settings) {

    private val settingsViewModel: SettingsViewModel by viewModel()
    /**
     * The write side of the protected settings; this screen reads through protectedAppSettingsRO.
     */
    private val protectedAppSettingsRW by inject<ProtectedAppSettings.RW>()
    private val biometricHelper by inject<BiometricHelper>()
    private val binding by viewBinding(FragmentSettingsBinding::bind)

    /**
     * Wraps a plain action id in ActionOnlyNavDirections for actions that take no arguments.
     */
    private fun navigate(actionId: Int) =
        activityNavController.navigateIfOrIgnore(R.id.settingsFragment, ActionOnlyNavDirections(actionId))

    override fun onResume() {
        super.onResume()
        with(binding) {
            // The lock code is switched on and off on other screens; show what they left
            swFragmentSettingsLockCode.isChecked = protectedAppSettingsRO.settingsUseLockCode
            // All four biometry views are hidden or shown together; the switch's checked state is
            // still set from the stored value either way.
            val biometryAvailable = biometricHelper.isBiometryEnabled()
            clFragmentSettingsAllowBiometry.isVisible = biometryAvailable
            tvFragmentSettingsAllowBiometry.isVisible = biometryAvailable
            tvFragmentSettingsAllowBiometryDetails.isVisible = biometryAvailable
            swFragmentSettingsAllowBiometry.isVisible = biometryAvailable
            swFragmentSettingsAllowBiometry.isChecked = protectedAppSettingsRO.settingsUseFingerprint
            // Read again on every resume, so coming back from the system notification settings
            // shows the current permission.
            tvFragmentSettingsNotificationsDetails.text = getRemoteString(
                if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) "settings_row_details_notifications_on"
                else "settings_row_details_notifications_off"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            tvFragmentSettingsTitle.text = getRemoteString("settings_page_title")
            ibFragmentSettingsBack.contentDescription = getRemoteString("accessibility_btn_back")
            ibFragmentSettingsBack.setOnClickListener { activityNavController.popBackStackIfOrIgnore(R.id.settingsFragment) }

            // Security
            tvFragmentSettingsSecurityTitle.text = getRemoteString("settings_section_title_security")
            tvFragmentSettingsAllowBiometry.text = getRemoteString("settings_row_title_allowBiometry")
            tvFragmentSettingsAllowBiometryDetails.text = getRemoteString("settings_row_details_allowBiometry")
            // A switch's click listener runs after it has toggled, so isChecked already holds the
            // new value that gets stored.
            swFragmentSettingsAllowBiometry.setOnClickListener {
                protectedAppSettingsRW.settingsUseFingerprint = swFragmentSettingsAllowBiometry.isChecked
            }
            tvFragmentSettingsLockCode.text = getRemoteString("settings_row_title_lockCode")
            swFragmentSettingsLockCode.setOnClickListener {
                // The switch shows the stored setting again once the lock-code screens are done
                swFragmentSettingsLockCode.isChecked = protectedAppSettingsRO.settingsUseLockCode
                // Stored on: open the lock-code request screen with disableLockCode = true. Stored
                // off: open the warning screen first.
                if (protectedAppSettingsRO.settingsUseLockCode) {
                    activityNavController.navigateIfOrIgnore(
                        R.id.settingsFragment,
                        NavGraphMainDirections.actionGlobalLockCodeRequest(disableLockCode = true)
                    )
                } else {
                    navigate(R.id.action_settings_to_lockCodeWarning)
                }
            }

            // Display options
            tvFragmentSettingsDisplayOptionsTitle.text = getRemoteString("settings_section_title_displayOptions")
            tvFragmentSettingsDarkTheme.text = getRemoteString("settings_row_title_darkTheme")
            tvFragmentSettingsDarkThemeDetails.text = getRemoteString("settings_row_details_darkTheme")
            // The row container and its title both open the dark-theme dialog.
            clFragmentSettingsDarkTheme.setOnClickListener { showNightModeDialog() }
            tvFragmentSettingsDarkTheme.setOnClickListener { showNightModeDialog() }
            tvFragmentSettingsTips.text = getRemoteString("settings_row_title_tips")
            // Tips and christmas are read only when the view is created; unlike the lock code,
            // they are not refreshed in onResume.
            swFragmentSettingsTips.isChecked = protectedAppSettingsRO.settingsShowTips
            swFragmentSettingsTips.setOnClickListener {
                protectedAppSettingsRW.settingsShowTips = swFragmentSettingsTips.isChecked
            }
            tvFragmentSettingsChristmas.text = getRemoteString("settings_row_title_christmas")
            swFragmentSettingsChristmas.isChecked = protectedAppSettingsRO.settingsChristmasMode
            swFragmentSettingsChristmas.setOnClickListener {
                protectedAppSettingsRW.settingsChristmasMode = swFragmentSettingsChristmas.isChecked
            }

            // Notifications
            tvFragmentSettingsNotifications.text = getRemoteString("settings_row_title_notifications")
            tvFragmentSettingsNotificationSettings.text = getRemoteString("settings_row_title_notificationSettings")
            clFragmentSettingsNotifications.setOnClickListener { navigate(R.id.action_global_settingsNotifications) }
            tvFragmentSettingsNotificationSettings.setOnClickListener { navigate(R.id.action_global_settingsNotifications) }

            // IDs
            tvFragmentSettingsBackupTwofa.text = getRemoteString("settings_row_title_backupTwoFa")
            tvFragmentSettingsBackupTwofa.setOnClickListener {
                // Uses the generated directions class, unlike the rows that go through navigate()
                // with a plain action id.
                activityNavController.navigateIfOrIgnore(R.id.settingsFragment, SettingsFragmentDirections.ActionSettingsToSettingsTwoFA())
            }
            tvFragmentSettingsChangeDeviceName.text = getRemoteString("settings_row_title_changeDeviceName")
            tvFragmentSettingsChangeDeviceName.setOnClickListener { navigate(R.id.action_settings_to_settingsDeviceName) }

            // Support
            tvFragmentSettingsSupportTitle.text = getRemoteString("settings_section_title_support")
            tvFragmentSettingsHelp.text = getRemoteString("settings_row_title_help")
            tvFragmentSettingsHelp.setOnClickListener { navigate(R.id.action_settings_to_settingsHelp) }
            tvFragmentSettingsContactUs.text = getRemoteString("settings_row_title_contactUs")
            tvFragmentSettingsContactUs.setOnClickListener { navigate(R.id.action_global_settingsContactUs) }
            tvFragmentSettingsAbout.text = getRemoteString("settings_about_page_title")
            tvFragmentSettingsAbout.setOnClickListener { navigate(R.id.action_settings_to_settingsAbout) }
        }

        settingsViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            XLog.d(getLog("StateLiveData", state.toString()))
            // The backup needs 2FA accounts, the device name an activated work ID (and the network)
            binding.tvFragmentSettingsBackupTwofa.isVisible = state.isTwoFaActivated
            // The device-name row stays visible while offline but is disabled.
            binding.tvFragmentSettingsChangeDeviceName.isVisible = state.isAuthenticatorPresent
            binding.tvFragmentSettingsChangeDeviceName.isEnabled = !state.isOffline
            handleError(state.error)
        }
    }

    private fun showNightModeDialog() {
        // The list order must match the labels below: index 0 follows the system, 1 is light, 2 is
        // dark.
        val modes = listOf(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES)
        MaterialDialog(requireContext()).show {
            title(text = getRemoteString("settings_row_title_darkTheme"))
            listItemsSingleChoice(
                items = listOf("settings_dark_theme_system", "settings_dark_theme_light", "settings_dark_theme_dark").map { getRemoteString(it) },
                initialSelection = modes.indexOf(protectedAppSettingsRO.settingsNightMode)
            ) { _, index, _ ->
                // The activity applies the stored mode when the setting changes
                protectedAppSettingsRW.settingsNightMode = modes[index]
            }
        }
    }
}
