/*
 * Lets the user type in a 2FA token's issuer, account and key, and hands the result to the
 * activation view model that the whole activation nav graph shares. The add button cleans up the
 * three inputs and builds the token. It then shows either the normal explanation or the error
 * text, and only a non-empty token is sent on as CreateTwoFaToken. Navigation is never done
 * directly: the back button and the system back press both ask the view model for TWOFA_SCAN. The
 * state observer then pops this fragment, or moves on to the splash screen on DONE. States are
 * acted on only while the view is resumed, and onResume sends ForceRefresh to the view model.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.twofa

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import no.ixmevex.mobile.android.mid2.NavGraphActivationDirections
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationTwofaManuallyBinding
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Adds a 2FA token typed in by hand: issuer, account and the secret key (base32). The token is a TOTP key built by
 * TwoFaToken.fromIssuerAccountAndSecret; a key it refuses shows an error instead.
 */
class ActivationTwoFaManuallyFragment : BaseFragment(R.layout.fragment_activation_twofa_manually) {

    /* ViewModel shared through the activation nav graph */
    private val activationViewModel: ActivationViewModel by viewModel(owner = {
        ViewModelOwner.from(activityNavController.getBackStackEntry(R.id.nav_graph_activation))
    })

    /**
     * Bound from requireView(), so it can only be read while the fragment has a view, between
     * onViewCreated and onDestroyView.
     */
    private val binding by viewBinding { fragment: ActivationTwoFaManuallyFragment ->
        FragmentActivationTwofaManuallyBinding.bind(fragment.requireView())
    }

    /**
     * Returning false tells BaseFragment this screen is not behind the lock code.
     */
    override fun isProtectedByLockCode(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With this fragment as the lifecycle owner, the callback only applies while the fragment
        // is started and is removed when it is destroyed. A back press does not pop anything
        // itself; it requests TWOFA_SCAN, and the state observer does the popping.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activationViewModel.sendEvent(ActivationViewEvent.NavigateTo(ActivationViewModel.Screen.TWOFA_SCAN))
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvFragmentActivationTwofaManuallyTitle.text = getRemoteString("act_twofa_manually_title")
        binding.ibFragmentActivationTwofaManuallyTitle.contentDescription = getRemoteString("accessibility_btn_back")
        binding.ibFragmentActivationTwofaManuallyTitle.setOnClickListener {
            activationViewModel.sendEvent(ActivationViewEvent.NavigateTo(ActivationViewModel.Screen.TWOFA_SCAN))
        }
        binding.tvFragmentActivationTwofaManuallyIssuer.text = getRemoteString("act_twofa_manually_issuer")
        binding.tvFragmentActivationTwofaManuallyAccount.text = getRemoteString("act_twofa_manually_account")
        binding.tvFragmentActivationTwofaManuallyKey.text = getRemoteString("act_twofa_manually_key")
        // Every new view starts with the neutral explanation, not the error.
        showMessage(isError = false)

        binding.ibFragmentActivationTwofaManuallyIssuerClear.setOnClickListener {
            binding.etFragmentActivationTwofaManuallyIssuer.setText("")
        }
        binding.ibFragmentActivationTwofaManuallyAccountClear.setOnClickListener {
            binding.etFragmentActivationTwofaManuallyAccount.setText("")
        }
        binding.ibFragmentActivationTwofaKeyClear.setOnClickListener {
            binding.etFragmentActivationTwofaManuallyKey.setText("")
        }

        binding.bFragmentActivationTwofaManuallyAdd.text = getRemoteString("act_twofa_manually_btn_add")
        binding.bFragmentActivationTwofaManuallyAdd.setOnClickListener {
            // Issuer and account are only trimmed. In the key, every space is removed and the text
            // is upper-cased, so "abcd efgh" becomes "ABCDEFGH". An EditText with null text passes
            // null to the factory.
            val token = TwoFaToken.fromIssuerAccountAndSecret(
                binding.etFragmentActivationTwofaManuallyIssuer.text?.toString()?.trim(),
                binding.etFragmentActivationTwofaManuallyAccount.text?.toString()?.trim(),
                binding.etFragmentActivationTwofaManuallyKey.text?.toString()?.replace(" ", "")?.uppercase()
            )
            // The error shows only when the factory returns EMPTY, so a later successful add also
            // clears an error left from before.
            showMessage(isError = token == TwoFaToken.EMPTY)
            if (token.isNotEmpty()) {
                activationViewModel.sendEvent(ActivationViewEvent.CreateTwoFaToken(token))
            }
        }

        activationViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            Timber.d(getLog("StateLiveData", state.toString()))
            // LiveData already delivers to started observers; this check also waits for RESUMED,
            // so nothing navigates or touches the progress bar while the fragment is only started.
            if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                // Screens not listed here are treated as a programming error: error() throws
                // IllegalStateException naming this class and the screen.
                when (state.nextScreen) {
                    ActivationViewModel.Screen.TWOFA_MANUAL -> Unit
                    ActivationViewModel.Screen.TWOFA_SCAN ->
                        activityNavController.popBackStackIfOrIgnore(R.id.activationTwoFaManuallyFragment)
                    ActivationViewModel.Screen.DONE ->
                        activityNavController.navigateIfOrIgnore(R.id.activationTwoFaManuallyFragment,
                            NavGraphActivationDirections.actionGlobalSplashFragment())
                    else -> error("${this::class.java.simpleName} nextScreen: ${state.nextScreen}")
                }
                // The progress bar stays visible while the view model counts one or more running
                // jobs.
                showProgressBar(state.workInProgressCounter > 0)
                handleError(state.error)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, while the observer above
        // handles states only once the fragment is resumed.
        activationViewModel.sendEvent(BaseViewModel.ForceRefresh)
    }

    /** The explanation, or in red the error for values that make no valid key. */
    private fun showMessage(isError: Boolean) {
        // The text and its colour are switched together, so the error is always red and the
        // explanation always uses the primary text colour.
        binding.tvFragmentActivationTwofaManuallyMessage.text =
            getRemoteString(if (isError) "act_twofa_manually_error" else "act_twofa_manually_message")
        binding.tvFragmentActivationTwofaManuallyMessage.setTextColor(
            requireContext().getColor(if (isError) R.color.idAppColorRed else R.color.idAppColorTextPrimary))
    }
}
