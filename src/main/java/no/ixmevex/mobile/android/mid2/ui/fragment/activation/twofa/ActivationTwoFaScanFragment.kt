/*
 * Scans camera frames for QR codes during two-factor activation, turns the decoded text into a
 * TwoFaToken and sends each new valid token to the activation view model shared across the nav
 * graph. Each frame goes through frameProcessor, where an AtomicBoolean gate, opened in onResume
 * and closed in onPause, lets only one frame at a time reach ML Kit. qrText and twoFaToken hold
 * the last text and token, so a code that stays in view triggers feedback and events only once. A
 * wrong or valid code starts a red or green feedback coroutine that lasts 2.5 seconds and then
 * restores the default look; starting either one cancels the other. Navigation, progress and
 * errors follow the view model's state, and camera permission is checked when the view is created
 * and checked again after each permission dialog or settings visit.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.twofa

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.frame.FrameProcessor
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import no.ixmevex.mobile.android.mid2.NavGraphActivationDirections
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationTwofaScanBinding
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.isPermissionGranted
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.vibrate
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class ActivationTwoFaScanFragment : BaseFragment(R.layout.fragment_activation_twofa_scan) {

    /* ViewModel shared through the activation nav graph */
    private val activationViewModel: ActivationViewModel by viewModel(owner = {
        ViewModelOwner.from(activityNavController.getBackStackEntry(R.id.nav_graph_activation))
    })

    /* Private */
    private val cameraLogger = object : CameraLogger.Logger {
        // Every level CameraView reports, including debug messages, is logged as a Timber error
        // together with the throwable, if there is one.
        override fun log(level: Int, tag: String, message: String, throwable: Throwable?) {
            Timber.e(throwable, getLog("CameraLogger", message))
        }
    }
    /**
     * These colours need an attached fragment when first read. They are only read from main-thread
     * UI code, so the unsynchronised lazy mode fits.
     */
    private val normalColor by lazy(LazyThreadSafetyMode.NONE) { requireContext().getColor(R.color.idAppColorPrimary) }
    private val errorColor by lazy(LazyThreadSafetyMode.NONE) { requireContext().getColor(R.color.idAppColorRed) }
    private val successColor by lazy(LazyThreadSafetyMode.NONE) { requireContext().getColor(R.color.idAppColorGreen) }

    /* Frame processor */
    private val allowDetecting = AtomicBoolean(false)
    /**
     * Holds the last raw QR text handled. Frames that show the same code are skipped, and the
     * error handler clears it so the same code can be scanned again.
     */
    private val qrText = AtomicReference("")
    /**
     * Holds the last parsed token. onResume and the error handler reset it to EMPTY.
     */
    private val twoFaToken = AtomicReference(TwoFaToken.EMPTY)
    /**
     * Only QR codes are detected. onCreate adds the scanner as an observer of the fragment
     * lifecycle, so ML Kit can close it when that lifecycle is destroyed.
     */
    private val barcodeDetector: BarcodeScanner by lazy(LazyThreadSafetyMode.NONE) {
        BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build()
        )
    }
    /**
     * gateTaken records whether this frame closed the gate, so finally reopens it only for that
     * frame and never for frames that were skipped.
     */
    private val frameProcessor = FrameProcessor { frame ->

        var gateTaken = false
        try {

            // The frame bytes are read as NV21. An exception here happens before the gate is
            // touched, so it is only logged.
            val inputImage = InputImage.fromByteArray(
                frame.getData(),
                frame.getSize().width,
                frame.getSize().height,
                frame.getRotation(),
                InputImage.IMAGE_FORMAT_NV21
            )

            // Acts as a gate so only one frame is analysed at a time. Frames that arrive while
            // detection runs find the flag false and are skipped. The finally block reopens the
            // gate after a frame that closed it, while the fragment is still resumed.
            if (allowDetecting.compareAndSet(true, false)) {
                gateTaken = true

                // Tasks.await blocks this thread until detection finishes. A failed task throws,
                // the catch logs it, and finally still reopens the gate.
                val barcodes = Tasks.await(barcodeDetector.process(inputImage))
                // Only the first barcode is used. A null result or a barcode with no raw value
                // ends handling for this frame.
                val barcode = barcodes?.firstOrNull()
                val text = barcode?.rawValue

                // Example: a code held in view for 30 frames is processed once. The first frame
                // stores its text and the other 29 match qrText and are skipped.
                if (text != null && qrText.get() != text) {
                    Timber.i(getLog("FrameProcessor", "Text from QR received"))
                    qrText.set(text)

                    // Text that does not parse as a token gives EMPTY. Non-empty text that gives
                    // EMPTY counts as a wrong code, while empty raw text gets no error feedback.
                    val newToken = TwoFaToken.parseUriString(text)
                    if (newToken == TwoFaToken.EMPTY && text.isNotEmpty()) {

                        // Both jobs are cancelled so that only the newest feedback coroutine
                        // changes the views.
                        currentCorrectQrJob?.cancel()
                        currentWrongQrJob?.cancel()

                        // launchWhenResumed runs this block on the main thread in the view's scope
                        // and suspends it while the view is not resumed, so binding access stays
                        // on the UI thread.
                        currentWrongQrJob = viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                            // This buzz is longer than the 10 used for a valid code, so the two
                            // results can be told apart by feel.
                            requireContext().vibrate(400)
                            binding.ivFragmentActivationTwofaScanFrame.imageTintList = requireContext().getColorStateList(R.color.idAppColorRed)
                            binding.vFragmentActivationTwofaScan1.setBackgroundColor(errorColor)
                            binding.vFragmentActivationTwofaScan2.setBackgroundColor(errorColor)

                            binding.tvFragmentActivationTwofaScanMessage1.visibility = View.INVISIBLE
                            binding.tvFragmentActivationTwofaScanMessage2.visibility = View.INVISIBLE
                            binding.tvFragmentActivationTwofaScanMessage3.visibility = View.INVISIBLE
                            binding.tvFragmentActivationTwofaScanMessageError.visibility = View.VISIBLE
                            delay(2500)
                            showDefaultQrState()
                            // Clearing the reference makes a later cancel a no-op. A job that
                            // was replaced has already been cancelled and leaves the field as is.
                            if (isActive) currentWrongQrJob = null
                        }

                    }

                    // A wrong code also lands here, because EMPTY differs from a stored valid
                    // token, and the stored token is reset. Example: scan valid A, then junk, then
                    // A again. The third scan differs from both stored values, so CreateTwoFaToken
                    // is sent a second time.
                    if (twoFaToken.get() != newToken) {
                        twoFaToken.set(newToken)
                        if (newToken.isNotEmpty()) {
                            Timber.d(getLog("FrameProcessor", newToken.toString()))

                            currentWrongQrJob?.cancel()
                            currentCorrectQrJob?.cancel()

                            currentCorrectQrJob = viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                                requireContext().vibrate(10)
                                binding.ivFragmentActivationTwofaScanFrame.imageTintList = requireContext().getColorStateList(R.color.idAppColorGreen)
                                binding.vFragmentActivationTwofaScan1.setBackgroundColor(successColor)
                                binding.vFragmentActivationTwofaScan2.setBackgroundColor(successColor)

                                binding.tvFragmentActivationTwofaScanMessage1.visibility = View.VISIBLE
                                binding.tvFragmentActivationTwofaScanMessage2.visibility = View.VISIBLE
                                binding.tvFragmentActivationTwofaScanMessage3.visibility = View.VISIBLE
                                binding.tvFragmentActivationTwofaScanMessageError.visibility = View.GONE
                                delay(2500)
                                showDefaultQrState()

                                currentCorrectQrJob = null
                            }
                            // The event is sent from the frame thread right after the green
                            // feedback is launched and does not wait for that feedback to finish.
                            activationViewModel.sendEvent(ActivationViewEvent.CreateTwoFaToken(newToken))
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Detection, parsing and image errors are only logged. The user sees no feedback and
            // scanning goes on.
            Timber.e(throwable, getLog("FrameProcessor"))
        } finally {
            // If onPause ran while detection was in progress, the gate stays closed here, and the
            // next onResume reopens it.
            if (gateTaken && isResumed) allowDetecting.set(true)
        }
    }

    /* Lock code */
    override fun isProtectedByLockCode(): Boolean = false

    /* Binding */
    private val binding by viewBinding { fragment: ActivationTwoFaScanFragment ->
        FragmentActivationTwofaScanBinding.bind(fragment.requireView())
    }

    /* Life cycle */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is bound to this fragment's lifecycle. Back presses do not pop directly;
        // they send an event, and the state observer handles the TWOFA_GUIDE pop.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activationViewModel.sendEvent(ActivationViewEvent.NavigateTo(ActivationViewModel.Screen.TWOFA_GUIDE))
                }
            }
        )

        // The lazy scanner is created here on the main thread, before any frame can use it.
        lifecycle.addObserver(barcodeDetector)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fragment kept on the back stack gets a new view, so a wrong-code job started for the
        // old view is cancelled here.
        currentWrongQrJob?.cancel()

        // Registered for as long as the view exists and unregistered in onDestroyView.
        CameraLogger.registerLogger(cameraLogger)

        binding.tvFragmentActivationTwofaScanTitle.text = getRemoteString("act_twofa_qr_scan_title")
        binding.ibFragmentActivationTwofaScanTitle.contentDescription = getRemoteString("accessibility_btn_back")
        binding.ibFragmentActivationTwofaScanTitle.setOnClickListener {
            activationViewModel.sendEvent(ActivationViewEvent.NavigateTo(ActivationViewModel.Screen.TWOFA_GUIDE))
        }
        binding.tvFragmentActivationTwofaScanMessage1.text = getRemoteString("act_twofa_qr_scan_noqr")
        binding.tvFragmentActivationTwofaScanMessage2.text = getRemoteString("act_twofa_qr_scan_add_manually")
        // The underline marks this text as tappable; its click handler opens manual entry.
        binding.tvFragmentActivationTwofaScanMessage2.setPaintFlags(binding.tvFragmentActivationTwofaScanMessage2.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)

        binding.tvFragmentActivationTwofaScanMessage3.text = getRemoteString("act_twofa_qr_scan_body")
        // The error message string is read as HTML markup, not as plain text.
        binding.tvFragmentActivationTwofaScanMessageError.text = Html.fromHtml(getRemoteString("act_twofa_qr_scan_qrong_qr"))
        showDefaultQrState()

        binding.tvFragmentActivationTwofaScanMessage2.setOnClickListener {
            activationViewModel.sendEvent(ActivationViewEvent.NavigateTo(ActivationViewModel.Screen.TWOFA_MANUAL))
        }

        /* Handle navigation */
        activationViewModel.stateLiveData.observe(viewLifecycleOwner, { state ->
            Timber.d(getLog("StateLiveData", state.toString()))
            // States delivered while the view is started but not yet resumed are ignored
            // completely, including progress and error handling.
            if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                // Any screen not listed reaches the else branch, which throws
                // IllegalStateException.
                when (state.nextScreen) {
                    ActivationViewModel.Screen.BOARDING -> {
                        // The state is reset before leaving for boarding, and this fragment's
                        // destination id is passed along with the direction.
                        activationViewModel.sendEvent(ActivationViewEvent.ResetState)
                        activityNavController.apply {
                            val dest = R.id.activationTwoFaScanFragment
                            val direction = NavGraphActivationDirections.actionGlobalActivationBoarding(activationType = ActivationViewModel.ActivationType.UNDEFINED)
                            navigateIfOrIgnore(dest, direction)
                        }
                    }
                    // TWOFA_SCAN is this screen, so nothing happens.
                    ActivationViewModel.Screen.TWOFA_SCAN ->
                        Unit
                    ActivationViewModel.Screen.DONE ->
                        activityNavController.navigateIfOrIgnore(R.id.activationTwoFaScanFragment, NavGraphActivationDirections.actionGlobalSplashFragment())
                    ActivationViewModel.Screen.TWOFA_GUIDE ->
                        activityNavController.popBackStackIfOrIgnore(R.id.activationTwoFaScanFragment)
                    ActivationViewModel.Screen.TWOFA_MANUAL ->
                        activityNavController.navigateIfOrIgnore(R.id.activationTwoFaScanFragment, ActivationTwoFaScanFragmentDirections.actionActivationTwoFaScanToActivationTwoFaManually())
                    else ->
                        error("${this::class.java.simpleName} nextScreen: ${state.nextScreen}")
                }.let { /* Do nothing */ }

                // Example: while two requests are running the counter is 2 and the bar stays
                // visible; it hides only when the counter reaches 0.
                showProgressBar(state.workInProgressCounter > 0)

                // The block given to handleError clears qrText and twoFaToken. After it runs, a QR
                // code still in view passes both checks in frameProcessor again and produces a new
                // CreateTwoFaToken.
                handleError(state.error) {
                    qrText.set("")
                    twoFaToken.set(TwoFaToken.EMPTY)
                }
            }
        })

        // The camera opens and closes with the view lifecycle. The frame processor is attached
        // again each time a view is created.
        binding.cvFragmentActivationTwofaScan.setLifecycleOwner(viewLifecycleOwner)
        binding.cvFragmentActivationTwofaScan.addFrameProcessor(frameProcessor)

        if (isPermissionGranted(requireContext())) {
            onPermissionGranted()
        } else {
            requestPermissions(arrayOf(android.Manifest.permission.CAMERA), 111)
        }
    }

    override fun onDestroyView() {
        // The camera is closed before the logger is unregistered, so messages logged during
        // shutdown still reach Timber.
        binding.cvFragmentActivationTwofaScan.close()
        CameraLogger.unregisterLogger(cameraLogger)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The token is reset and a refresh requested before the gate opens, so the first frame
        // analysed compares against EMPTY.
        twoFaToken.set(TwoFaToken.EMPTY)
        activationViewModel.sendEvent(BaseViewModel.ForceRefresh)
        allowDetecting.set(true)
    }

    override fun onPause() {
        // The gate closes before super.onPause, so frames that arrive while pausing are skipped.
        allowDetecting.set(false)
        super.onPause()
    }

    /**
     * Each field holds the running green or red feedback coroutine so a newer result can cancel
     * it.
     */
    private var currentCorrectQrJob: kotlinx.coroutines.Job? = null
    private var currentWrongQrJob: kotlinx.coroutines.Job? = null

    private fun showDefaultQrState() {
        // A null tint shows the frame drawable in its own colours.
        binding.ivFragmentActivationTwofaScanFrame.imageTintList = null
        binding.vFragmentActivationTwofaScan1.setBackgroundColor(normalColor)
        binding.vFragmentActivationTwofaScan2.setBackgroundColor(normalColor)

        binding.tvFragmentActivationTwofaScanMessage1.visibility = View.VISIBLE
        binding.tvFragmentActivationTwofaScanMessage2.visibility = View.VISIBLE
        binding.tvFragmentActivationTwofaScanMessage3.visibility = View.VISIBLE
        binding.tvFragmentActivationTwofaScanMessageError.visibility = View.GONE
    }

    private fun onPermissionGranted() {
        Timber.d(getLog("onPermissionGranted"))
    }

    /**
     * The permanent case opens the app's system settings page, and onActivityResult checks the
     * permission again on return. Otherwise the dialog asks for the permission again.
     */
    private fun showPermissionDenied(isPermanentlyDenied: Boolean) {
        when {
            isPermanentlyDenied -> showGeneralDialog(
                title = getRemoteString("android_camera_access_title"),
                message = getRemoteString("act_camera_denied_exp"),
                positive = getRemoteString("act_access_push_denied_btn_settings"),
                hideNegative = true,
                iconID = R.drawable.ic_error_48dp
            ) {
                startActivityForResult(
                    Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", requireActivity().packageName, null)
                    }, 111
                )
            }
            else -> showGeneralDialog(
                title = getRemoteString("android_camera_access_title"),
                message = getRemoteString("android_camera_access_message"),
                positive = getRemoteString("android_camera_access_btn"),
                hideNegative = true,
                iconID = R.drawable.ic_error_48dp
            ) {
                requestPermissions(arrayOf(android.Manifest.permission.CAMERA), 111)
            }
        }
    }

    /* Permissions */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Timber.d(getLog("onRequestPermissionsResult", "requestCode: $requestCode"))
        if (isPermissionGranted(requireContext())) {
            onPermissionGranted()
        } else {
            // A false rationale after a denial is treated as permanent denial, which leads to the
            // settings dialog.
            showPermissionDenied(!shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA))
        }
    }

    /**
     * The request code is not checked. Any returning activity result causes the camera permission
     * to be checked again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d(getLog("onActivityResult", "requestCode: $requestCode"))
        if (isPermissionGranted(requireContext())) {
            onPermissionGranted()
        } else {
            showPermissionDenied(!shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA))
        }
    }

    companion object {
        /**
         * The companion wrapper fixes the permission to CAMERA for all three call sites.
         */
        private fun isPermissionGranted(context: Context): Boolean =
            context.isPermissionGranted(android.Manifest.permission.CAMERA)
    }
}
