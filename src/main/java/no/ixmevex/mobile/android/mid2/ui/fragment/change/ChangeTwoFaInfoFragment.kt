/*
 * Lets the user rename one two-factor token: the token id arrives as a navigation argument, the
 * fragment asks the view model to load that token, and the observed state fills the text field and
 * wires the save button. The view model is reached only through sendEvent, and its State, observed
 * on the view's lifecycle, drives the progress bar, the one-time prefill, the success toast with
 * back navigation, and error handling. Resuming focuses the field, opens the keyboard and forces a
 * refresh; stopping hides the keyboard.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.change

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.delay
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentChangeTwofaInfoBinding
import com.github.ajalt.timberkt.d
import no.ixmevex.mobile.android.mid2.helpers.ToastNotificationHelper
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.showKeyboard
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.change.ChangeTwoFaInfoEvent
import no.ixmevex.mobile.android.mid2.viewmodel.change.ChangeTwoFaInfoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeTwoFaInfoFragment : BaseFragment(R.layout.fragment_change_twofa_info) {

    private val args: ChangeTwoFaInfoFragmentArgs by navArgs()

    private val binding by viewBinding { fragment ->
        FragmentChangeTwofaInfoBinding.bind(fragment.requireView())
    }

    private val changeTwoFaInfoViewModel by viewModel<ChangeTwoFaInfoViewModel>()

    // The label from the loaded token is put into the field only once
    private var isLabelSet = false

    override fun onResume() {
        super.onResume()
        binding.etFragmentChangeTwofaInfo.let {
            // The coroutine is tied to the view lifecycle and proceeds only while resumed; the 250
            // ms and then 50 ms waits space out focusing the field and showing the keyboard.
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                delay(250)
                it.requestFocus()
                delay(50)
                requireContext().showKeyboard(it)
            }
        }
        // Sent on every resume, including the first, so the view model is asked to refresh each
        // time the screen comes back, not only when it is first created.
        changeTwoFaInfoViewModel.sendEvent(BaseViewModel.ForceRefresh)
    }

    override fun onStop() {
        // Hidden before super.onStop so the keyboard opened in onResume does not stay up once the
        // screen is no longer visible.
        hideKeyboard()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            tvFragmentChangeTwofaInfoTitle.text = getRemoteString("twofa_change_label_title")
            ibFragmentChangeTwofaInfoBack.setOnClickListener {
                activityNavController.popBackStackIfOrIgnore(R.id.changeTwoFaInfoFragment)
            }
            ibFragmentChangeTwofaInfoBack.contentDescription =
                getRemoteString("accessibility_btn_back")
            tvFragmentChangeTwofaInfoDescription.text =
                getRemoteString("twofa_change_label_description")
            // Save is enabled and the clear button shown only for non-blank text, so a label of
            // only spaces, such as "  ", leaves Save disabled.
            etFragmentChangeTwofaInfo.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    ibFragmentChangeTwofaInfoClear.visibility =
                        if (editable.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
                    bFragmentChangeTwofaInfoSave.isEnabled = !editable.isNullOrBlank()
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
            ibFragmentChangeTwofaInfoClear.setOnClickListener {
                // Clearing goes through the watcher above, which then hides the clear button and
                // disables Save.
                etFragmentChangeTwofaInfo.setText("")
            }
            bFragmentChangeTwofaInfoSave.text = getRemoteString("button_save")
        }
        changeTwoFaInfoViewModel.stateLiveData.observe(
            viewLifecycleOwner,
            object : Observer<ChangeTwoFaInfoViewModel.State> {
                override fun onChanged(state: ChangeTwoFaInfoViewModel.State) {
                    d { this@ChangeTwoFaInfoFragment.getLog("StateLiveData", state.toString()) }
                    with(state) {
                        showProgressBar(workInProgressCounter > 0)
                        // The isLabelSet guard keeps later states, such as those after
                        // ForceRefresh, from overwriting what the user has typed. The save
                        // listener is attached here because it needs the loaded token's id, so
                        // Save has no click action until a non-empty token arrives.
                        if (!isLabelSet && twoFaToken.isNotEmpty()) {
                            isLabelSet = true
                            with(binding.etFragmentChangeTwofaInfo) {
                                setText(twoFaToken.label)
                                // Move the cursor to the end of the prefilled label
                                post {
                                    // The selection is set in a posted task after the text is
                                    // applied, and runCatching swallows any exception setSelection
                                    // throws there.
                                    runCatching {
                                        setSelection(text?.length ?: 0)
                                    }
                                }
                            }
                            with(binding.bFragmentChangeTwofaInfoSave) {
                                setOnClickListener {
                                    changeTwoFaInfoViewModel.sendEvent(
                                        ChangeTwoFaInfoEvent.UpdateTwoFaLabel(
                                            twoFaToken.id,
                                            binding.etFragmentChangeTwofaInfo.text.toString()
                                        )
                                    )
                                }
                            }
                        }
                        // A state marked as updated shows a success toast and then navigates back
                        // off this screen.
                        if (isLabelUpdated) {
                            ToastNotificationHelper.showToastNotification(
                                requireContext(),
                                ToastNotificationHelper.Type.Successful,
                                getRemoteString("twofa_change_label_saved")
                            )
                            activityNavController.popBackStackIfOrIgnore(R.id.changeTwoFaInfoFragment)
                        }
                        // Runs for every emitted state, after the prefill and success branches.
                        handleError(error)
                    }
                }
            })
        // The token load is requested on each view creation, after the observer above is
        // registered.
        changeTwoFaInfoViewModel.sendEvent(ChangeTwoFaInfoEvent.GetTwoFaToken(args.twofaId))
    }
}
