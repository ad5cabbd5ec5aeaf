/*
 * Shows an explanatory warning before the user creates a lock code. It fills every label from
 * remote strings. The back arrow and cancel button pop this screen off the activity's
 * NavController. The proceed button moves on to lock-code creation.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.lockcode

import android.os.Bundle
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentLockCodeWarningBinding
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment

class LockCodeWarningFragment : BaseFragment(R.layout.fragment_lock_code_warning) {

    /**
     * Returns false instead of inheriting BaseFragment's answer.
     */
    override fun isProtectedByLockCode() = false
    /**
     * The binding is built lazily by LockCodeWarningBindingFactory, so it is only usable once the
     * view exists.
     */
    val binding: FragmentLockCodeWarningBinding by viewBinding(LockCodeWarningBindingFactory)

    /**
     * super runs first so BaseFragment's setup precedes the text and listener wiring.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvFragmentLockCodeWarningBarTitle.text = getRemoteString("passcode_description_page_bar_title")
        // Each navigation call passes this screen's destination ID, and the helper receives it
        // alongside the action.
        binding.ibFragmentLockCodeWarningBack.setOnClickListener { activityNavController.popBackStackIfOrIgnore(R.id.lockCodeWarningFragment) }
        binding.ibFragmentLockCodeWarningBack.contentDescription = getRemoteString("accessibility_btn_back")
        binding.tvFragmentLockCodeWarningTitle.text = getRemoteString("passcode_description_page_title")
        binding.tvFragmentLockCodeWarningMessage.text = getRemoteString("passcode_description_page_body")
        binding.tvFragmentLockCodeWarningTitleWarning.text = getRemoteString("passcode_description_page_warning_title")
        binding.tvFragmentLockCodeWarningMessageWarningMessage.text = getRemoteString("passcode_description_page_warning_body")
        binding.bFragmentLockCodeSetAppLock.text = getRemoteString("passcode_description_page_btn_proceed")
        binding.bFragmentLockCodeCancel.text = getRemoteString("passcode_description_page_btn_cancel")

        // The action is built inline because this screen's directions class declares none.
        binding.bFragmentLockCodeSetAppLock.setOnClickListener { activityNavController.navigateIfOrIgnore(
                R.id.lockCodeWarningFragment ,
                ActionOnlyNavDirections(R.id.action_lockCodeWarning_to_lockCodeCreate)
            ) }
        binding.bFragmentLockCodeCancel.setOnClickListener { activityNavController.popBackStackIfOrIgnore(R.id.lockCodeWarningFragment) }
    }
}
