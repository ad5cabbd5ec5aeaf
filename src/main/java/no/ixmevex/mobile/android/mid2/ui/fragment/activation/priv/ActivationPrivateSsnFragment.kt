/*
 * Lets the user type an 11-digit social security number during private activation and hands it to
 * the activation view model shared across the navigation graph. A text watcher strips non-digits,
 * updates the "n/11" counter, inserts a space after the sixth digit, and enables the continue
 * button only for a valid number. The toolbar back button, the system back press and the continue
 * button send events rather than navigating directly. The state observer then sets the step label
 * and, only while resumed, navigates according to nextScreen.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.priv

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.activity.addCallback
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle.State.RESUMED
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.delay

import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationPrivateSsnBinding
import no.ixmevex.mobile.android.mid2.domain.model.Ssn
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.showKeyboard
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel.ForceRefresh
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent.NavigateTo
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent.ResetState
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent.SetSsn
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel.ActivationType
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel.Screen
import no.ixmevex.mobile.domainobjects.SocialSecurityNumber

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class ActivationPrivateSsnFragment : BaseFragment(R.layout.fragment_activation_private_ssn) {
    // Shared with the other screens of the activation navigation graph
    val activationViewModel by viewModel<ActivationViewModel>(owner = {
        ViewModelOwner.from(activityNavController.getBackStackEntry(R.id.nav_graph_activation))
    })

    /**
     * Binds through requireView, so it may only be read once the fragment's view exists.
     */
    val binding by viewBinding { fragment: ActivationPrivateSsnFragment ->
        FragmentActivationPrivateSsnBinding.bind(fragment.requireView())
    }

    override fun isProtectedByLockCode(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle and replaces the default back
        // behaviour; the back-stack pop happens in the state observer when nextScreen is
        // PRIVATE_AGREEMENT.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            activationViewModel.sendEvent(NavigateTo(Screen.PRIVATE_AGREEMENT))
        }
    }

    override fun onPause() {
        // Hides the keyboard before pausing so it does not stay open after the user leaves this
        // screen.
        hideKeyboard()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        activationViewModel.sendEvent(ForceRefresh)

        val binding = binding
        // launchWhenResumed suspends the block while the view is not resumed, and the view
        // lifecycle scope cancels it when the view is destroyed; focus comes 250 ms after resume
        // and the keyboard 50 ms later.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            delay(250L)
            binding.etFragmentActivationPrivateSsn.requestFocus()
            delay(50L)
            requireContext().showKeyboard(binding.etFragmentActivationPrivateSsn)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // region Toolbar
            tvFragmentActivationPrivateSsnTitle.text = getRemoteString("act_private_fnr_title")
            ibFragmentActivationPrivateSsnTitle.apply {
                contentDescription = getRemoteString("accessibility_btn_back")
                setOnClickListener {
                    activationViewModel.sendEvent(NavigateTo(Screen.PRIVATE_AGREEMENT))
                }
            }
            // endregion

            // region Texts
            tvFragmentActivationPrivateSsnMessage.text = getRemoteString("act_private_fnr_description")
            tvFragmentActivationPrivateSsnCounter.text = "0/11"
            tvFragmentActivationPrivateSsnError.apply {
                // INVISIBLE keeps the error's space in the layout until the watcher first hides it
                // with GONE or shows it.
                isInvisible = true
                text = getRemoteString("act_private_fnr_error")
            }
            // endregion

            // region Input field
            etFragmentActivationPrivateSsn.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(newText: Editable?) {
                    // A blank but non-null text still runs the rest of the method, which
                    // recomputes the counter from its digits anyway.
                    if (newText.isNullOrBlank()) {
                        tvFragmentActivationPrivateSsnCounter.text = "0/11"
                    }

                    val inputText = newText ?: return

                    // Keeps digits only: "123456 78901" becomes "12345678901" and the counter
                    // shows "11/11".
                    val ssnPlain = Regex("\\D").replace(inputText, "")

                    tvFragmentActivationPrivateSsnCounter.text = "${ssnPlain.length}/11"

                    // Keep a space between the birth date and the personal number
                    val spaceFormatted =
                        if (inputText.length <= 5) ssnPlain
                        else Regex("(\\d{6})(\\d+)").replace(ssnPlain, "$1 $2")

                    // Replacing the Editable fires afterTextChanged again; the second pass yields
                    // the same text, so this check ends the recursion. Formatting tests the raw
                    // length: "1234567" becomes "123456 7", while "123456" stays unchanged because
                    // the pattern needs at least one digit after the sixth.
                    if (inputText.toString() != spaceFormatted) {
                        inputText.replace(0, inputText.length, spaceFormatted)
                    }

                    val ssn = SocialSecurityNumber(ssnPlain)

                    // The error is hidden for any digit count other than 11 or for a valid number,
                    // and shown only for exactly 11 invalid digits; the show branch animates and
                    // announces on every such edit.
                    if (ssnPlain.length != 11 || ssn.isValid) {
                        if (!tvFragmentActivationPrivateSsnError.isGone) {
                            animate(clFragmentActivationPrivateSsn)
                            tvFragmentActivationPrivateSsnError.isGone = true
                        }
                    } else {
                        animate(clFragmentActivationPrivateSsn)
                        tvFragmentActivationPrivateSsnError.apply {
                            isVisible = true
                            announceForAccessibility(getRemoteString("act_private_fnr_error"))
                        }
                    }

                    // The button is enabled only for exactly 11 digits that pass validation.
                    bFragmentActivationPrivateSsn.isEnabled = ssnPlain.length == 11 && ssn.isValid
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            ibFragmentActivationPrivateSsnClear.apply {
                contentDescription = getRemoteString("accessibility_btn_clear")
                setOnClickListener {
                    // Setting empty text runs the watcher, which resets the counter to "0/11",
                    // hides the error and disables the button.
                    etFragmentActivationPrivateSsn.setText("")
                }
            }
            // endregion

            //region Button
            bFragmentActivationPrivateSsn.apply {
                text = getRemoteString("button_continue")
                setOnClickListener {
                    // The field holds the spaced form, so non-digits are stripped again; null text
                    // becomes an empty Ssn.
                    val ssn = Ssn(etFragmentActivationPrivateSsn.text?.let {
                        Regex("\\D").replace(it, "")
                    } ?: "")
                    activationViewModel.sendEvent(SetSsn(ssn))
                }
            }
            // endregion
        }

        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        activationViewModel.stateLiveData.observe(viewLifecycleOwner, Observer { state ->
            Timber.d(getLog("StateLiveData", state.toString()))

            // getPositionByScreen is zero-based and shown as one-based: position 1 in 4 steps
            // gives current step 2 of 4. A negative position or another nextScreen leaves the
            // label unchanged.
            state.activationSteps
                .getPositionByScreen(state.nextScreen)
                .takeIf { state.nextScreen == Screen.PRIVATE_SSN && it >= 0 }
                ?.also { stepPosition ->
                    binding.tvFragmentActivationPrivateSsnTitleStep.text =
                        getRemoteString("activation_step_number")
                            .replace("%CURRENT_STEP%", "${stepPosition + 1}")
                            .replace("%TOTAL_STEPS%", "${state.activationSteps.size}")
                }

            // Before resume only the step label is updated; navigation, the progress bar and error
            // handling are skipped for this emission.
            if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(RESUMED)) return@Observer

            // Any nextScreen other than the four handled below throws IllegalStateException
            // through error().
            when (state.nextScreen) {
                Screen.BOARDING -> {
                    // Resets the shared state before leaving for boarding with a null argument and
                    // UNDEFINED activation type.
                    activationViewModel.sendEvent(ResetState)

                    activityNavController.navigateIfOrIgnore(
                        R.id.activationPrivateSsnFragment,
                        ActivationPrivateSsnFragmentDirections.actionGlobalActivationBoarding(
                            null,
                            ActivationType.UNDEFINED
                        )
                    )
                }

                Screen.PRIVATE_AGREEMENT -> {
                    activityNavController.popBackStackIfOrIgnore(R.id.activationPrivateSsnFragment)
                }

                Screen.PRIVATE_SSN -> {
                    // Already on this screen
                }

                Screen.PRIVATE_PHONE -> {
                    activityNavController.navigateIfOrIgnore(
                        R.id.activationPrivateSsnFragment,
                        ActivationPrivateSsnFragmentDirections.actionActivationPrivateSsnToActivationPrivatePhone()
                    )
                }

                else -> error("${this::class.java.simpleName} nextScreen: ${state.nextScreen}")
            }

            // The progress bar stays visible while the view model's work counter is above zero.
            showProgressBar(state.workInProgressCounter > 0)

            // Forwards the state's error on each resumed emission.
            handleError(state.error)
        })
    }
}
