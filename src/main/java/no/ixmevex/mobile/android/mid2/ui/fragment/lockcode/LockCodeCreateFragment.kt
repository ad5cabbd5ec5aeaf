/*
 * Runs a two-step screen for setting a new lock code: the user types a PIN, then types it again to
 * confirm. The PIN input's listener drives the flow, and setFragmentMode swaps the prompt text
 * between the two steps. The first entry is held in confirmLockCode until the second entry is
 * compared with it. On a match, a BCrypt hash of the code is computed off the main thread, saved
 * with the lock setting turned on, and the screen returns toward settings. On a mismatch, the
 * input shows an error instead.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.lockcode

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import at.favre.lib.crypto.bcrypt.BCrypt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppSettings
import no.ixmevex.mobile.android.mid2.databinding.FragmentLockCodeCreateBinding
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.helpers.ToastNotificationHelper
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.showKeyboard
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppPinInput
import org.koin.android.ext.android.inject

class LockCodeCreateFragment : BaseFragment(R.layout.fragment_lock_code_create) {

    /**
     * The two steps of the flow. onPinEntered reads the current step to decide whether a finished
     * PIN is the first entry or the confirmation.
     */
    enum class FragmentMode {
        ENTER_NEW_LOCK_CODE,
        CONFIRM_NEW_LOCK_CODE,
    }

    private val protectedAppSettingsRW by inject<ProtectedAppSettings.RW>()
    /**
     * Fragment fields outlive the view when the fragment sits on the back stack, so onViewCreated
     * resets both this and confirmLockCode for every new view.
     */
    private var fragmentMode: FragmentMode = FragmentMode.ENTER_NEW_LOCK_CODE
    /**
     * Holds the first entry while the user confirms. It stays Pin.EMPTY until a PIN has been
     * entered in ENTER_NEW_LOCK_CODE mode.
     */
    private var confirmLockCode: Pin = Pin.EMPTY

    /*****************************************************************************************
     * Lifecycle callbacks
     *****************************************************************************************/

    private val binding: FragmentLockCodeCreateBinding by viewBinding(FragmentLockCodeCreateBinding::bind)

    override fun isProtectedByLockCode() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle and created enabled. It takes every
        // system back press while the fragment is alive and routes it to the same navigation as
        // the on-screen back button.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activityNavController.popBackStackIfOrIgnore(R.id.lockCodeCreateFragment, R.id.settingsFragment)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        val pinInput = binding.pinFragmentLockCodeCreate
        // launchWhenResumed suspends the block while the view is not resumed. Focus is requested
        // after 250 ms, and the keyboard is shown 50 ms after that, so the keyboard opens on an
        // input that already has focus.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            delay(250L)
            pinInput.requestFocus()
            delay(50L)
            requireContext().showKeyboard(pinInput)
        }
    }

    override fun onStop() {
        // Runs before super.onStop so the keyboard is closed while the fragment still has its
        // context.
        hideKeyboard()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentMode = FragmentMode.ENTER_NEW_LOCK_CODE
        confirmLockCode = Pin.EMPTY

        binding.ibFragmentLockCodeCreateBack.setOnClickListener {
            activityNavController.popBackStackIfOrIgnore(R.id.lockCodeCreateFragment, R.id.settingsFragment)
        }

        binding.ibFragmentLockCodeCreateBack.contentDescription =
            getRemoteString("accessibility_btn_back")

        binding.tvFragmentLockCodeCreateBarTitle.text = getRemoteString("passcode_set_start_title")

        binding.tvFragmentLockCodeCreateTitle.text = getRemoteString("passcode_set_start_field_title")

        binding.tvFragmentLockCodeCreateMessage.text = getRemoteString("passcode_set_start_field_body")

        binding.tvFragmentLockCodeCreateInputError.text = getRemoteString("passcode_set_code_field_error")

        // Both steps share one listener. Its behaviour depends on fragmentMode at the moment each
        // callback fires.
        binding.pinFragmentLockCodeCreate.setPinListener(object : IdAppPinInput.PinListener {
            override fun onErrorEvent(hasError: Boolean, errorMessage: String) {
                animate(binding.clFragmentLockCodeCreate)
                // The error text is shown and announced for screen readers when an error is
                // reported. When the error clears, it is made invisible rather than gone, so the
                // layout keeps its space.
                if (hasError) {
                    binding.tvFragmentLockCodeCreateInputError.isVisible = true
                    binding.tvFragmentLockCodeCreateInputError.announceForAccessibility(binding.tvFragmentLockCodeCreateInputError.text)
                } else {
                    binding.tvFragmentLockCodeCreateInputError.isInvisible = true
                    // An error clearing during confirmation sends the user back to the first step,
                    // so both codes must be entered again.
                    if (fragmentMode == FragmentMode.CONFIRM_NEW_LOCK_CODE) setFragmentMode(FragmentMode.ENTER_NEW_LOCK_CODE)
                }
            }

            override fun onPinEntered(pinString: String) {
                val pin = Pin(pinString)
                when (fragmentMode) {
                    FragmentMode.ENTER_NEW_LOCK_CODE -> {
                        // The first entry is stored, and the mode switch clears the input for the
                        // second entry.
                        confirmLockCode = pin
                        setFragmentMode(FragmentMode.CONFIRM_NEW_LOCK_CODE)
                    }
                    FragmentMode.CONFIRM_NEW_LOCK_CODE -> {
                        if (pin == confirmLockCode) {
                            // The plain code is taken out before the coroutine starts, so the
                            // background hash works only on this string.
                            val lockCode = pin.value
                            // The coroutine is scoped to the view lifecycle. If the view is
                            // destroyed while the hash is being computed, the work is cancelled
                            // and nothing is saved.
                            viewLifecycleOwner.lifecycleScope.launch {
                                showProgressBar(true)
                                // BCrypt hash (cost 12) of the lock code, computed off the main thread
                                val lockCodeHash: String = withContext(Dispatchers.Default) {
                                    BCrypt.withDefaults().hashToString(12, lockCode.toCharArray())
                                }
                                // The hash is written before the use-lock-code flag is set to
                                // true.
                                protectedAppSettingsRW.settingsLockHash = lockCodeHash
                                // Change setting
                                protectedAppSettingsRW.settingsUseLockCode = true
                                // Unlock if locked
                                isAppUnlocked = true
                                // Remove progress
                                showProgressBar(false)
                                // Show success
                                ToastNotificationHelper.showToastNotification(
                                    requireContext(),
                                    ToastNotificationHelper.Type.Successful,
                                    getRemoteString("settings_lock_code_set")
                                )
                                // Return to settings
                                activityNavController.popBackStackIfOrIgnore(R.id.lockCodeCreateFragment, R.id.settingsFragment)
                            }
                        } else {
                            // The pin code don't match
                            binding.pinFragmentLockCodeCreate.showError("")
                        }
                    }
                }
            }
        })

        // Starts every new view on the first step, which also sets the prompt title and hides the
        // error text.
        setFragmentMode(FragmentMode.ENTER_NEW_LOCK_CODE)
    }

    /*****************************************************************************************
     * Private methods & classes
     *****************************************************************************************/

    private fun setFragmentMode(newFragmentMode: FragmentMode) {
        // The mode is updated first, so listener callbacks that follow see the new step.
        fragmentMode = newFragmentMode
        binding.tvFragmentLockCodeCreateInputError.isInvisible = true
        when (newFragmentMode) {
            FragmentMode.ENTER_NEW_LOCK_CODE -> {
                val title = getRemoteString("passcode_set_enter_field_title")
                binding.tvFragmentLockCodeCreateInputTitle.text = title
                binding.tvFragmentLockCodeCreateInputTitle.announceForAccessibility(title)
                binding.pinFragmentLockCodeCreate.contentDescription = title
            }
            FragmentMode.CONFIRM_NEW_LOCK_CODE -> {
                // Only the confirm step clears the input. Returning to the first step leaves the
                // input's text as it is.
                binding.pinFragmentLockCodeCreate.setText("")
                val title = getRemoteString("passcode_set_repeat_field_title")
                binding.tvFragmentLockCodeCreateInputTitle.text = title
                binding.tvFragmentLockCodeCreateInputTitle.announceForAccessibility(title)
                binding.pinFragmentLockCodeCreate.contentDescription = title
            }
        }
    }
}
