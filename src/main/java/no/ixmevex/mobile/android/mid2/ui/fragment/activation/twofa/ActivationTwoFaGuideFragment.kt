/*
 * Runs the three-page two-factor setup guide shown during activation, sharing its
 * ActivationViewModel with the rest of the activation navigation graph. The scan button only sends
 * an event to that model, and the state observer does the actual move to the scan screen once
 * nextScreen becomes TWOFA_SCAN. The import link instead navigates straight to the two-factor
 * settings screen in import mode. Both system back and the title button reset the shared
 * activation state and return to splash. State updates take effect only while the view is resumed,
 * and each resume sends a ForceRefresh to the model.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.twofa

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayoutMediator

import no.ixmevex.mobile.android.mid2.NavGraphActivationDirections
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationTwofaGuideBinding
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationTwofaGuideItemBinding
import no.ixmevex.mobile.android.mid2.helpers.d as logDebug
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.ui.fragment.settings.SettingsTwoFAFragment
import no.ixmevex.mobile.android.mid2.ui.view.utils.Parallax2Transformer
import no.ixmevex.mobile.android.mid2.ui.view.utils.ParallaxTransformInfo
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActivationTwoFaGuideFragment :
    BaseFragment(R.layout.fragment_activation_twofa_guide) {

    /**
     * Built from requireView(), so it may only be read while the fragment has a view, meaning from
     * onViewCreated until the view is destroyed.
     */
    val binding by viewBinding { fragment ->
        FragmentActivationTwofaGuideBinding.bind(fragment.requireView())
    }

    // Shared with the rest of the activation navigation graph
    val activationViewModel: ActivationViewModel by viewModel(owner = {
        ViewModelOwner.from(activityNavController.getBackStackEntry(R.id.nav_graph_activation))
    })

    /**
     * Sends the reset event before leaving, then takes the global splash action, passing this
     * fragment's destination id to navigateIfOrIgnore.
     */
    private fun restartActivation() {
        activationViewModel.sendEvent(ActivationViewEvent.ResetState)
        activityNavController.navigateIfOrIgnore(R.id.activationTwoFaGuideFragment,
            NavGraphActivationDirections.actionGlobalSplashFragment())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner and enabled from the start, so system
        // back runs restartActivation instead of popping the back stack while this fragment is
        // started.
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = restartActivation()
            })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the shared model is refreshed each time
        // the guide returns to the foreground.
        activationViewModel.sendEvent(BaseViewModel.ForceRefresh)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvFragmentActivationTwofaGuideTitle.text = getRemoteString("act_twofa_guide_title")

        binding.ibFragmentActivationTwofaGuideTitle.contentDescription =
            getRemoteString("accessibility_btn_back")
        binding.ibFragmentActivationTwofaGuideTitle.setOnClickListener {
            restartActivation()
        }

        binding.vpFragmentActivationTwofaGuide.adapter =
            object : RecyclerView.Adapter<TwoFaGuideViewHolder>() {
                // The three pages are fixed and their remote strings are read once, when the
                // adapter is created.
                private val twoFaGuideList = listOf(
                    TwoFaGuide(
                        getRemoteString("act_twofa_guide_1_message"),
                        R.drawable.image_activation_twofa_guide_1
                    ),
                    TwoFaGuide(
                        getRemoteString("act_twofa_guide_2_message"),
                        R.drawable.image_activation_twofa_guide_2
                    ),
                    TwoFaGuide(
                        getRemoteString("act_twofa_guide_3_message"),
                        R.drawable.image_activation_twofa_guide_3
                    )

                )

                override fun getItemCount() = twoFaGuideList.size

                // TwoFaGuide is not a data class, so this id comes from the object's identity
                // hash.
                override fun getItemId(position: Int): Long =
                    twoFaGuideList[position].hashCode().toLong()

                override fun onBindViewHolder(holder: TwoFaGuideViewHolder, position: Int) {
                    val item = twoFaGuideList[position]
                    with(holder.itemBinding) {
                        ivFragmentActivationTwofaGuideItem.setImageDrawable(
                            AppCompatResources.getDrawable(root.context,
                                item.imageId))
                    }
                    holder.itemBinding.tvFragmentActivationWorkTwofaItemMessage.text = item.message
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int,
                ): TwoFaGuideViewHolder {
                    // attachToRoot is false because RecyclerView attaches the item view itself.
                    val itemView =
                        layoutInflater.inflate(R.layout.fragment_activation_twofa_guide_item,
                            parent,
                            false)
                    return TwoFaGuideViewHolder(
                        FragmentActivationTwofaGuideItemBinding.bind(itemView))
                }
            }
        // The parallax effect is applied to each page's image view, found by its id.
        binding.vpFragmentActivationTwofaGuide.setPageTransformer(
            Parallax2Transformer(listOf(
                ParallaxTransformInfo(R.id.iv_fragment_activation_twofa_guide_item))))

        // The empty configure callback leaves tabs without text, so the tab layout works as a page
        // indicator with one tab per adapter item.
        TabLayoutMediator(
            binding.tlFragmentActivationTwofaGuide,
            binding.vpFragmentActivationTwofaGuide,
            { _, _ -> }
        ).attach()

        binding.bFragmentActivationTwofaGuideScan.text = getRemoteString("act_twofa_guide_btn_scanqr")
        binding.bFragmentActivationTwofaGuideScan.setOnClickListener {
            // Navigation is not done here; the state observer below reacts once the model reports
            // TWOFA_SCAN.
            activationViewModel.sendEvent(ActivationViewEvent.NavigateTo(ActivationViewModel.Screen.TWOFA_SCAN))
        }

        binding.tvFragmentActivationTwofaGuideImport.apply {
            val haveBackup = getRemoteString("act_twofa_guide_have_backup")
            val importBackup = getRemoteString("act_twofa_guide_import_backup")
            // The newline puts the import prompt on its own second line.
            val haveBackupTitle = "$haveBackup\n$importBackup"
            text = SpannableString(haveBackupTitle).apply {
                setSpan(ForegroundColorSpan(requireContext().getColor(R.color.idAppColorTextPrimary)),
                    0,
                    haveBackup.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The bold span starts at the newline and runs to the end, e.g. "Have?" (5) plus
                // "Import" (6) gives length 12, bold over 5..12.
                setSpan(StyleSpan(Typeface.BOLD),
                    haveBackup.length,
                    haveBackup.length + importBackup.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // This bypasses the view model and opens settings directly in IMPORT mode.
            setOnClickListener {
                activityNavController.navigateIfOrIgnore(R.id.activationTwoFaGuideFragment,
                    NavGraphActivationDirections.ActionGlobalSettingsTwoFA(SettingsTwoFAFragment.Mode.IMPORT))
            }
        }
        activationViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            logDebug(getLog("StateLiveData", state.toString()))
            // States delivered before the view reaches RESUMED are dropped entirely, including
            // progress and error updates, not only navigation.
            if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                when (state.nextScreen) {
                    ActivationViewModel.Screen.TWOFA_SCAN -> {
                        activityNavController.navigateIfOrIgnore(R.id.activationTwoFaGuideFragment,
                            ActionOnlyNavDirections(R.id.action_activationTwoFaGuide_to_activationTwoFaScan))
                    }

                    // Staying on the guide or boarding needs no action; any other screen throws,
                    // so new screens must be added here.
                    ActivationViewModel.Screen.TWOFA_GUIDE,
                    ActivationViewModel.Screen.BOARDING,
                    -> { /* NO-OP */ }

                    else -> throw IllegalStateException("${javaClass.simpleName} nextScreen: ${state.nextScreen}")
                }
                // The progress bar stays visible while any work counter is positive.
                showProgressBar(state.workInProgressCounter > 0)
                handleError(state.error)
            }
        }
    }

    /**
     * This screen can be shown without entering the lock code.
     */
    override fun isProtectedByLockCode(): Boolean = false

    class TwoFaGuide(val message: String, val imageId: Int)

    /**
     * Keeps the item binding so onBindViewHolder can reach the image and message views without
     * lookups.
     */
    class TwoFaGuideViewHolder(val itemBinding: FragmentActivationTwofaGuideItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)
}
