/*
 * Shows one help article (title, content header and HTML body) and a contact-us button that
 * navigates to the contact screen. The article comes either straight from the helpItem argument or
 * by looking up articleId among the help groups emitted by SettingsHelpViewModel. The back and
 * contact buttons go through activityNavController with this fragment's destination id. Each state
 * emission also updates the progress bar and hands any error to handleError.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.settings

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentSettingsHelpDetailBinding
import no.ixmevex.mobile.android.mid2.domain.model.HelpItem
import no.ixmevex.mobile.android.mid2.helpers.*
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.settings.SettingsHelpViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsHelpDetailFragment : BaseFragment(R.layout.fragment_settings_help_detail) {

    val args: SettingsHelpDetailFragmentArgs by navArgs()
    val binding: FragmentSettingsHelpDetailBinding by viewBinding { fragment ->
        FragmentSettingsHelpDetailBinding.bind(fragment.requireView())
    }
    private val settingsHelpViewModel: SettingsHelpViewModel by viewModel()

    override fun isProtectedByLockCode() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // At least one source of the article must be given, since without either nothing could
        // fill the content views.
        if (args.helpItem == null && args.articleId == null) throw IllegalArgumentException("Some argument has to be set")

        // Generic title shown until showHelp replaces it with the article title; it stays if an
        // articleId never matches.
        binding.tvFragmentSettingsHelpDetailTitle.text = getRemoteString("settings_help_title")

        binding.ibFragmentSettingsHelpDetailBack.setOnClickListener {
            activityNavController.popBackStackIfOrIgnore(R.id.settingsHelpDetailFragment)
        }
        binding.ibFragmentSettingsHelpDetailBack.contentDescription = getRemoteString("accessibility_btn_back")

        val assistanceString = getRemoteString("settings_help_detail_assistance")
        val contactUsString = getRemoteString("settings_help_detail_contact_us")
        binding.bFragmentSettingsHelpDetailContactUs.text = SpannableString(
                "$assistanceString $contactUsString"
        ).apply {
            // Only the assistance text gets the primary text color; e.g. a 10-character assistance
            // string colors offsets 0 to 10, and the space plus contact-us text keep the button's
            // own color.
            setSpan(
                    ForegroundColorSpan(requireContext().getColor(R.color.idAppColorTextPrimary)),
                    0,
                    assistanceString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        binding.bFragmentSettingsHelpDetailContactUs.setOnClickListener {
            activityNavController.navigateIfOrIgnore(
                    R.id.settingsHelpDetailFragment,
                    ActionOnlyNavDirections(R.id.action_global_settingsContactUs),
            )
        }

        // A passed HelpItem is shown at once, without waiting for view model state.
        args.helpItem?.let {
            showHelp(it)
        }

        // Runs for every state emission tied to the view lifecycle, so with an articleId the
        // article is looked up and rebound each time the state changes.
        settingsHelpViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            state.log("StateLiveData")

            showProgressBar(state.workInProgressCounter > 0)

            // Look up the requested article among the items of all help groups
            args.articleId?.let { articleId ->
                val allHelpLists = state.helpGroupList.map { it.helpItems }
                // The groups' item lists are joined in group order, so find returns the first item
                // with that id; if none matches, the views are left unchanged.
                val allHelpItems = mutableListOf<HelpItem>()
                allHelpLists.forEach { allHelpItems.addAll(it) }

                allHelpItems.find { it.article_id == articleId }?.let { helpItem ->
                    showHelp(helpItem)
                }
            }

            handleError(state.error)
        }
    }

    fun showHelp(helpItem: HelpItem) {
        binding.tvFragmentSettingsHelpDetailTitle.text = helpItem.article_title
        binding.tvFragmentSettingsHelpDetailContentHeader.text = helpItem.content_title
        // The body is parsed as HTML, and LinkMovementMethod on the next line makes its link spans
        // clickable.
        binding.tvFragmentSettingsHelpDetailContentBody.text = Html.fromHtml(helpItem.content_body)
        binding.tvFragmentSettingsHelpDetailContentBody.movementMethod = LinkMovementMethod.getInstance()
    }

}
