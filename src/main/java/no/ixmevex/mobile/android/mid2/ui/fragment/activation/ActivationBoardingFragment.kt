/*
 * Runs the activation boarding screen. It shows a looping pager of boarding pages, forwards the
 * navigation arguments to a shared activation view model, and navigates to whichever activation
 * screen that model's state names. In onViewCreated the fragment first subscribes to the model's
 * state, then sends events chosen by the activation type or the dynamic link in the arguments, and
 * finally builds the pager and its tab strip. The view model is scoped to the activation
 * navigation graph's back stack entry, so the other activation screens see the same state. A
 * nested fragment draws one boarding page from a parcelable enum passed in its arguments, and the
 * handled dynamic link is kept in saved state so a recreated fragment does not handle it again.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.ixmevex.mobile.android.mid2.NavGraphActivationDirections
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationBoardingBinding
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationBoardingItemBinding
import no.ixmevex.mobile.android.mid2.domain.model.DynamicLink
import no.ixmevex.mobile.android.mid2.helpers.BiometricHelper
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.ui.fragment.activation.common.ActivationPermissionsFragment
import no.ixmevex.mobile.android.mid2.ui.view.utils.ParallaxTransformInfo
import no.ixmevex.mobile.android.mid2.ui.view.utils.ParallaxTransformer
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ActivationBoardingFragment : BaseFragment(layoutId = R.layout.fragment_activation_boarding) {

    companion object {
        /**
         * Bundle key for the handled dynamic link; written in onSaveInstanceState, read in
         * onCreate and compared again in onViewCreated.
         */
        private const val DYNAMIC_LINK_KEY = "no.ixmevex.mobile.android.mid2.key.DYNAMIC_LINK"
    }

    private val args by navArgs<ActivationBoardingFragmentArgs>()
    /**
     * Last dynamic link sent to the view model; it is null until onCreate restores it or
     * onViewCreated adopts a new link from the arguments.
     */
    private var dynamicLink: DynamicLink? = null

    /**
     * The owner lambda looks up the nav_graph_activation back stack entry when the model is first
     * used, and getBackStackEntry throws IllegalArgumentException if that graph is not on the back
     * stack.
     */
    private val activationViewModel: ActivationViewModel by viewModel(owner = {
        ViewModelOwner.from(activityNavController.getBackStackEntry(R.id.nav_graph_activation))
    })

    private val biometricHelper by inject<BiometricHelper>()

    /**
     * Content pages in display order; the pager puts them at positions 1 to 4, between two select
     * pages.
     */
    private val boardingItemList = listOf(
        ActivationBoardingItemFragment.Type.TWO,
        ActivationBoardingItemFragment.Type.THREE,
        ActivationBoardingItemFragment.Type.FOUR,
        ActivationBoardingItemFragment.Type.FIVE
    )

    /**
     * Parallax is applied by view ID to the image in the item layout and the one in the select
     * layout.
     */
    private val pageTransformer: ParallaxTransformer = ParallaxTransformer(
        listOf(
            ParallaxTransformInfo(
                R.id.iv_fragment_activation_boarding_item
            ),
            ParallaxTransformInfo(
                R.id.iv_fragment_activation_boarding_select
            )
        )
    )

    /**
     * Starts disabled; the state observer enables it only while the app is activated, and then
     * back leads to the splash screen instead of the default back handling.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            activityNavController.navigateIfOrIgnore(
                currentDestId = R.id.activationBoardingFragment,
                directions = NavGraphActivationDirections.actionGlobalSplashFragment()
            )
        }
    }

    private val binding: FragmentActivationBoardingBinding by viewBinding { fragment: ActivationBoardingFragment ->
        FragmentActivationBoardingBinding.bind(fragment.requireView())
    }

    /**
     * Fingerprint is recommended only when biometricHelper reports biometry enabled and
     * settingsUseFingerprint is false. With permissions granted, the device ID is initialised
     * before the authenticator is created; without them, the model is sent to the permissions
     * screen and neither step runs here.
     */
    private fun checkBiometryAndPermissions() {
        val isRecommendedFingerprint = biometricHelper.isBiometryEnabled() &&
                !protectedAppSettingsRO.settingsUseFingerprint
        activationViewModel.sendEvent(ActivationViewEvent.SetFingerprintStatus(isRecommendedFingerprint))
        if (ActivationPermissionsFragment.isPermissionGranted(context = requireContext())) {
            activationViewModel.sendEvent(ActivationViewEvent.InitDeviceId)
            activationViewModel.sendEvent(ActivationViewEvent.CreateAuthenticatorIfNotExist)
        } else {
            activationViewModel.sendEvent(
                ActivationViewEvent.NavigateTo(ActivationViewModel.Screen.PERMISSIONS)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before onViewCreated compares it with the argument link; on a first creation
        // there is no bundle and it stays null.
        dynamicLink = savedInstanceState?.getParcelable(DYNAMIC_LINK_KEY)
        // Registered with this fragment as lifecycle owner, so the dispatcher stops using the
        // callback once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onResume() {
        super.onResume()
        // Sends ForceRefresh to the shared model on every resume, including returns from other
        // screens.
        activationViewModel.sendEvent(BaseViewModel.ForceRefresh)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Timber.d(getLog("onSaveInstanceState", "dynamicLink: $dynamicLink"))
        // Stored even when null, so the saved bundle always reflects the link last handled.
        outState.putParcelable(DYNAMIC_LINK_KEY, dynamicLink)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so the observer is dropped with the view and attached again
        // when the view is recreated.
        activationViewModel.stateLiveData.observe(
            viewLifecycleOwner,
            Observer { state ->
                Timber.d(getLog("StateLiveData", state.toString()))

                // Re-evaluated on every emission, so back handling follows the current activation
                // status.
                onBackPressedCallback.isEnabled = state.isAppActivated()

                // BOARDING keeps the user here, and each listed screen navigates with this
                // fragment's ID as currentDestId. Any other nextScreen value throws
                // IllegalStateException from inside the observer.
                when (state.nextScreen) {
                    ActivationViewModel.Screen.BOARDING -> {}
                    ActivationViewModel.Screen.TWOFA_GUIDE -> {
                        activityNavController.navigateIfOrIgnore(
                            currentDestId = R.id.activationBoardingFragment,
                            directions = ActivationBoardingFragmentDirections.actionActivationBoardingToActivationTwoFaGuide()
                        )
                    }
                    ActivationViewModel.Screen.WORK_GUIDE -> {
                        activityNavController.navigateIfOrIgnore(
                            currentDestId = R.id.activationBoardingFragment,
                            directions = ActivationBoardingFragmentDirections.actionActivationBoardingToActivationWorkGuide()
                        )
                    }
                    ActivationViewModel.Screen.PRIVATE_AGREEMENT -> {
                        activityNavController.navigateIfOrIgnore(
                            currentDestId = R.id.activationBoardingFragment,
                            directions = ActivationBoardingFragmentDirections.actionActivationBoardingToActivationPrivateAgreement()
                        )
                    }
                    ActivationViewModel.Screen.PERMISSIONS -> {
                        activityNavController.navigateIfOrIgnore(
                            currentDestId = R.id.activationBoardingFragment,
                            directions = ActivationBoardingFragmentDirections.actionActivationBoardingToActivationPermissions()
                        )
                    }
                    ActivationViewModel.Screen.WORK_PIN -> {
                        activityNavController.navigateIfOrIgnore(
                            currentDestId = R.id.activationBoardingFragment,
                            directions = ActivationBoardingFragmentDirections.actionActivationBoardingToActivationWorkPin()
                        )
                    }
                    else -> throw IllegalStateException("${this::class.java.simpleName} nextScreen: ${state.nextScreen}")
                }

                // Shows the progress bar while any work is counted; for example, a counter of 2
                // shows it and a counter of 0 hides it.
                showProgressBar(0 < state.workInProgressCounter)
                // On error, an activated app goes back to the splash screen; otherwise the model
                // is sent ResetState.
                handleError(state.error) {
                    if (state.isAppActivated())
                        activityNavController.navigateIfOrIgnore(
                            currentDestId = R.id.activationBoardingFragment,
                            directions = NavGraphActivationDirections.actionGlobalSplashFragment()
                        )
                    else
                        activationViewModel.sendEvent(ActivationViewEvent.ResetState)
                }
            }
        )

        // TWOFA only sets the type, while PRIVATE and WORK also run the biometry and permission
        // check. Any other type is treated as a dynamic link launch.
        if (args.activationType == ActivationViewModel.ActivationType.TWOFA) {
            activationViewModel.sendEvent(ActivationViewEvent.SetActivationType(args.activationType))
        } else if (args.activationType in listOf(
                ActivationViewModel.ActivationType.PRIVATE,
                ActivationViewModel.ActivationType.WORK
            )
        ) {
            Timber.d(getLog("onViewCreated", "activationType: ${args.activationType}"))
            activationViewModel.sendEvent(ActivationViewEvent.SetActivationType(args.activationType))
            checkBiometryAndPermissions()
        } else {
            // The link is handled only when it differs from both the restored field and the saved
            // bundle. On a first launch with link L, both are null, so L is handled; after a
            // rotation both hold L, so it is skipped.
            if (dynamicLink != args.dynamicLink && args.dynamicLink != savedInstanceState?.getParcelable<DynamicLink>(
                    DYNAMIC_LINK_KEY
                )
            ) {

                // If the argument link is null here, the field is cleared and the let block below
                // sends nothing.
                dynamicLink = args.dynamicLink

                dynamicLink?.let { link ->
                    activationViewModel.sendEvent(ActivationViewEvent.SetDynamicLink(link))
                    // A dynamic link activation is always set to the WORK type, after the link
                    // itself.
                    activationViewModel.sendEvent(
                        ActivationViewEvent.SetActivationType(ActivationViewModel.ActivationType.WORK)
                    )
                    checkBiometryAndPermissions()
                }
            }

        }

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
        // resumed state.
        val adapter = object : FragmentPagerAdapter(
            childFragmentManager,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int {
                // Four content pages plus a select page at each end gives 6 pages, at positions 0
                // to 5.
                return boardingItemList.size + 2
            }

            override fun getItem(position: Int): Fragment {
                // The pages without an item (the first and the loop-back one) are the choice of ID
                // type, so the jump between them is not visible.
                val item = boardingItemList.getOrNull(position - 1)
                    ?: return ActivationBoardingSelectFragment()
                return ActivationBoardingItemFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(ActivationBoardingItemFragment.BOARDING_ITEM_KEY, item)
                    }
                }
            }
        }

        binding.vpFragmentActivationBoarding.apply {
            this.adapter = adapter
            // The true argument draws pages in reverse order while the parallax transformer runs.
            setPageTransformer(true, pageTransformer)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Reaching the last page loops back to the first one
                    val lastPosition = this@apply.adapter?.count?.minus(1)
                    // If the adapter is missing, lastPosition is null and never matches.
                    // Otherwise, after 50 ms the pager jumps to page 0 without animation; the job
                    // runs in the view lifecycle scope, so it is cancelled if the view goes away
                    // first.
                    if (position == lastPosition) {
                        viewLifecycleOwner.lifecycleScope.launch {
                            delay(50)
                            this@apply.setCurrentItem(0, false)
                        }
                    }

                }

                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageSelected(position: Int) {}
            })
        }

        binding.tlFragmentActivationBoarding.apply {
            // With autoRefresh set to true, the tab layout creates one tab per adapter page, six
            // in all.
            setupWithViewPager(binding.vpFragmentActivationBoarding, true)
            // The loop-back page gets no tab indicator
            val tabIndex = boardingItemList.size + 1
            // Index 5 is the last page, which leaves five indicators for positions 0 to 4.
            removeTabAt(tabIndex)
        }
    }

    /**
     * Boarding is shown without asking for the lock code.
     */
    override fun isProtectedByLockCode(): Boolean = false

    /**
     * Shows one boarding page: the image, title and message of the Type found in its arguments.
     */
    class ActivationBoardingItemFragment : BaseFragment(layoutId = R.layout.fragment_activation_boarding_item) {
        companion object {
            /**
             * Arguments key under which the pager adapter passes the page's Type.
             */
            const val BOARDING_ITEM_KEY = "no.ixmevex.mobile.android.mid2.key.BOARDING_ITEM_KEY"
        }

        /**
         * Title and message are keys looked up through getRemoteString rather than display text;
         * imageId must be a drawable resource.
         */
        @Parcelize
        enum class Type(
            val title: String,
            val message: String,
            @DrawableRes val imageId: Int
        ) : Parcelable {
            TWO("boarding_page_2_title", "boarding_page_2_msg", R.drawable.image_boarding_page_2),
            THREE("boarding_page_3_title", "boarding_page_3_msg", R.drawable.image_boarding_page_3),
            FOUR("boarding_page_4_title", "boarding_page_4_msg", R.drawable.image_boarding_page_4),
            FIVE("boarding_page_5_title", "boarding_page_5_msg", R.drawable.image_boarding_page_5);
        }

        private val binding: FragmentActivationBoardingItemBinding by viewBinding { fragment: ActivationBoardingItemFragment ->
            FragmentActivationBoardingItemBinding.bind(fragment.requireView())
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Missing arguments or a null item leave the page as laid out.
            arguments?.let { nonNullArguments ->
                nonNullArguments.getParcelable<Type>(BOARDING_ITEM_KEY)?.let { item ->
                    binding.ivFragmentActivationBoardingItem.setImageDrawable(
                        AppCompatResources.getDrawable(
                            view.context,
                            item.imageId
                        )
                    )
                    // The text comes from getRemoteString using the enum's key, not from the key
                    // itself.
                    binding.tvFragmentActivationBoardingItemTitle.text = getRemoteString(item.title)
                    binding.tvFragmentActivationBoardingItemMessage.text =
                        getRemoteString(item.message)
                }
            }
        }

        /**
         * Like the hosting screen, these pages do not require the lock code.
         */
        override fun isProtectedByLockCode(): Boolean = false
    }
}
