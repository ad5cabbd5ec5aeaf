/*
 * Shows the activation step that asks for phone-state access and moves the shared activation flow
 * on once access is granted. Screen text comes from remote strings. The button first asks for the
 * permission through the system dialog. After a denial the screen switches to a no-access message,
 * and the button may be rewired to open the app's settings page. A grant found at view creation,
 * after the dialog, or on return from settings sends two events to the shared view model. That
 * view model's state then drives navigation, the progress bar and error handling.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.common

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources

import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationPermissionsBinding
import com.elvishew.xlog.XLog
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.isPermissionGranted
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent.CreateAuthenticatorIfNotExist
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent.InitDeviceId
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent.NavigateTo
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent.ResetState
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel.Screen.BOARDING
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel.Screen.PRIVATE_AGREEMENT
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel.Screen.PERMISSIONS
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel.Screen.WORK_PIN
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel.Screen.WORK_GUIDE

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActivationPermissionsFragment : BaseFragment(R.layout.fragment_activation_permissions) {

    private val binding by viewBinding(FragmentActivationPermissionsBinding::bind)

    // Shared with the rest of the activation flow through the activation nav graph's store
    private val activationViewModel: ActivationViewModel by viewModel(owner = {
        ViewModelOwner.from(activityNavController.getViewModelStoreOwner(R.id.nav_graph_activation))
    })

    override fun isProtectedByLockCode(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is the lifecycle owner, so this callback is active only while the fragment
        // is started. Back is sent to the view model as BOARDING, and the state observer then pops
        // this screen.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = activationViewModel.sendEvent(NavigateTo(BOARDING))
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {

            tvFragmentActivationPermissionsTitle.text = getRemoteString("telephony_permission_title")
            // Screen readers read the title aloud as soon as the screen is built.
            tvFragmentActivationPermissionsTitle.announceForAccessibility(getRemoteString("telephony_permission_title"))
            tvFragmentActivationPermissionsMessage.text = getRemoteString("telephony_permission_body")
            bFragmentActivationPermissions.text = getRemoteString("telephony_permission_continue")
            // The answer arrives in onRequestPermissionsResult.
            bFragmentActivationPermissions.setOnClickListener {
                requestPermissions(
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    REQUEST_CODE
                )
            }
        }

        // Each state emission does three things in order: navigate by nextScreen, update the
        // progress bar, then handle any error. The observer is bound to the view lifecycle, so it
        // stops when the view is destroyed.
        activationViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            XLog.v(getLog("StateLiveData", state.toString()))

            // Each navigating branch passes this fragment's destination id to the IfOrIgnore
            // helpers. PERMISSIONS keeps the user here, and any other value not listed throws.
            when (state.nextScreen) {
                PERMISSIONS -> Unit
                PRIVATE_AGREEMENT -> activityNavController.navigateIfOrIgnore(
                    R.id.activationPermissionsFragment,
                    ActivationPermissionsFragmentDirections.actionActivationPermissionsToActivationPrivateAgreement()
                )
                BOARDING -> activityNavController.popBackStackIfOrIgnore(R.id.activationPermissionsFragment)
                WORK_GUIDE -> activityNavController.navigateIfOrIgnore(
                    R.id.activationPermissionsFragment,
                    ActivationPermissionsFragmentDirections.actionActivationPermissionsToActivationWorkGuide()
                )
                WORK_PIN -> activityNavController.navigateIfOrIgnore(
                    R.id.activationPermissionsFragment,
                    ActivationPermissionsFragmentDirections.actionActivationPermissionsToActivationWorkPin()
                )
                else ->
                    throw IllegalStateException("${javaClass.simpleName} nextScreen: ${state.nextScreen}")
            }

            // The counter tracks running work. For example, 2 pending operations show the spinner
            // and 0 hides it.
            showProgressBar(state.workInProgressCounter > 0)

            // In the error callback, an already activated app goes to the splash screen. Otherwise
            // the flow state is reset.
            handleError(state.error) {
                if (state.isAppActivated()) {
                    activityNavController.navigateIfOrIgnore(
                        R.id.activationPermissionsFragment,
                        ActivationPermissionsFragmentDirections.actionGlobalSplashFragment()
                    )
                } else {
                    activationViewModel.sendEvent(ResetState)
                }
            }
        }
        // A grant that already exists skips the dialog. On Android 10 and later the check is
        // always true, so the events are sent each time the view is created.
        if (isPermissionGranted(requireContext())) {
            onPermissionGranted()
        }
    }

    /**
     * The request code and grantResults are ignored; the outcome is decided by querying the
     * permission again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        XLog.v(getLog("onRequestPermissionsResult", "requestCode: $requestCode"))

        if (isPermissionGranted(requireContext())) {
            onPermissionGranted()
        } else {
            // This holds when shouldShowRequestPermissionRationale returns false for
            // READ_PHONE_STATE.
            val isNotPermanentlyDenied = !shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)
            with(binding) {
                tvFragmentActivationPermissionsTitle.text = getRemoteString("telephony_permission_title_no_access")
                tvFragmentActivationPermissionsTitle.announceForAccessibility(
                    getRemoteString("telephony_permission_title_no_access")
                )
                tvFragmentActivationPermissionsMessage.text = getRemoteString("telephony_permission_body_no_access")
                ivFragmentActivationPermissionsImage.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.image_permissions_missing
                    )
                )
                // Only in that case is the button rewired to open settings. Otherwise it keeps the
                // request listener set in onViewCreated, so the user can retry the dialog.
                if (isNotPermanentlyDenied) {
                    bFragmentActivationPermissions.text = getRemoteString("telephony_permission_settings")
                    bFragmentActivationPermissions.setOnClickListener {
                        // This targets this app's details page in system settings. The result
                        // comes back through onActivityResult.
                        val intent = Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            data = Uri.fromParts("package", requireActivity().packageName, null)
                        }
                        startActivityForResult(intent, REQUEST_CODE)
                    }
                }
            }
        }
    }

    /**
     * This checks the permission again after returning from settings. If access is still missing,
     * the no-access screen stays as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        XLog.v(getLog("onActivityResult", "requestCode: $requestCode"))

        if (isPermissionGranted(requireContext())) {
            onPermissionGranted()
        }
    }

    /**
     * Device id setup is sent before authenticator creation. This can run more than once per
     * fragment, for example on each view creation.
     */
    fun onPermissionGranted() {
        with(activationViewModel) {
            sendEvent(InitDeviceId)
            sendEvent(CreateAuthenticatorIfNotExist)
        }
    }

    companion object {
        /**
         * The permission request and the settings activity both use this code, and neither
         * callback compares it.
         */
        private const val REQUEST_CODE = 101

        /**
         * On API 29 (Q) and later this returns true without a check. For example, on API 28 with
         * the permission denied it returns false.
         */
        internal fun isPermissionGranted(context: Context) = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                context.isPermissionGranted(Manifest.permission.READ_PHONE_STATE)
    }
}
