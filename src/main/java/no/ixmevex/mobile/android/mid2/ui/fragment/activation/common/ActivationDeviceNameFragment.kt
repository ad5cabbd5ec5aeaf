/*
 * Lets the user enter a device name during activation, sends it to the activation view model
 * shared across the activation graph, and moves on according to the state that model reports back.
 * onViewCreated sets up the title, clear button, text field and Continue button, and subscribes to
 * the state. A text watcher enables Continue only for non-empty text that DeviceName accepts as
 * valid. onResume asks for a forced refresh and opens the keyboard, and onPause hides it. The
 * observer always updates the step label, but it navigates, toggles the spinner and reports errors
 * only while the view is resumed.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.common

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isInvisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.orhanobut.logger.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationDeviceNameBinding
import no.ixmevex.mobile.android.mid2.domain.model.DeviceName
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.showKeyboard
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActivationDeviceNameFragment : BaseFragment(R.layout.fragment_activation_device_name) {

    // shared with the other screens of the activation nav graph
    val activationViewModel: ActivationViewModel by viewModel(owner = {
        val activationNavGraphId = R.id.nav_graph_activation
        val graphId = activationNavGraphId
        val backStackEntry = activityNavController.getBackStackEntry(graphId)
        ViewModelOwner.from(backStackEntry)
    })

    val binding by viewBinding { fragment: ActivationDeviceNameFragment ->
        FragmentActivationDeviceNameBinding.bind(fragment.requireView())
    }

    override fun isProtectedByLockCode(): Boolean {
        return false
    }

    /**
     * Makes the field get filled from state only once per view, so later emissions don't overwrite
     * what the user has typed; onViewCreated resets it.
     */
    private var isDeviceNameSet = false

    private fun finishActivation() {
        activityNavController.navigateIfOrIgnore(
            R.id.activationDeviceNameFragment,
            ActivationDeviceNameFragmentDirections.actionGlobalSplashFragment()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with the fragment as lifecycle owner, so it swallows back presses only while
        // this fragment is started, and it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // back navigation is disabled on this screen
            }
        })
    }

    override fun onPause() {
        // Hidden before super.onPause so the keyboard doesn't outlive the screen.
        hideKeyboard()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including the first, so the observer gets a new state to act on.
        activationViewModel.sendEvent(BaseViewModel.ForceRefresh)

        // opening keyboard
        with(binding) {
            etFragmentActivationDeviceName.apply {
                // Launched in the view lifecycle scope, so a destroyed view cancels it. It waits
                // 250 ms before focusing the field and another 50 ms before asking for the
                // keyboard.
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(250L)
                    requestFocus()
                    delay(50L)
                    requireContext().showKeyboard(etFragmentActivationDeviceName)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cleared so that a recreated view gets filled again from the current state.
        isDeviceNameSet = false

        with(binding) {
            with(tvFragmentActivationDeviceNameTitle) {
                // The title also works as the close control: it has the close accessibility text,
                // and tapping it leaves activation for the splash screen.
                text = getRemoteString("act_device_name_title")
                contentDescription = getRemoteString("accessibility_btn_close")
                setOnClickListener {
                    finishActivation()
                }
            }

            with(tvFragmentActivationDeviceNameDescription) {
                text = getRemoteString("act_device_name_description")
            }

            with(ibFragmentActivationDeviceNameClear) {
                setOnClickListener {
                    // Emptying the field fires the watcher below, which hides this button and
                    // disables Continue.
                    etFragmentActivationDeviceName.setText("")
                }
                contentDescription = getRemoteString("accessibility_btn_clear")
            }

            etFragmentActivationDeviceName.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(text: Editable?) {
                    // For example, "" hides the clear button and disables Continue. "a" shows the
                    // button, and Continue is enabled only if
                    // DeviceName.fromString("a").isValid().
                    if (text.isNullOrEmpty()) {
                        ibFragmentActivationDeviceNameClear.isInvisible = true
                        bFragmentActivationDeviceNameContinue.isEnabled = false
                    } else {
                        ibFragmentActivationDeviceNameClear.isInvisible = false
                        bFragmentActivationDeviceNameContinue.isEnabled = DeviceName.fromString(text.toString()).isValid()
                    }
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            with(bFragmentActivationDeviceNameContinue) {
                text = getRemoteString("button_continue")
                setOnClickListener {
                    // The view model decides the next screen from this event, and the observer
                    // below acts on it.
                    val nameString = binding.etFragmentActivationDeviceName.text.toString()
                    val deviceName = DeviceName.fromString(nameString)
                    activationViewModel.sendEvent(ActivationViewEvent.SetDeviceName(deviceName))
                }
            }
        }

        activationViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            Logger.d(getLog("StateLiveData", state.toString()))

            // Only the first valid name from state fills the field. Setting the text fires the
            // watcher, which then updates the clear and Continue buttons.
            if (!isDeviceNameSet && state.deviceName.isValid()) {
                isDeviceNameSet = true
                with(binding.etFragmentActivationDeviceName) {
                    setText(state.deviceName.value)
                    // Posted so the cursor moves to the end after the new text is laid out. Any
                    // exception from setSelection is dropped.
                    post {
                        runCatching { setSelection(text?.length ?: 0) }
                    }
                }
            }

            // steps
            val currentStepIndex = state.activationSteps.getPositionByScreen(state.nextScreen)
            // The position is zero-based: DEVICE_NAME at position 2 in a list of 4 steps shows
            // current 3 and total 4. A negative position leaves the label unchanged.
            if (state.nextScreen == ActivationViewModel.Screen.DEVICE_NAME && currentStepIndex >= 0) {
                val currentStep = currentStepIndex + 1
                binding.tvFragmentActivationDeviceNameTitleStep.text = getRemoteString("activation_step_number")
                    .replace("%CURRENT_STEP%", "$currentStep")
                    .replace("%TOTAL_STEPS%", "${state.activationSteps.size}")
            }

            // Emissions that arrive before the view is resumed skip navigation, the spinner and
            // errors. Any nextScreen other than the three handled throws IllegalStateException.
            // The spinner shows while workInProgressCounter is above zero.
            if (viewLifecycleOwner.lifecycle.currentState >= Lifecycle.State.RESUMED) {
                // check navigation
                when (val screen = state.nextScreen) {
                    ActivationViewModel.Screen.DEVICE_NAME -> {
                        /* ignore */
                    }

                    ActivationViewModel.Screen.BIOMETRY -> {
                        activityNavController.navigateIfOrIgnore(
                            R.id.activationDeviceNameFragment,
                            ActivationDeviceNameFragmentDirections.actionActivationDeviceNameToActivationBiometry()
                        )
                    }

                    ActivationViewModel.Screen.DONE -> {
                        finishActivation()
                    }

                    else -> error("${javaClass.simpleName} nextScreen: $screen")
                }

                // spinner
                showProgressBar(state.workInProgressCounter > 0)

                // error
                handleError(state.error)
            }
        }
    }

}
