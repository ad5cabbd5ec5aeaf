/*
 * Shows one help article from the help groups that SettingsHelpViewModel loads. On each state it
 * toggles the progress bar and searches every group's items for the requested article_id. If a
 * match is found, it fills in the title, header and HTML body. Any error is then passed to
 * handleError. Until a match arrives, the screen keeps the generic help title.
 */
package no.ixmevex.mobile.android.mid2.ui.activity

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import com.elvishew.xlog.XLog
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.ActivityHelpBinding
import no.ixmevex.mobile.android.mid2.domain.model.HelpItem
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsHelpViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One help article outside the settings (e.g. from an error sheet): the article named by the
 * extra [ARTICLE_ID_KEY], looked up in the help the settings show.
 */
class HelpActivity : BaseIDAppActivity(R.layout.activity_help) {

    private val settingsHelpViewModel: SettingsHelpViewModel by viewModel()

    /**
     * Binds lazily from the container view. It is only usable after super.onCreate has set the
     * layout.
     */
    val binding by viewBinding { activity: HelpActivity ->
        ActivityHelpBinding.bind(activity.findViewById(R.id.container))
    }

    /**
     * Lazy, so the binding is not touched before the layout exists. The base activity reads these
     * views for its progress display.
     */
    override val progressView: View by lazy(LazyThreadSafetyMode.NONE) { binding.llActivityHelpProgressbar }
    override val progressbarView: View by lazy(LazyThreadSafetyMode.NONE) { binding.pbActivityHelp }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing, articleId is null, and no item with a non-null article_id will
        // match.
        val articleId = intent?.getStringExtra(ARTICLE_ID_KEY)
        XLog.d(getLog("onCreate", articleId))

        binding.tvActivityHelpTitle.text = getRemoteString("settings_help_title")
        binding.ibActivityHelpBack.contentDescription = getRemoteString("accessibility_btn_back")
        binding.ibActivityHelpBack.setOnClickListener { finish() }

        settingsHelpViewModel.stateLiveData.observe(this) { state ->
            showProgressBar(state.workInProgressCounter > 0)
            // flatMap joins the items of all groups. find takes the first match, so a duplicate id
            // in a later group is ignored. No match leaves the view as it is.
            state.helpGroupList.flatMap { it.helpItems }.find { it.article_id == articleId }?.let { showHelp(it) }
            handleError(this, state.error)
        }
    }

    private fun showHelp(helpItem: HelpItem) {
        binding.tvActivityHelpTitle.text = helpItem.article_title
        binding.tvActivityHelpContentHeader.text = helpItem.content_title
        // Legacy mode turns block tags into separate paragraphs. The LinkMovementMethod set next
        // makes the body's links tappable.
        binding.tvActivityHelpContentBody.text = Html.fromHtml(helpItem.content_body, Html.FROM_HTML_MODE_LEGACY)
        binding.tvActivityHelpContentBody.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        const val ARTICLE_ID_KEY = "no.ixmevex.mobile.android.mid2.key.ARTICLE_ID_KEY"
    }
}
