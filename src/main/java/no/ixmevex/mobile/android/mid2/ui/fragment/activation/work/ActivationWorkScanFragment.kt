/*
 * Reads the work activation QR code with the camera and passes the code it holds to the activation
 * view model shared through the nav graph. A CameraView bound to the view lifecycle hands each
 * frame to frameProcessor on the camera's own thread. There each frame becomes an NV21 image for
 * an ML Kit scanner that looks only for QR codes. Only one frame is decoded at a time, and the
 * same text is acted on once until an error resets it. Text that yields no code turns the frame
 * red for 2.5 seconds; a valid code is sent as CreateCredential. The state observer then shows the
 * step number and navigates back to the guide or on to the PIN screen. onResume and onPause switch
 * detection on and off under a lock that the frame thread also takes.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.work

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.otaliastudios.cameraview.frame.FrameProcessor
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationWorkScanBinding
import no.ixmevex.mobile.android.mid2.domain.model.WorkActivationCode
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.isPermissionGranted
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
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

/**
 * Work account activation: scans the activation QR code (a link with a "code" query parameter) and creates the
 * credential with it; the view model then leads on to the work PIN.
 */
class ActivationWorkScanFragment : BaseFragment(R.layout.fragment_activation_work_scan) {

    /* ViewModel shared through the activation nav graph */
    private val activationViewModel: ActivationViewModel by viewModel(owner = {
        ViewModelOwner.from(activityNavController.getBackStackEntry(R.id.nav_graph_activation))
    })

    /**
     * Bound from requireView(), so it is only valid while the view exists; the frame thread
     * reaches the views only through coroutines on the main thread.
     */
    private val binding by viewBinding { fragment: ActivationWorkScanFragment ->
        FragmentActivationWorkScanBinding.bind(fragment.requireView())
    }

