/*
 * Routes the app from its splash screen once startup work has finished. The fragment observes the
 * splash view model's state and waits until remote config is fetched, every startup task is
 * complete and no error is set. It then navigates once through the activity nav controller. Until
 * then a progress bar stays visible, and any error goes to handleError, which is given a callback
 * that finishes the activity. Play services are checked each time the fragment starts.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.start

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentSplashBinding
import no.ixmevex.mobile.android.mid2.helpers.log
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.activity.BaseActivity
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.start.SplashViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.start.SplashViewModel.Activated
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashFragment : BaseFragment(R.layout.fragment_splash) {

    /**
     * Holds the optional dynamic link passed to this screen; it is null when no link was supplied.
     */
    private val args: SplashFragmentArgs by navArgs()
    private val splashViewModel: SplashViewModel by viewModel()
    /**
     * Binds to the fragment's existing root view through requireView, so the binding only works
     * after the view has been created.
     */
    private val binding: FragmentSplashBinding by viewBinding { FragmentSplashBinding.bind(it.requireView()) }

    /**
     * onStart runs on every return to the foreground, so the Play services check repeats each
     * time; it is skipped when the host activity is not a BaseActivity.
     */
    override fun onStart() {
        super.onStart()
        (activity as? BaseActivity)?.apply {
            checkPlayServices()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observe splash view model state
        splashViewModel.stateLiveData.observe(viewLifecycleOwner, { state ->
            // Log
            log("getStateLiveData", state.toString())

            // All three conditions must hold before any navigation happens. For example, with
            // completeTaskCount 3 and totalTaskCount 4, nothing is routed and the progress bar
            // stays visible; the observer simply runs again on the next state emission.
            if (state.isRemoteConfigEveFetched &&
                state.completeTaskCount == state.totalTaskCount &&
                state.error == null
            ) {
                // Update notification channel
                notificationHelper.updateNotificationChannel()

                // The branches are checked in order and the first match wins, so a pending
                // agreement takes priority over an activated scheme. The savedInstanceState check
                // limits link handling to a fresh view, so a recreated fragment does not replay
                // the same link and falls through to the remaining checks.
                if (args.dynamicLink != null && savedInstanceState == null) {
                    // Let activation flow complete dynamic link
                    activityNavController.navigateIfOrIgnore(
                        currentDestId = R.id.splashFragment,
                        directions = SplashFragmentDirections.actionSplashToActivationBoarding(args.dynamicLink)
                    )

                } else if (state.isActivatedOnAnotherDevice) {
                    // Handle private activated on another device
                    activityNavController.navigateIfOrIgnore(
                        currentDestId = R.id.splashFragment,
                        directions = SplashFragmentDirections.actionSplashToPrivateActivatedElsewhere()
                    )

                } else if (state.isPrivateTermsPending) {
                    // Pending private agreement
                    activityNavController.navigateIfOrIgnore(
                        currentDestId = R.id.splashFragment,
                        directions = SplashFragmentDirections.actionSplashToPrivateAgreement()
                    )

                } else if (
                    state.isPrivateIdActivated == Activated.YES ||
                    state.isWorkIdActivated == Activated.YES ||
                    state.isTwoFaActivated == Activated.YES
                ) {
                    // Go to home
                    activityNavController.navigateIfOrIgnore(
                        currentDestId = R.id.splashFragment,
                        directions = SplashFragmentDirections.actionSplashToHome()
                    )

                } else {
                    // Activate a new scheme
                    activityNavController.navigateIfOrIgnore(
                        currentDestId = R.id.splashFragment,
                        directions = SplashFragmentDirections.actionSplashToActivationBoarding()
                    )
                }
            }
            // Update progress bar
            binding.pbFragmentSplash.visibility =
                if (state.completeTaskCount != state.totalTaskCount) View.VISIBLE else View.GONE

            // Handle error
            handleError(state.error, false) { activity?.finish() }
        })
    }

    /**
     * Returns false for BaseFragment's lock code check on this screen.
     */
    override fun isProtectedByLockCode() = false
}
