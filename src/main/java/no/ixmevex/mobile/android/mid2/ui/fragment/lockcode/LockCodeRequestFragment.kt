/*
 * Gates the app behind a lock code. When fingerprint use is enabled it first offers a biometric
 * prompt; otherwise the typed PIN is checked against a stored bcrypt hash off the main thread.
 * Either kind of success goes through onLockCodeVerified, which marks the app unlocked, clears the
 * lock code when the navigation arguments ask for that, and pops this screen. The forgot button,
 * once the reset dialog is confirmed, sends two removal events to the view model, and the state
 * observer resets the application only after both are reported done. Back presses are counted, so
 * the first shows a hint and the second closes the activity.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.lockcode

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import at.favre.lib.crypto.bcrypt.BCrypt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppSettings
import no.ixmevex.mobile.android.mid2.databinding.FragmentLockCodeRequestBinding
import no.ixmevex.mobile.android.mid2.helpers.BiometricHelper
import no.ixmevex.mobile.android.mid2.helpers.ToastNotificationHelper
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.resetApplication
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppPinInput
import no.ixmevex.mobile.android.mid2.viewmodel.lockcode.LockCodeViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.lockcode.LockCodeViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class LockCodeRequestFragment :
    BaseFragment(R.layout.fragment_lock_code_request) {

    /**
     * disableLockCode decides whether a correct code just unlocks the app or also turns the lock
     * code off.
     */
    private val args: LockCodeRequestFragmentArgs by navArgs()

    val binding by viewBinding { fragment: LockCodeRequestFragment ->
        FragmentLockCodeRequestBinding.bind(fragment.requireView())
    }

    private val lockCodeViewModel by viewModel<LockCodeViewModel>()

    private val biometricHelper by inject<BiometricHelper>()
    private val protectedAppSettingsRW: ProtectedAppSettings.RW by inject()

    /**
     * Only ever incremented, so the hint toast appears on the first press alone, and every later
     * press finishes the activity.
     */
    var backPressedCounter = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner and enabled from the start, so back is
        // intercepted instead of popping the lock screen.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPressedCounter += 1
                // Example: first press sets the counter to 1 and shows the toast; second press
                // makes it 2 and takes the branch below.
                if (backPressedCounter == 1) {
                    Toast.makeText(requireContext().applicationContext, getRemoteString("android_press_back_to_exit"), Toast.LENGTH_SHORT).show()
                }
                if (backPressedCounter >= 2) {
                    // Marks the app locked again before the activity finishes.
                    isAppUnlocked = false
                    requireActivity().finish()
                }
            }
            }
        )
      }

    override fun onResume() {
        super.onResume()
        with(binding.pinFragmentLockCodeRequest) {
            // Runs only while resumed; focus is requested before the keyboard is shown, with short
            // pauses between the steps.
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                delay(250)
                requestFocus()
                delay(50)
                showKeyboard(this@with)
            }
        }
    }

    override fun onStop() {
        // Hides the keyboard before the superclass stops, while the view still exists.
        hideKeyboard()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            tvFragmentLockCodeRequestInputTitle.text = getRemoteString("enter_passcode_field_title")
            tvFragmentLockCodeRequestError.text = getRemoteString("enter_passcode_field_error")
            tvFragmentLockCodeRequestError.visibility = View.GONE

            bFragmentLockCodeRequestForgot.text = getRemoteString("enter_passcode_forget")
            bFragmentLockCodeRequestForgot.setOnClickListener {
                // The dialog's confirmation sends both removal events; the observer below resets
                // only when both flags are true.
                showAppResetDialog {
                    lockCodeViewModel.sendEvent(LockCodeViewEvent.RemovePrivateId)
                    lockCodeViewModel.sendEvent(LockCodeViewEvent.RemoveWorkIds)
                }
            }

            // Show biometric prompt if preferred
            if (!args.disableLockCode &&
                protectedAppSettingsRO.settingsUseFingerprint
            ) {
                // Skipped in disable mode, so turning the lock code off always requires typing the
                // PIN.
                biometricHelper.authenticate(
                    fragment = this@LockCodeRequestFragment,
                    title = getRemoteString("enter_passcode_biometric_totle_android"),
                    description = getRemoteString("id_request_biometry_android_message"),
                    negativeButtonText = getRemoteString("id_request_biometry_android_fail"),
                    deviceCredentialsTitle = getRemoteString("passcode_set_enter_field_title"),
                    callback = object : BiometricHelper.BiometricCallback {
                        override fun onAuthenticationSuccessful() {
                            Timber.d(this@LockCodeRequestFragment.getLog("onAuthenticationSuccessful"))
                            onLockCodeVerified()
                        }

                        // Any cancel reason falls back to PIN entry, repeating the same
                        // focus-then-keyboard sequence used in onResume.
                        override fun onAuthenticationCancelled(reason: BiometricHelper.BiometricCallback.CancelReason) {
                            Timber.d(this@LockCodeRequestFragment.getLog("onAuthenticationCancelled", "reason: $reason"))
                            with(binding.pinFragmentLockCodeRequest) {
                                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                                    delay(250)
                                    requestFocus()
                                    delay(50)
                                    showKeyboard(this@with)
                                }
                            }
                        }
                    }
                )
            }

            with(pinFragmentLockCodeRequest) {
                contentDescription = getRemoteString("enter_passcode_field_title")
                setPinListener(object : IdAppPinInput.PinListener {
                    // The error text and the forgot button swap visibility, so exactly one of them
                    // shows; the error is also announced for accessibility.
                    override fun onErrorEvent(hasError: Boolean, errorMessage: String) {
                        animate(clFragmentLockCodeRequest)
                        tvFragmentLockCodeRequestError.visibility = if (hasError) View.VISIBLE else View.GONE
                        bFragmentLockCodeRequestForgot.visibility = if (hasError) View.GONE else View.VISIBLE
                        if (hasError) {
                            tvFragmentLockCodeRequestError.announceForAccessibility(tvFragmentLockCodeRequestError.text)
                        }
                    }

                    override fun onPinEntered(pinString: String) {
                        // Tied to the view lifecycle so the check is cancelled if the view is
                        // destroyed; the progress bar wraps the whole verification.
                        viewLifecycleOwner.lifecycleScope.launch {
                            showProgressBar(true)
                            // bcrypt verification is costly by design, so it runs on the Default
                            // dispatcher instead of blocking the main thread.
                            val isLockCodeValid = withContext(Dispatchers.Default) {
                                val chars = pinString.toCharArray()
                                val hash = protectedAppSettingsRO.settingsLockHash
                                // Checks the typed characters against the stored hash and yields
                                // only the boolean verified result.
                                BCrypt.verifyer().verify(
                                    chars,
                                    hash
                                ).verified
                            }
                            showProgressBar(false)
                            if (isLockCodeValid) {
                                onLockCodeVerified()
                            } else {
                                // A wrong PIN keeps the screen locked and puts the input into its
                                // error state.
                                pinFragmentLockCodeRequest.showError("")
                            }
                        }
                    }
                })
            }

            lockCodeViewModel.stateLiveData
                .observe(
                    viewLifecycleOwner,
                    object : Observer<LockCodeViewModel.State> {
                        override fun onChanged(state: LockCodeViewModel.State) {
                            with(state) {
                                Timber.d(this@LockCodeRequestFragment.getLog("StateLiveData", state.toString()))
                                // The spinner follows pending work: with two removals in flight
                                // the counter is 2 and it stays visible until both finish.
                                showProgressBar(workInProgressCounter > 0)
                                // Both flags are required; a single completed removal does not
                                // reset the application.
                                if (privateIdRemoved && workIdsRemoved) {
                                    notificationHelper.cancelAllNotifications()
                                    resetApplication(requireContext())
                                }
                                // Errors are handed on for every state change, including the one
                                // that triggers the reset.
                                handleError(error)
                            }
                        }
                    }
            )
        }
    }

    /**
     * Shared success path for both the biometric callback and a matching PIN.
     */
    private fun onLockCodeVerified() {
        isAppUnlocked = true

        if (args.disableLockCode) {
            // Disable mode wipes the stored hash and switches lock-code use off, then confirms
            // with a toast.
            protectedAppSettingsRW.settingsLockHash = ""
            protectedAppSettingsRW.settingsUseLockCode = false
            ToastNotificationHelper.showToastNotification(
                requireContext(),
                ToastNotificationHelper.Type.Successful,
                getRemoteString("settings_lock_code_disabled")
            )
        } else {
            binding.tvFragmentLockCodeRequestInputTitle
                .announceForAccessibility(getRemoteString("accessibility_lock_code_app_unlocked"))
        }

        val navController = findNavController()
        // Pops back to the screen beneath, using the helper keyed on this fragment's destination
        // id.
        navController.popBackStackIfOrIgnore(R.id.lockCodeRequestFragment)
    }

    /**
     * This screen is where the code is entered, so it reports itself as not protected by the lock
     * code.
     */
    override fun isProtectedByLockCode() = false
}
