/*
 * Runs the settings screen where the user edits the device name. Typing enables Continue only when
 * the text parses to a valid DeviceName, and Continue sends a SetDeviceName event to the view
 * model. Each state from the view model drives the progress bar and fills the field with the
 * current name once. When a state reports a completed update, the screen shows a success toast and
 * leaves. Every resume focuses the field, opens the keyboard and sends ForceRefresh to reload
 * state.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentSettingsDeviceNameBinding
import no.ixmevex.mobile.android.mid2.domain.model.DeviceName
import no.ixmevex.mobile.android.mid2.helpers.ToastNotificationHelper
import no.ixmevex.mobile.android.mid2.helpers.d
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.showKeyboard
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsDeviceNameViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsDeviceNameViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsDeviceNameFragment : BaseFragment(R.layout.fragment_settings_device_name) {

    val settingsDeviceNameViewModel by viewModel<SettingsDeviceNameViewModel>()
    val binding by viewBinding { fragment: SettingsDeviceNameFragment ->
        FragmentSettingsDeviceNameBinding.bind(fragment.requireView())
    }

    /**
     * Once true, later states no longer overwrite what the user has typed.
     */
    var isDeviceNameSet = false // used for setting device name once at the first data state

    override fun onResume() {
        super.onResume()
        with(binding) {
            etFragmentSettingsDeviceName.run {
                // Runs on the view lifecycle, so it pauses while the view is stopped and is
                // cancelled with the view. It waits 250 ms before focusing and then 50 ms more
                // before showing the keyboard.
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    delay(250)
                    requestFocus()
                    delay(50)
                    requireContext().showKeyboard(this@run)
                }
            }
        }
        // Sent on every resume, not only on first creation, so returning to the screen reloads the
        // state.
        settingsDeviceNameViewModel.sendEvent(BaseViewModel.ForceRefresh)
    }

    override fun onStop() {
        hideKeyboard()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset for each new view so that a recreated view is filled in again from the next valid
        // state.
        isDeviceNameSet = false

        with(binding) {
            tvFragmentSettingsDeviceNameTitle.text = getRemoteString("act_device_name_title")
            ibFragmentSettingsDeviceNameBack.run {
                contentDescription = getRemoteString("accessibility_btn_back")
                setOnClickListener { activityNavController.popBackStackIfOrIgnore(R.id.settingsDeviceNameFragment) }
            }
            tvFragmentSettingsDeviceNameDescription.text = getRemoteString("act_device_name_description")
            etFragmentSettingsDeviceName.run {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        if (s.isNullOrEmpty()) {
                            // INVISIBLE keeps the clear button's layout space, so the field does
                            // not shift when the button appears.
                            ibFragmentSettingsDeviceNameClear.visibility = View.INVISIBLE
                            bFragmentSettingsDeviceNameContinue.isEnabled = false
                        } else {
                            ibFragmentSettingsDeviceNameClear.visibility = View.VISIBLE
                            // Non-empty text still leaves Continue disabled unless DeviceName
                            // judges it valid.
                            bFragmentSettingsDeviceNameContinue.isEnabled = DeviceName.fromString(s.toString()).isValid()
                        }
                    }
                })
            }
            ibFragmentSettingsDeviceNameClear.run {
                setOnClickListener {
                    with(etFragmentSettingsDeviceName) {
                        // Clearing goes through afterTextChanged, which hides this button and
                        // disables Continue.
                        setText("")
                    }
                }
            }
            bFragmentSettingsDeviceNameContinue.run {
                text = getRemoteString("button_continue")
                setOnClickListener {
                    with(etFragmentSettingsDeviceName) {
                        // Sends the raw text; the only check is that Continue was enabled by the
                        // watcher.
                        val deviceNameValue = text.toString()
                        val deviceName = DeviceName.fromString(deviceNameValue)
                        settingsDeviceNameViewModel.sendEvent(SettingsDeviceNameViewEvent.SetDeviceName(deviceName))
                    }
                }
            }

            settingsDeviceNameViewModel.run {
                stateLiveData.observe(viewLifecycleOwner) { state ->
                    d(this@SettingsDeviceNameFragment.getLog("StateLiveData", state.toString()))

                    // The bar stays visible while any work is pending. For example, a counter of 2
                    // keeps it shown until the counter drops back to 0.
                    showProgressBar(state.workInProgressCounter > 0)

                    // States whose name is not valid are skipped and leave the flag false, so the
                    // first valid state does the prefill.
                    if (!isDeviceNameSet && state.deviceName.isValid()) {
                        isDeviceNameSet = true
                        binding.etFragmentSettingsDeviceName.run {
                            // setText fires the watcher, which updates the clear button and
                            // Continue for the loaded name.
                            setText(state.deviceName.value)
                            // move cursor to end of text
                            post {
                                // Posted so the cursor moves after the new text is applied;
                                // runCatching discards any exception from setSelection.
                                runCatching { setSelection(text?.length ?: 0) }
                            }
                        }
                    }

                    // Any state with this flag shows the toast and pops this destination from the
                    // back stack.
                    if (state.isDeviceNameUpdated) {
                        ToastNotificationHelper.showToastNotification(
                            requireContext(), ToastNotificationHelper.Type.Successful,
                            getRemoteString("settings_device_name_updated")
                        )
                        activityNavController.popBackStackIfOrIgnore(R.id.settingsDeviceNameFragment)
                    }

                    handleError(state.error)
                }
            }
        }
    }
}
