package no.ixmevex.mobile.android.mid2.ui.fragment.settings

import android.os.Bundle
import android.view.View
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentSettingsWebViewBinding
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment

/**
 * Shows the page [webUrl] (argument) under the title [title] (argument), e.g. the customer
 * agreement or help on the web.
 */
class SettingsWebViewFragment : BaseFragment(R.layout.fragment_settings_web_view) {

    private val binding by viewBinding(FragmentSettingsWebViewBinding::bind)

    override fun isProtectedByLockCode() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        with(binding) {
            tvFragmentSettingsWebViewTitle.text = args.getString("title")
            ibFragmentSettingsWebView.contentDescription = getRemoteString("accessibility_btn_back")
            ibFragmentSettingsWebView.setOnClickListener {
                activityNavController.popBackStackIfOrIgnore(R.id.settingsWebViewFragment)
            }
            wvFragmentSettingsWebView.loadUrl(args.getString("webUrl").orEmpty())
        }
    }
}
