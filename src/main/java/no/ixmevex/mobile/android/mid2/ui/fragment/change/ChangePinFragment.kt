/*
 * Runs a three-step PIN change screen: enter the current PIN, enter a new one, then confirm it.
 * Each PIN typed into the input is wrapped in a Pin and sent to ChangePinViewModel as an event for
 * the current step. The observer of the view model's state then picks the next step from the first
 * PIN in the state that is still Pin.EMPTY. The same observer shows progress, mismatch, wrong-PIN,
 * blocked, success and error states. A blocked PIN opens IdBlockedActivity once, and an OK result
 * from it starts SelfServiceActivity for a private or a work unblock.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.change

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.elvishew.xlog.XLog
import kotlinx.coroutines.delay

import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentChangePinBinding
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.helpers.*
import no.ixmevex.mobile.android.mid2.helpers.ToastNotificationHelper
import no.ixmevex.mobile.android.mid2.ui.activity.IdBlockedActivity
import no.ixmevex.mobile.android.mid2.ui.activity.SelfServiceActivity
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.ui.view.custom.IdAppPinInput
import no.ixmevex.mobile.android.mid2.viewmodel.change.ChangePinViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.change.ChangePinViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePinFragment : BaseFragment(R.layout.fragment_change_pin) {

    private val binding: FragmentChangePinBinding by viewBinding { FragmentChangePinBinding.bind(it.requireView()) }
    private val args: ChangePinFragmentArgs by navArgs()
    private val changePinViewModel: ChangePinViewModel by viewModel()
    /**
     * Current input step. It stays UNDEFINED until the first state emission sets a real step, and
     * both setFragmentMode and onPinEntered throw if they meet UNDEFINED.
     */
    private var fragmentMode: FragmentMode = FragmentMode.UNDEFINED

    /**
     * Guards against starting IdBlockedActivity again when later state emissions still report the
     * old PIN as blocked.
     */
    private var pinBlocked = false

    /**
     * Only request code 20 is handled here. Results for codes 10 and 11, started below, reach the
     * else branch and are only logged as unexpected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result of IdBlockedActivity
            20 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // An empty credentialId argument selects the private-ID unblock with request
                    // code 10. Any other value selects the work-ID unblock for that credential
                    // with request code 11.
                    if (args.credentialId.isEmpty()) {
                        val startIntent = SelfServiceActivity.getStartIntent(requireContext())
                        SelfServiceActivity.SelfServiceAction.UnblockPinPrivateId()
                            .addToIntent(startIntent)
                        startActivityForResult(startIntent, 10)
                    } else {
                        val startIntent = SelfServiceActivity.getStartIntent(requireContext())
                        SelfServiceActivity.SelfServiceAction.UnblockPinWorkId(args.credentialId)
                            .addToIntent(startIntent)
                        startActivityForResult(startIntent, 11)
                    }
                }
                // Runs whatever the result code is, so cancelling the blocked screen also leaves
                // the PIN change screen.
                activityNavController.popBackStackIfOrIgnore(R.id.changePinFragment)
            }
            else -> XLog.w(getLog("onActivityResult", "Unexpected requestCode: $requestCode"))
        }

    }

    /**
     * Every call clears the typed digits and hides any error before relabelling the input. The new
     * title is also announced and set as the content description, so screen readers hear which
     * step is active.
     */
    private fun setFragmentMode(fragmentMode: FragmentMode) {
        this.fragmentMode = fragmentMode
        binding.pinFragmentChangePin.setText("")
        binding.tvFragmentChangePinInputError.setText("")
        binding.tvFragmentChangePinInputError.visibility = View.GONE
        when (fragmentMode) {
            FragmentMode.ENTER_OLD_PIN -> {
                binding.tvFragmentChangePinInputTitle.text =
                    getRemoteString("change_pin_enter_current")
                binding.tvFragmentChangePinInputTitle.announceForAccessibility(
                    getRemoteString(
                        "change_pin_enter_current"
                    )
                )
                binding.pinFragmentChangePin.contentDescription = getRemoteString(
                    "change_pin_enter_current"
                )
            }
            FragmentMode.ENTER_NEW_PIN -> {
                binding.tvFragmentChangePinInputTitle.text =
                    getRemoteString("change_pin_enter_new")
                binding.tvFragmentChangePinInputTitle.announceForAccessibility(
                    getRemoteString(
                        "change_pin_enter_new"
                    )
                )
                binding.pinFragmentChangePin.contentDescription =
                    getRemoteString("change_pin_enter_new")
            }
            FragmentMode.CONFIRM_NEW_PIN -> {
                binding.tvFragmentChangePinInputTitle.text =
                    getRemoteString("change_pin_confirm_new")
                binding.tvFragmentChangePinInputTitle.announceForAccessibility(
                    getRemoteString(
                        "change_pin_confirm_new"
                    )
                )
                binding.pinFragmentChangePin.contentDescription = getRemoteString(
                    "change_pin_confirm_new"
                )
            }
            else -> throw IllegalStateException("FragmentMode: $fragmentMode")
        }
    }

    /**
     * Waits 250 ms before taking focus and 50 ms more before opening the keyboard.
     * launchWhenResumed suspends these steps while the view lifecycle is not resumed.
     */
    override fun onResume() {
        super.onResume()
        binding.pinFragmentChangePin.run {
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                delay(250)
                requestFocus()
                delay(50)
                requireContext().showKeyboard(this@run)
            }
        }
    }

    /**
     * Hides the keyboard before the superclass handles the stop, so it is not left open after the
     * screen goes away.
     */
    override fun onStop() {
        hideKeyboard()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment object can outlive its view on the back stack. Resetting here means a
        // recreated view starts at UNDEFINED and may open the blocked screen again.
        fragmentMode = FragmentMode.UNDEFINED
        pinBlocked = false

        binding.tvFragmentChangePinTitle.text =
            getRemoteString("home_bottom_sheet_change_pin")

        binding.ibFragmentChangePinBack.setOnClickListener {
            activityNavController.popBackStackIfOrIgnore(R.id.changePinFragment)
        }
        binding.ibFragmentChangePinBack.contentDescription =
            getRemoteString("accessibility_btn_back")
        binding.pinFragmentChangePin.setPinListener(object : IdAppPinInput.PinListener {
            override fun onPinEntered(pinString: String) {
                // The same Pin is sent as a different event depending on the step the input is
                // showing.
                val pin = Pin(pinString)
                when (fragmentMode) {
                    FragmentMode.ENTER_OLD_PIN -> changePinViewModel.sendEvent(
                        ChangePinViewEvent.SetOldPin(
                            pin
                        )
                    )
                    FragmentMode.ENTER_NEW_PIN -> changePinViewModel.sendEvent(
                        ChangePinViewEvent.SetNewPin(
                            pin
                        )
                    )
                    FragmentMode.CONFIRM_NEW_PIN -> changePinViewModel.sendEvent(
                        ChangePinViewEvent.SetConfirmPin(
                            pin
                        )
                    )
                    else -> throw IllegalStateException("FragmentMode: $fragmentMode")
                }
            }

            // With showError false the error is being cleared. In the confirm step this sends
            // ReEnterNewPin, in the old-PIN step it re-sends SetCredentialId, and in the new-PIN
            // step it sends nothing.
            override fun onErrorEvent(showError: Boolean, errorMessage: String) {
                animate(binding.clFragmentChangePin)
                binding.tvFragmentChangePinInputError.visibility = if (showError) View.VISIBLE else View.GONE
                if (showError) {
                    binding.tvFragmentChangePinInputError.text = errorMessage
                    binding.tvFragmentChangePinInputError.announceForAccessibility(errorMessage)
                } else {
                    when (fragmentMode) {
                        FragmentMode.CONFIRM_NEW_PIN -> {
                            changePinViewModel.sendEvent(ChangePinViewEvent.ReEnterNewPin)
                        }
                        FragmentMode.ENTER_OLD_PIN -> {
                            changePinViewModel.sendEvent(
                                ChangePinViewEvent.SetCredentialId(args.credentialId)
                            )
                        }
                        else -> {}
                    }
                }
            }
        })

        changePinViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            XLog.d(getLog("StateLiveData", state.toString()))

            // The progress bar shows while the counter is above zero. For example, a count of 2
            // shows it and 0 hides it.
            val wipCount = state.workInProgressCounter
            val showProgress = wipCount > 0
            showProgressBar(showProgress)

            val oldPinResult = state.oldPin

            // The first empty PIN wins. If oldPin is set but newPin is empty, the step becomes
            // ENTER_NEW_PIN whatever confirmPin holds. If no PIN is empty, the step is left
            // unchanged.
            when {
                oldPinResult == Pin.EMPTY -> {
                    setFragmentMode(FragmentMode.ENTER_OLD_PIN)
                }
                state.newPin == Pin.EMPTY -> {
                    setFragmentMode(FragmentMode.ENTER_NEW_PIN)
                }
                state.confirmPin == Pin.EMPTY -> {
                    setFragmentMode(FragmentMode.CONFIRM_NEW_PIN)
                }
            }

            // A confirmation mismatch is checked first, so old-PIN wrong or blocked results are
            // not shown in the same emission.
            if (state.confirmPin.isWrong) {
                binding.pinFragmentChangePin.showError(getRemoteString("change_pin_error_not_match"))
            } else {
                if (oldPinResult.isWrong) {
                    setFragmentMode(FragmentMode.ENTER_OLD_PIN)
                    // Without a credential id, the message is chosen here from isLastAttempt. With
                    // one, the message comes from the old PIN result itself.
                    if (state.credentialId.isNullOrEmpty()) {
                        if (oldPinResult.isLastAttempt) {
                            binding.pinFragmentChangePin.showError(getRemoteString("error_pin_wrong_last_attempt"))
                        } else {
                            binding.pinFragmentChangePin.showError(getRemoteString("error_pin_wrong_try_again"))
                        }
                    } else {
                        val errorMessage = state.oldPin.errorMessage
                        binding.pinFragmentChangePin.showError(errorMessage)
                    }
                } else if (oldPinResult.isBlocked) {
                    setFragmentMode(FragmentMode.ENTER_OLD_PIN)
                    // The flag is set before launching, so later emissions with the same blocked
                    // result do not start the activity again. Only onViewCreated clears it.
                    if (!this.pinBlocked) {
                        this.pinBlocked = true
                        startActivityForResult(
                            IdBlockedActivity.getStartIntent(
                                requireContext()
                            ), 20
                        )
                    }
                }
            }

            // On success a toast is shown and the screen closes. This runs after the error
            // handling above in the same emission.
            if (state.isPinChanged) {
                ToastNotificationHelper.showToastNotification(
                    requireContext(),
                    ToastNotificationHelper.Type.Successful,
                    getRemoteString("settings_change_pin_updated")
                )
                activityNavController.popBackStackIfOrIgnore(R.id.changePinFragment)
            }

            // The lambda passed to handleError pops this screen off the back stack.
            handleError(state.error) {
                activityNavController.popBackStackIfOrIgnore(R.id.changePinFragment)
            }

        }

        // Sent after the observer is attached, so every state the view model produces from this
        // event reaches the screen. The first emission with an empty old PIN moves the step from
        // UNDEFINED to ENTER_OLD_PIN.
        changePinViewModel.sendEvent(ChangePinViewEvent.SetCredentialId(args.credentialId))
    }

    /**
     * UNDEFINED is only the starting value. The other three values follow the order in which the
     * observer moves through the steps.
     */
    enum class FragmentMode {
        UNDEFINED,
        ENTER_OLD_PIN,
        ENTER_NEW_PIN,
        CONFIRM_NEW_PIN
    }
}
