/*
 * Lets the user pick an activation type during onboarding and passes that choice as events to the
 * activation view model, which is shared by the whole activation navigation graph. Each type
 * button sends SetActivationType. The private and work buttons also send a fingerprint status,
 * then either start device-id and authenticator setup or route to the permissions screen,
 * depending on the permission check. A two-line text opens a web page in an external app. The view
 * model's state stream decides whether the back and private buttons show; both start hidden until
 * the first state arrives.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import no.ixmevex.mobile.android.mid2.NavGraphActivationDirections
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationBoardingSelectBinding
import no.ixmevex.mobile.android.mid2.domain.model.NoWebBrowserApp
import no.ixmevex.mobile.android.mid2.helpers.BiometricHelper
import com.elvishew.xlog.XLog
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.ui.fragment.activation.common.ActivationPermissionsFragment
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActivationBoardingSelectFragment :
    BaseFragment(R.layout.fragment_activation_boarding_select) {
    /**
     * Returns false, so this screen reports itself as not protected by the lock code.
     */
    override fun isProtectedByLockCode(): Boolean = false

    // Shared with the rest of the activation navigation graph
    val activationViewModel: ActivationViewModel by viewModel(owner = {
        ViewModelOwner.from(activityNavController.getViewModelStoreOwner(R.id.nav_graph_activation))
    })
    /**
     * Resolved through Koin and used only to read whether biometry is enabled when the private or
     * work type is chosen.
     */
    private val biometricHelper: BiometricHelper by inject()

    /**
     * Binds to the fragment's existing view through requireView, so reading it before the view
     * exists throws IllegalStateException.
     */
    val binding: FragmentActivationBoardingSelectBinding by viewBinding { fragment: ActivationBoardingSelectFragment ->
        FragmentActivationBoardingSelectBinding.bind(fragment.requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back button starts hidden; the state observer below shows it only when the app is
        // already activated.
        binding.ibFragmentActivationBoardingSelectBack.apply {
            visibility = View.GONE
            contentDescription = getRemoteString("accessibility_btn_back")
            setOnClickListener {
                // Calls navigateIfOrIgnore with the boarding destination id and the global splash
                // action.
                activityNavController.navigateIfOrIgnore(
                    R.id.activationBoardingFragment,
                    NavGraphActivationDirections.actionGlobalSplashFragment()
                )
            }
        }

        binding.bFragmentActivationBoardingSelectPrivate.apply {
            // Hidden at first and shown by the state observer only while the private ID is
            // reported as not activated.
            visibility = View.GONE
            text = getRemoteString("boarding_page_1_btn_buypassid")
            setOnClickListener {
                activationViewModel.sendEvent(
                    ActivationViewEvent.SetActivationType(
                        ActivationViewModel.ActivationType.PRIVATE
                    )
                )
                // True only when device biometry is enabled and the protected settings do not
                // already use fingerprint. For example, biometry on with settingsUseFingerprint
                // false gives true, while settingsUseFingerprint true gives false.
                val fingerprintEnabledInPublicSettings =
                    biometricHelper.isBiometryEnabled() && !protectedAppSettingsRO.settingsUseFingerprint
                activationViewModel.sendEvent(
                    ActivationViewEvent.SetFingerprintStatus(
                        fingerprintEnabledInPublicSettings
                    )
                )
                // When the permission is granted, InitDeviceId is sent before
                // CreateAuthenticatorIfNotExist, in that order. Otherwise only a navigation to the
                // permissions screen is sent, so neither setup event leaves this click.
                if (ActivationPermissionsFragment.isPermissionGranted(requireContext())) {
                    activationViewModel.sendEvent(
                        ActivationViewEvent.InitDeviceId
                    )
                    activationViewModel.sendEvent(
                        ActivationViewEvent.CreateAuthenticatorIfNotExist
                    )
                } else {
                    activationViewModel.sendEvent(
                        ActivationViewEvent.NavigateTo(
                            ActivationViewModel.Screen.PERMISSIONS
                        )
                    )
                }
            }
        }

        // Same flow as the private button. The observer never changes this button's visibility, so
        // it stays as the layout defines it.
        binding.bFragmentActivationBoardingSelectWork.apply {
            text = getRemoteString("boarding_page_1_btn_idwork")
            setOnClickListener {
                activationViewModel.sendEvent(
                    ActivationViewEvent.SetActivationType(
                        ActivationViewModel.ActivationType.WORK
                    )
                )
                val fingerprintEnabledInPublicSettings =
                    biometricHelper.isBiometryEnabled() && !protectedAppSettingsRO.settingsUseFingerprint
                activationViewModel.sendEvent(
                    ActivationViewEvent.SetFingerprintStatus(
                        fingerprintEnabledInPublicSettings
                    )
                )
                if (ActivationPermissionsFragment.isPermissionGranted(requireContext())) {
                    activationViewModel.sendEvent(
                        ActivationViewEvent.InitDeviceId
                    )
                    activationViewModel.sendEvent(
                        ActivationViewEvent.CreateAuthenticatorIfNotExist
                    )
                } else {
                    activationViewModel.sendEvent(
                        ActivationViewEvent.NavigateTo(
                            ActivationViewModel.Screen.PERMISSIONS
                        )
                    )
                }
            }
        }

        // Sends only the activation type, with no fingerprint status and no permission check.
        binding.bFragmentActivationBoardingSelectTwofa.apply {
            text = getRemoteString("boarding_page_1_btn_twofa")
            setOnClickListener {
                activationViewModel.sendEvent(
                    ActivationViewEvent.SetActivationType(
                        ActivationViewModel.ActivationType.TWOFA
                    )
                )
            }
        }

        binding.tvFragmentActivationBoardingSelectWebsite.apply {
            val textPart1 = getRemoteString("boarding_page_1_no_buypassid_title")
            val textPart2 = getRemoteString("boarding_page_1_no_buypassid_button")
            // The colour span covers only the first part. For example, if textPart1 has 10
            // characters, indices 0 to 10 are coloured and the newline and second part keep the
            // default colour.
            text = SpannableString("$textPart1\n$textPart2")
                .apply { setSpan(ForegroundColorSpan(requireContext().getColor(R.color.idAppColorTextPrimary)), 0, textPart1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            setOnClickListener {
                Uri.parse(getRemoteString("onboarding_get_started_url"))
                    .let { Intent(Intent.ACTION_VIEW, it) }
                    .let { intent ->
                        val context = requireContext()
                        // If no installed app handles ACTION_VIEW, the resulting
                        // ActivityNotFoundException is reported as NoWebBrowserApp. Any other
                        // failure is only logged, with the intent's URI.
                        runCatching { context.startActivity(intent) }.onFailure { throwable ->
                            when (throwable) {
                                is ActivityNotFoundException -> handleError(NoWebBrowserApp)
                                else -> XLog.e(intent.getLog("startActivityCompat", intent.toUri(0)), throwable)
                            }
                        }
                    }
            }
        }

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed. Each emitted
        // state is logged at debug level before the buttons are updated.
        activationViewModel.stateLiveData.observe(viewLifecycleOwner) {
            XLog.d(getLog("StateLiveData", it.toString()))
            // Visible only for an activated app, which matches the back click that leads to the
            // splash screen.
            binding.ibFragmentActivationBoardingSelectBack.visibility =
                if (it.isAppActivated()) View.VISIBLE else View.GONE
            binding.bFragmentActivationBoardingSelectPrivate.visibility =
                if (it.isPrivateIdActivated == ActivationViewModel.Activated.NO) View.VISIBLE else View.GONE
        }
    }

    companion object
}