    /* Frame processor: one frame at a time, and the same code only once until an error clears it */
    private val allowDetecting = AtomicBoolean(false)
    /**
     * The last QR text acted on. Frames showing that same text are skipped until the error handler
     * in the state observer sets this back.
     */
    private val qrText = AtomicReference("")
    /**
     * The running display of the wrong-QR state. It is cancelled when another wrong code arrives,
     * so the 2.5 s timer starts again for the newer code.
     */
    private var wrongQrJob: Job? = null
    /**
     * True between onResume and onPause. It is read and written only inside
     * synchronized(allowDetecting), so the frame thread and the lifecycle callbacks see one
     * consistent value.
     */
    private var scanResumed = false
    /**
     * Uses a lazy without synchronization; this relies on onCreate reading it first on the main
     * thread, through addObserver, before the frame thread ever calls process.
     */
    private val barcodeDetector: BarcodeScanner by lazy(LazyThreadSafetyMode.NONE) {
        BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build()
        )
    }

    /**
     * Runs on the camera's frame thread; UI work is posted through lifecycleScope.
     */
    private val frameProcessor = FrameProcessor { frame ->
        try {
            // The image is built from every frame, even one that is then skipped. Width, height
            // and rotation come from the frame itself, and the bytes are read as NV21.
            val inputImage = InputImage.fromByteArray(
                frame.getData(),
                frame.getSize().width,
                frame.getSize().height,
                frame.getRotation(),
                InputImage.IMAGE_FORMAT_NV21
            )
            // Takes the single permit: only the frame that turns true into false goes on, and
            // every other frame skips decoding until finally gives the permit back.
            if (allowDetecting.compareAndSet(true, false)) {
                // Tasks.await blocks the camera's frame thread until ML Kit is done. Only the
                // first barcode found is used, and a frame with none gives null.
                val text = Tasks.await(barcodeDetector.process(inputImage))?.firstOrNull()?.rawValue
                // Holding the same code in view therefore sends a single event, not one event per
                // frame.
                if (text != null && qrText.get() != text) {
                    Timber.i(getLog("FrameProcessor", "Text from QR received"))
                    qrText.set(text)
                    val code = WorkActivationCode.fromBarCode(text)
                    if (code == WorkActivationCode.EMPTY) {
                        // Views cannot be changed from the frame thread, so the red state is shown
                        // from a coroutine on the view's lifecycleScope.
                        viewLifecycleOwner.lifecycleScope.launch {
                            wrongQrJob?.cancel()
                            // launchWhenResumed holds the work back while the fragment is not
                            // resumed. The red frame and error text stay for 2500 ms, then the
                            // normal state returns and the job reference is cleared.
                            wrongQrJob = viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                                showQrState(isWrong = true)
                                delay(2500)
                                showQrState(isWrong = false)
                                wrongQrJob = null
                            }
                        }
                    } else {
                        // A valid code goes straight to the view model; the state it produces
                        // drives the progress bar, errors and navigation.
                        activationViewModel.sendEvent(ActivationViewEvent.CreateCredential(code))
                    }
                }
            }
        } catch (throwable: Throwable) {
            // A decoding failure only drops this frame and logs it; finally still hands the permit
            // back.
            Timber.e(throwable, getLog("FrameProcessor"))
        } finally {
            // Checking scanResumed and setting the flag under the same lock that onPause takes
            // means a frame that finishes after onPause cannot switch detection back on.
            synchronized(allowDetecting) {
                if (scanResumed) allowDetecting.set(true)
            }
        }
    }

    override fun isProtectedByLockCode(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back asks the view model for WORK_GUIDE; the state observer performs the pop.
                activationViewModel.sendEvent(ActivationViewEvent.NavigateTo(ActivationViewModel.Screen.WORK_GUIDE))
            }
        })

        // Created on the main thread before any frame arrives; closed with the fragment.
        lifecycle.addObserver(barcodeDetector)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvFragmentActivationWorkScanTitle.text = getRemoteString("act_idwork_qr_scan_title")
        binding.ibFragmentActivationWorkScanTitle.contentDescription = getRemoteString("accessibility_btn_back")
        binding.ibFragmentActivationWorkScanTitle.setOnClickListener {
            activationViewModel.sendEvent(ActivationViewEvent.NavigateTo(ActivationViewModel.Screen.WORK_GUIDE))
        }
        showQrState(isWrong = false)

        activationViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            Timber.d(getLog("StateLiveData", state.toString()))

            // The step label is written only for WORK_SCAN with a position of 0 or more, and it is
            // counted from one: position 1 in a list of 3 steps reads as step 2 of 3. This runs
            // before the RESUMED check, so the label also updates while the view is not resumed.
            val currentStep = state.activationSteps.getPositionByScreen(state.nextScreen)
            if (state.nextScreen == ActivationViewModel.Screen.WORK_SCAN && currentStep >= 0) {
                binding.tvFragmentActivationWorkScanTitleStep.text = getRemoteString("activation_step_number")
                    .replace("%CURRENT_STEP%", (currentStep + 1).toString())
                    .replace("%TOTAL_STEPS%", state.activationSteps.size.toString())
            }

            if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                when (state.nextScreen) {
                    ActivationViewModel.Screen.WORK_SCAN -> Unit
                    ActivationViewModel.Screen.WORK_GUIDE ->
                        activityNavController.popBackStackIfOrIgnore(R.id.activationWorkScanFragment)
                    ActivationViewModel.Screen.WORK_PIN ->
                        activityNavController.navigateIfOrIgnore(R.id.activationWorkScanFragment,
                            ActivationWorkScanFragmentDirections.actionActivationWorkScanToActivationWorkPin())
                    else -> error("${this::class.java.simpleName} nextScreen: ${state.nextScreen}")
                }

                // The progress bar stays visible while the view model counts one or more running
                // jobs.
                showProgressBar(state.workInProgressCounter > 0)
                // After an error (e.g. a code the server refuses) the same code can be scanned again.
                handleError(state.error) {
                    qrText.set("")
                }
            }
        }

        // The camera opens and closes with the view.
        binding.cvFragmentActivationWorkScan.setLifecycleOwner(viewLifecycleOwner)
        // CameraView calls this processor for each frame. Whether a frame gets decoded is decided
        // only by allowDetecting.
        binding.cvFragmentActivationWorkScan.addFrameProcessor(frameProcessor)

        if (!requireContext().isPermissionGranted(android.Manifest.permission.CAMERA)) {
            // Asks for the camera permission only when it is missing. The camera view is already
            // bound to the view lifecycle above.
            requestPermissions(arrayOf(android.Manifest.permission.CAMERA), 111)
        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while the binding still points at the live camera view.
        binding.cvFragmentActivationWorkScan.close()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        activationViewModel.sendEvent(BaseViewModel.ForceRefresh)
        // Runs under the same lock as the frame thread's finally block, so the permit and
        // scanResumed change together.
        synchronized(allowDetecting) {
            scanResumed = true
            allowDetecting.set(true)
        }
    }

    override fun onPause() {
        // Cleared before super.onPause, and under the lock, so no frame can re-arm detection once
        // the fragment leaves the resumed state.
        synchronized(allowDetecting) {
            scanResumed = false
            allowDetecting.set(false)
        }
        super.onPause()
    }

    /** The frame turns red with an error text for a QR code that holds no activation code. */
    private fun showQrState(isWrong: Boolean) {
        // The frame image, the three bars and the message all switch between red and the primary
        // colour. A null tint brings back the frame drawable's own colours.
        val color = requireContext().getColor(if (isWrong) R.color.idAppColorRed else R.color.idAppColorPrimary)
        binding.ivFragmentActivationWorkScanFrame.imageTintList =
            if (isWrong) requireContext().getColorStateList(R.color.idAppColorRed) else null
        binding.vFragmentActivationWorkScan1.setBackgroundColor(color)
        binding.vFragmentActivationWorkScan2.setBackgroundColor(color)
        binding.vFragmentActivationWorkScan3.setBackgroundColor(color)
        binding.tvFragmentActivationWorkScanMessage.text =
            getRemoteString(if (isWrong) "act_idwork_qr_scan_wrong_qr" else "act_idwork_qr_scan_body")
        binding.tvFragmentActivationWorkScanMessage.isVisible = true
    }
}
