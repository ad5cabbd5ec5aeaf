package no.ixmevex.mobile.android.mid2.ui.fragment.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elvishew.xlog.XLog
import com.google.android.material.tabs.TabLayoutMediator
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentSettingsTwofaBinding
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsTwoFAViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsTwoFAViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 2FA backup and import: two tabs (Backup, Import) sharing [settingsTwoFAViewModel]. Opened with
 * [Mode.IMPORT] from the 2FA activation, it starts on the Import tab and the import then restarts
 * the app at the splash.
 */
class SettingsTwoFAFragment : BaseFragment(R.layout.fragment_settings_twofa) {

    enum class Mode { UNDEFINED, IMPORT }

    val settingsTwoFAViewModel: SettingsTwoFAViewModel by viewModel()

    private val binding by viewBinding(FragmentSettingsTwofaBinding::bind)

    private val mode: Mode
        get() = arguments?.getSerializable("mode") as? Mode ?: Mode.UNDEFINED

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (mode == Mode.IMPORT) settingsTwoFAViewModel.sendEvent(SettingsTwoFAViewEvent.IsFromActivation)

        with(binding) {
            tvFragmentSettingsTwofaTitle.text = getRemoteString("settings_twofa_page_title")
            ibFragmentSettingsTwofaBack.contentDescription = getRemoteString("accessibility_btn_back")
            ibFragmentSettingsTwofaBack.setOnClickListener {
                activityNavController.popBackStackIfOrIgnore(R.id.settingsTwoFAFragment)
            }

            vpFragmentSettingsTwofa.adapter = object : FragmentStateAdapter(this@SettingsTwoFAFragment) {
                override fun getItemCount() = 2
                override fun createFragment(position: Int): Fragment =
                    if (position == 0) SettingsTwoFABackupFragment() else SettingsTwoFAImportFragment()
            }
            TabLayoutMediator(tlFragmentSettingsTwofa, vpFragmentSettingsTwofa) { tab, position ->
                tab.text = getRemoteString(if (position == 0) "settings_twofa_backup_tab_title" else "settings_twofa_import_tab_title")
            }.attach()
            if (savedInstanceState == null && mode == Mode.IMPORT) vpFragmentSettingsTwofa.setCurrentItem(1, false)
        }

        // The tabs react to their results; progress and errors are shown here, once for both
        settingsTwoFAViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            XLog.d(getLog("StateLiveData", state.toString()))
            showProgressBar(state.workInProgressCounter > 0)
            handleError(state.error)
        }
    }
}
