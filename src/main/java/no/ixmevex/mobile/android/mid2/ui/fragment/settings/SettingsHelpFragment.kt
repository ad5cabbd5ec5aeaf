/*
 * Shows the settings help screen as a list of help articles grouped under headers, built from the
 * state that SettingsHelpViewModel publishes. Each new state clears the list container and
 * rebuilds every group and item view. Header and screen texts are looked up by key with
 * getRemoteString. Tapping an item navigates to the help detail screen and passes that HelpItem as
 * an argument.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.settings

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.orhanobut.logger.Logger

import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentSettingsHelpBinding
import no.ixmevex.mobile.android.mid2.databinding.FragmentSettingsHelpItemGroupHeaderBinding
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsHelpViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsHelpFragment : BaseFragment(R.layout.fragment_settings_help) {

    override fun isProtectedByLockCode(): Boolean = false

    private val settingsHelpViewModel: SettingsHelpViewModel by viewModel()
    val binding: FragmentSettingsHelpBinding by viewBinding { fragment: SettingsHelpFragment ->
        FragmentSettingsHelpBinding.bind(fragment.requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title and the back button's content description are looked up by key, not taken from
        // string resources.
        binding.tvFragmentSettingsHelpTitle.text = getRemoteString("settings_help_title")

        binding.ibFragmentSettingsHelpBack.setOnClickListener {
            activityNavController.popBackStackIfOrIgnore(R.id.settingsHelpFragment)
        }
        binding.ibFragmentSettingsHelpBack.contentDescription = getRemoteString("accessibility_btn_back")

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is not touched after that.
        settingsHelpViewModel.stateLiveData.observe(viewLifecycleOwner, { state ->
            Logger.d(getLog("StateLiveData", state.toString()))
            // The progress bar stays visible while any work is counted; for example, a counter of
            // 2 shows it, and 0 hides it.
            showProgressBar(state.workInProgressCounter > 0)

            // Removing all views before rebuilding keeps a repeated emission from adding duplicate
            // groups under the old ones.
            binding.llFragmentSettingsHelpGroups.removeAllViews()

            for (helpGroup in state.helpGroupList) {
                // The header is inflated with attachToRoot false and added only after its items
                // are filled in.
                val helpGroupBinding = FragmentSettingsHelpItemGroupHeaderBinding.inflate(layoutInflater, binding.llFragmentSettingsHelpGroups, false)
                helpGroupBinding.tvFragmentSettingsHelpItemGroupHeader.text = getRemoteString(helpGroup.key)

                for (helpItem in helpGroup.helpItems) {
                    // The cast assumes the item layout's root view is an AppCompatTextView; any
                    // other root type throws ClassCastException.
                    val helpItemView = layoutInflater.inflate(R.layout.fragment_settings_help_item, helpGroupBinding.llFragmentSettingsHelpItemGroupHeader, false) as AppCompatTextView
                    helpItemView.text = helpItem.article_title
                    helpItemView.setOnClickListener {
                        // Only helpItem is passed, so articleId keeps its default of null.
                        activityNavController.navigateIfOrIgnore(R.id.settingsHelpFragment, SettingsHelpFragmentDirections.actionSettingsHelpToSettingsHelpDetail(helpItem))
                    }
                    helpGroupBinding.llFragmentSettingsHelpItemGroupHeader.addView(helpItemView)
                }

                binding.llFragmentSettingsHelpGroups.addView(helpGroupBinding.root)
            }

            // The error in each state is handled after the list is rebuilt, so the list still
            // shows.
            handleError(state.error)
        })
    }

}
