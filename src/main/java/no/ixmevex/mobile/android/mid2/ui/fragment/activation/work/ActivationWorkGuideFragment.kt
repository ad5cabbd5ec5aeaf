/*
 * Shows the work-account activation guide as three swipeable pages and sends the user on to QR
 * scanning. The title, captions, step label and button text come from getRemoteString, and the
 * images are local drawables. The fragment shares ActivationViewModel with the rest of the
 * activation graph. The scan button and onResume only send events, and the state observer decides
 * when to navigate. Both back paths reset the shared state and go to the splash screen.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.work

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import no.ixmevex.mobile.android.mid2.NavGraphActivationDirections
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationWorkGuideBinding
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationWorkGuideItemBinding
import no.ixmevex.mobile.android.mid2.helpers.log as logw
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.ui.view.utils.Parallax2Transformer
import no.ixmevex.mobile.android.mid2.ui.view.utils.ParallaxTransformInfo
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Work account activation guide fragment that shows the guide pages and leads the user to scanning the activation QR code
 */
class ActivationWorkGuideFragment : BaseFragment(R.layout.fragment_activation_work_guide) {

  override fun isProtectedByLockCode() = false

  // the view model is shared through the activation navigation graph
  val activationViewModel: ActivationViewModel by viewModel(owner = {
    ViewModelOwner.from(activityNavController.getBackStackEntry(R.id.nav_graph_activation))
  })

  /**
   * Binds lazily through requireView, so it can only be used once the view exists, that is from
   * onViewCreated onward.
   */
  val binding: FragmentActivationWorkGuideBinding by viewBinding { fragment ->
    FragmentActivationWorkGuideBinding.bind(fragment.requireView())
  }

  /**
   * One guide page: its caption text and the drawable resource id of its image.
   */
  class WorkGuide(
    val message: String,
    @DrawableRes val imageId: Int
  )

  /**
   * Keeps the item binding so onBindViewHolder reaches the image and caption views directly.
   */
  class WorkGuideViewHolder(
    val itemBinding: FragmentActivationWorkGuideItemBinding
  ) : RecyclerView.ViewHolder(itemBinding.root)

  /**
   * Clears the shared activation state first, then goes to the splash screen, passing this
   * fragment's destination id as the guard to navigateIfOrIgnore.
   */
  private fun restartActivation() {
    activationViewModel.sendEvent(ActivationViewEvent.ResetState)
    activityNavController.navigateIfOrIgnore(
      R.id.activationWorkGuideFragment,
      NavGraphActivationDirections.actionGlobalSplashFragment())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The callback is enabled from the start and owned by this fragment. While the fragment is
    // started, each system back press runs restartActivation instead of a plain pop.
    requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        restartActivation()
      }
    })
  }

  override fun onResume() {
    super.onResume()

    // Requests a refresh on every resume, including on return from a later screen.
    activationViewModel.sendEvent(BaseViewModel.ForceRefresh)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.tvFragmentActivationWorkGuideTitle.text =
      getRemoteString("act_idwork_guide_title")
    binding.ibFragmentActivationWorkGuideTitle.contentDescription =
      getRemoteString("accessibility_btn_back")

    binding.ibFragmentActivationWorkGuideTitle.setOnClickListener {
      restartActivation()
    }

    // The list is built once per adapter, so remote strings are read when the view is created, not
    // on each bind.
    binding.vpFragmentActivationWorkGuide.adapter = object : RecyclerView.Adapter<WorkGuideViewHolder>() {
      val workGuideList = listOf(
        getRemoteString("act_idwork_guide_1_caption")
          .let { WorkGuide(it, R.drawable.image_activation_work_guide_1) },
        getRemoteString("act_idwork_guide_2_caption")
          .let { WorkGuide(it, R.drawable.image_activation_work_guide_2) },
        getRemoteString("act_idwork_guide_3_caption")
          .let { WorkGuide(it, R.drawable.image_activation_work_guide_3) }
      )

      override fun getItemId(position: Int): Long = workGuideList[position].hashCode().toLong()

      override fun getItemCount(): Int = workGuideList.size

      override fun onBindViewHolder(holder: WorkGuideViewHolder, position: Int) {
        val workGuide = workGuideList[position]
        // AppCompatResources loads the drawable with the item's context, which also handles vector
        // drawables on older API levels.
        holder.itemBinding.ivFragmentActivationWorkGuideItem
          .setImageDrawable(AppCompatResources.getDrawable(holder.itemBinding.root.context, workGuide.imageId))
        holder.itemBinding.tvFragmentActivationWorkGuideItemMessage.text =
          workGuide.message
      }

      override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkGuideViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val itemView = layoutInflater
          .inflate(R.layout.fragment_activation_work_guide_item, parent, false)
        val binding = FragmentActivationWorkGuideItemBinding.bind(itemView)
        return WorkGuideViewHolder(binding)
      }
    }

    // Only the item image id is given, so only that view in each page gets the parallax transform.
    binding.vpFragmentActivationWorkGuide.setPageTransformer(
      Parallax2Transformer(
        listOf(
          ParallaxTransformInfo(
            R.id.iv_fragment_activation_work_guide_item
          )
        )
      )
    )

    // The empty configure lambda leaves each tab without text or icon, so the tab row only marks
    // the current page in sync with the pager.
    TabLayoutMediator(
      binding.tlFragmentActivationWorkGuide,
      binding.vpFragmentActivationWorkGuide
    ) { _, _ -> }.attach()

    binding.bFragmentActivationWorkGuideScan.text =
      getRemoteString("act_idwork_guide_btn_scanqr")

    // Only sends an event; the actual navigation happens in the state observer once nextScreen
    // becomes WORK_SCAN.
    binding.bFragmentActivationWorkGuideScan.setOnClickListener {
      activationViewModel.sendEvent(ActivationViewEvent.NavigateTo(ActivationViewModel.Screen.WORK_SCAN))
    }

    // Observing with viewLifecycleOwner stops updates when the view is destroyed, so the binding
    // is not used after the view is gone.
    activationViewModel.stateLiveData.observe(viewLifecycleOwner, Observer { state ->
      logw("StateLiveData", state.toString())

      // The step label changes only on the guide screen and when the position is found, meaning
      // index 0 or more. For index 1 among 4 steps, the placeholders become 2 and 4.
      val stepCounter: Int = state.activationSteps.getPositionByScreen(state.nextScreen)
      if (state.nextScreen == ActivationViewModel.Screen.WORK_GUIDE && stepCounter >= 0)
        binding.tvFragmentActivationWorkGuideTitleStep.text =
          getRemoteString("activation_step_number")
            .replace("%CURRENT_STEP%", (stepCounter + 1).toString())
            .replace("%TOTAL_STEPS%", state.activationSteps.size.toString())

      // navigation and error handling only while the view is resumed
      if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return@Observer

      // WORK_SCAN navigates to the scanner and WORK_GUIDE stays put. Any other screen except
      // ordinal 0 throws IllegalStateException naming this class and the screen.
      when (state.nextScreen) {
        ActivationViewModel.Screen.WORK_SCAN -> activityNavController.navigateIfOrIgnore(
          R.id.activationWorkGuideFragment,
          ActivationWorkGuideFragmentDirections
            .actionActivationWorkGuideToActivationWorkScan())
        ActivationViewModel.Screen.WORK_GUIDE -> Unit
        // the first screen constant is ignored as well
        else -> if (state.nextScreen.ordinal != 0) throw IllegalStateException(
          "${this::class.java.simpleName} nextScreen: ${state.nextScreen}")
      }

      // Reached only while resumed. The spinner shows while the work counter is above zero, and
      // each emission passes its error to handleError.
      showProgressBar(state.workInProgressCounter > 0)
      handleError(state.error)
    })
  }
}
