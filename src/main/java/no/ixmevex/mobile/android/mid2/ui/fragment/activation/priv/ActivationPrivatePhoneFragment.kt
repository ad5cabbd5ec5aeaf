/*
 * Collects a mobile number for private activation and hands it to the shared ActivationViewModel
 * as an international number. The nested PhoneState holds the selected region, its country code
 * and the typed national number, and re-validates them with libphonenumber whenever the text or
 * region changes. Text edits go through phoneTextWatcher into PhoneState and then, throttled by
 * showPhoneStateFlow, into showPhoneState, which redraws the flag, code, clear button, error and
 * continue button. Navigation runs one way: clicks and back presses only send events, and the
 * stateLiveData observer moves between screens once the view is resumed. On first creation the
 * field may be prefilled from the device's own number.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.activation.priv

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.sample

import no.ixmevex.mobile.android.mid2.NavGraphActivationDirections
import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.FragmentActivationPrivatePhoneBinding
import no.ixmevex.mobile.android.mid2.domain.model.InternationalNumber
import no.ixmevex.mobile.android.mid2.helpers.isPermissionGranted
import no.ixmevex.mobile.android.mid2.helpers.logDebug
import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.popBackStackIfOrIgnore
import no.ixmevex.mobile.android.mid2.helpers.showKeyboard
import no.ixmevex.mobile.android.mid2.helpers.viewBinding
import no.ixmevex.mobile.android.mid2.ui.fragment.BaseFragment
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewEvent
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bundle key for the selected region code; written in onSaveInstanceState and read back in
 * onViewCreated when the view is re-created.
 */
private const val BUNDLE_KEY_CURRENT_REGION = "no.ixmevex.mobile.android.mid2.bundle.key.CURRENT_REGION"

class ActivationPrivatePhoneFragment : BaseFragment(
    R.layout.fragment_activation_private_phone
), ActivationPhoneCountryDialogFragment.OnRegionSelected {

    /**
     * Scoped to the activation nav graph's back stack entry, so every fragment in that graph that
     * uses the same owner shares this ViewModel instance and its state.
     */
    private val activationViewModel: ActivationViewModel by viewModel(
        owner = { ViewModelOwner.from(activityNavController.getBackStackEntry(R.id.nav_graph_activation)) }
    )

    override fun isProtectedByLockCode(): Boolean = false

    private val binding by viewBinding(FragmentActivationPrivatePhoneBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is bound to this fragment's lifecycle. It does not pop the back stack
        // itself: it asks for PRIVATE_SSN, and the stateLiveData observer pops once it sees that
        // screen.
        requireActivity().onBackPressedDispatcher
            .addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        activationViewModel.sendEvent(
                            ActivationViewEvent.NavigateTo(ActivationViewModel.Screen.PRIVATE_SSN)
                        )
                    }
                }
            )
    }

    override fun onPause() {
        // The keyboard is hidden before super.onPause so that it does not stay open over the next
        // screen.
        hideKeyboard()
        super.onPause()
    }

    // region ActivationPhoneCountryDialogFragment.OnRegionSelected

    override fun onRegionSelected(region: Region) {
        // PhoneNumberFormattingTextWatcher formats for the country it was built with, so a region
        // change swaps it. The old watcher is removed first so that only one formatter stays
        // attached to the field.
        binding.etFragmentActivationPrivatePhone.removeTextChangedListener(currentPhoneNumberFormattingTextWatcher)
        currentPhoneNumberFormattingTextWatcher = PhoneNumberFormattingTextWatcher(region.value)
        binding.etFragmentActivationPrivatePhone.addTextChangedListener(currentPhoneNumberFormattingTextWatcher)
        // The region setter also re-parses the current text against the new region, so
        // showPhoneState below sees the fresh validity without waiting for the throttled flow.
        currentPhoneState.region = region
        showPhoneState()
    }

    // endregion ActivationPhoneCountryDialogFragment.OnRegionSelected

    private var currentPhoneState = PhoneState()

    /**
     * Stays true for the fragment instance's lifetime. When the view is rebuilt from the back
     * stack, savedInstanceState is null but this flag keeps the device number prefill from running
     * again.
     */
    private var hasCreatedView = false

    /**
     * Property initializers run in declaration order, so currentPhoneState above is already built
     * here and the first formatter uses its initial region.
     */
    private var currentPhoneNumberFormattingTextWatcher = PhoneNumberFormattingTextWatcher(
        currentPhoneState.region.value
    )

    override fun onResume() {
        super.onResume()

        // Force refresh ActivationViewModel.State every time user enters this screen
        activationViewModel.sendEvent(BaseViewModel.ForceRefresh)

        // Every visit starts with the error hidden. showPhoneState shows it again, with its
        // announcement and animation, if the re-parsed text still warrants it.
        binding.tvFragmentActivationPrivatePhoneError.visibility = View.INVISIBLE

        val editText = binding.etFragmentActivationPrivatePhone

        // Delay to let the input field take focus once the animation is complete
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // launchWhenResumed pauses this block if the view leaves RESUMED during the delays.
            // The text is re-parsed here because text restored with the view does not pass through
            // phoneTextWatcher's change check as new input.
            delay(250)
            editText.requestFocus()

            editText.text?.let { text ->
                binding.etFragmentActivationPrivatePhone.setSelection(text.length)
                currentPhoneState.setNationalNumberFromString(text.toString())
                showPhoneStateFlow.tryEmit(true)
            }

            binding.llFragmentActivationPrivatePhoneContainerPhone.background =
                focusedBackground
            binding.llFragmentActivationPrivatePhoneContainerFlag.background =
                normalBackground

            // The extra short delay lets the focus request settle before the keyboard is asked to
            // open.
            delay(50)
            requireContext().showKeyboard(editText)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the region is saved; the field's text is restored by the view itself and re-parsed
        // in onResume.
        outState.putString(
            BUNDLE_KEY_CURRENT_REGION,
            currentPhoneState.region.value
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // sample(50) emits at most the latest value from each 50 ms window, so bursts of
            // keystrokes redraw the UI about once per window. Emissions made while the view is
            // below STARTED have no collector and are dropped.
            showPhoneStateFlow.sample(50).collect {
                showPhoneState()
            }
        }

        binding.tvFragmentActivationPrivatePhoneTitle.text = getRemoteString("act_private_mobile_title")

        binding.ibFragmentActivationPrivatePhoneTitle.contentDescription = getRemoteString("accessibility_btn_back")
        binding.ibFragmentActivationPrivatePhoneTitle.setOnClickListener {
            activationViewModel.sendEvent(
                ActivationViewEvent.NavigateTo(ActivationViewModel.Screen.PRIVATE_SSN)
            )
        }
        binding.tvFragmentActivationPrivatePhoneMessage.text = getRemoteString("act_private_mobile_description")
        binding.tvFragmentActivationPrivatePhoneError.text = getRemoteString("act_private_phone_error")

        binding.llFragmentActivationPrivatePhoneContainerFlag.apply {

            // Focus and backgrounds are moved to the flag container before the dialog opens. The
            // choice comes back through onRegionSelected, since this fragment implements
            // OnRegionSelected and the dialog is shown on childFragmentManager.
            setOnClickListener {
                requestFocus()
                background = focusedBackground
                binding.llFragmentActivationPrivatePhoneContainerPhone.background = normalBackground

                ActivationPhoneCountryDialogFragment()
                    .apply {
                        arguments = bundleOf(
                            "BUNDLE_KEY_CURRENT_REGION" to currentPhoneState.region.value
                        )
                    }
                    .show(
                        childFragmentManager,
                        "no.ixmevex.mobile.android.mid2.tag.ActivationPhoneCountryDialogFragment"
                    )
            }
        }

        binding.etFragmentActivationPrivatePhone.apply {
            contentDescription = getRemoteString("act_private_phone_message")

            // Both watchers react to every edit: phoneTextWatcher updates PhoneState, and the
            // formatter rewrites the text, which fires the watchers again with the formatted
            // string.
            addTextChangedListener(phoneTextWatcher)
            addTextChangedListener(currentPhoneNumberFormattingTextWatcher)
            // Intercept click events to change style of active UI elements
            setOnClickListener {
                binding.llFragmentActivationPrivatePhoneContainerPhone.background = focusedBackground
                binding.llFragmentActivationPrivatePhoneContainerFlag.background = normalBackground
            }
        }

        binding.ibFragmentActivationPrivatePhoneClear.apply {
            setOnClickListener {
                // Clearing goes through the text watchers like any other edit, so PhoneState and
                // the clear button update as usual.
                binding.etFragmentActivationPrivatePhone.setText("")
            }
            contentDescription = getRemoteString("accessibility_btn_clear")
        }

        binding.bFragmentActivationPrivatePhone.apply {
            text = getRemoteString("button_continue")
            setOnClickListener {
                // Relies on the button being enabled only while isValidNumber is true.
                // getInternationalNumber throws NumberParseException if the current text cannot be
                // parsed.
                val internationalNumber = currentPhoneState.getInternationalNumber()
                activationViewModel.sendEvent(
                    ActivationViewEvent.RequestActivationCode(internationalNumber)
                )
            }
        }

        // Fragment is first created
        if (savedInstanceState == null && !hasCreatedView) {
            hasCreatedView = true
            // Draws the initial state before any device number is applied, so the default flag and
            // country code show at once.
            showPhoneState()

            // The device number is not read on emulators
            val isEmulator = Build.FINGERPRINT.startsWith("generic") ||
                "google_sdk" == Build.PRODUCT ||
                Build.FINGERPRINT.startsWith("unknown") ||
                Build.MODEL.contains("google_sdk") ||
                Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK built for x86") ||
                Build.MANUFACTURER.contains("Genymotion")

            // The device number is read only when the device is not an emulator, runs below
            // Android 10 (Q), and READ_PHONE_STATE is granted. A null TelephonyManager or
            // line1Number skips the prefill.
            if (!isEmulator && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && requireContext().isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) {
                requireContext().getSystemService(TelephonyManager::class.java)
                    ?.line1Number
                    ?.let { deviceNumber ->
                        currentPhoneState.parseDeviceNumber(deviceNumber = "+$deviceNumber")
                        // If parsing failed, region stays DEFAULT and the national number stays
                        // empty, so this branch just sets an empty field. Re-selecting the region
                        // re-validates the prefilled national number before setText shows it.
                        if (currentPhoneState.region == Region.DEFAULT) {
                            onRegionSelected(currentPhoneState.region)
                            binding.etFragmentActivationPrivatePhone.setText(currentPhoneState.nationalNumber.value)
                        } else {
                            // Numbers from other regions are not prefilled; fall back to the default region
                            currentPhoneState = PhoneState()
                            onRegionSelected(Region.DEFAULT)
                        }
                    }
            }
        } else { // View is re-created
            // On re-creation only the region is restored, falling back to the current region when
            // it is missing. The text itself comes back with the view and is re-parsed in onResume.
            onRegionSelected(
                Region(
                    value = savedInstanceState?.getString(
                        BUNDLE_KEY_CURRENT_REGION
                    ) ?: currentPhoneState.region.value
                )
            )
        }

        activationViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->

            logDebug("StateLiveData", "$state")

            // Recomputed on every state change so the button also stays disabled while work is in
            // progress, even when the number is valid.
            binding.bFragmentActivationPrivatePhone.isEnabled = currentPhoneState.isValidNumber && state.workInProgressCounter == 0

            // The position is zero-based and is negative when the screen is not among the steps.
            // For example, position 1 of three steps becomes "2" and "3" in the template.
            val stepNumber = state.activationSteps.getPositionByScreen(state.nextScreen)

            // Update step number
            if (state.nextScreen == ActivationViewModel.Screen.PRIVATE_PHONE && stepNumber >= 0) {
                val detailText = getRemoteString("activation_step_number")
                    .replace("%CURRENT_STEP%", "${stepNumber + 1}")
                    .replace("%TOTAL_STEPS%", "${state.activationSteps.size}")
                binding.tvFragmentActivationPrivatePhoneTitleStep.text = detailText
            }

            // Only navigate while the view is resumed
            if (viewLifecycleOwner.lifecycle.currentState >= Lifecycle.State.RESUMED) {

                // Any screen not listed below throws, so new Screen values reaching this observer
                // must be handled here.
                when (state.nextScreen) {
                    ActivationViewModel.Screen.BOARDING -> {
                        // The state is reset before leaving so that the activation flow starts
                        // over from boarding.
                        activationViewModel.sendEvent(ActivationViewEvent.ResetState)
                        activityNavController.navigateIfOrIgnore(
                            R.id.activationPrivatePhoneFragment,
                            NavGraphActivationDirections.actionGlobalActivationBoarding(
                                activationType = ActivationViewModel.ActivationType.UNDEFINED
                            )
                        )
                    }

                    ActivationViewModel.Screen.PRIVATE_SSN -> {
                        // The current destination id is passed to the helper with each navigation
                        // call below, tying each move to this fragment's destination.
                        activityNavController.popBackStackIfOrIgnore(R.id.activationPrivatePhoneFragment)
                    }

                    ActivationViewModel.Screen.PRIVATE_PHONE -> {
                        // Do nothing; we are already here.
                    }

                    ActivationViewModel.Screen.PRIVATE_MISMATCH -> {
                        activityNavController.navigateIfOrIgnore(
                            R.id.activationPrivatePhoneFragment,
                            ActivationPrivatePhoneFragmentDirections.actionActivationPrivatePhoneToActivationPrivateMismatch()
                        )
                    }

                    ActivationViewModel.Screen.PRIVATE_OTP -> {
                        activityNavController.navigateIfOrIgnore(
                            R.id.activationPrivatePhoneFragment,
                            ActivationPrivatePhoneFragmentDirections.actionActivationPrivatePhoneToActivationPrivateOtp()
                        )
                    }

                    else -> throw IllegalStateException("${this::class.java.simpleName} nextScreen: ${state.nextScreen}")
                }

                // The progress bar and error are updated only while resumed, alongside navigation.
                showProgressBar(state.workInProgressCounter > 0)
                handleError(state.error)
            }
        }
    }

    /**
     * Both drawables are created on first use, which needs an attached context, and then kept for
     * the fragment instance. LazyThreadSafetyMode.NONE assumes access only from the main thread.
     */
    private val normalBackground by lazy(LazyThreadSafetyMode.NONE) {
        AppCompatResources.getDrawable(requireContext(), R.drawable.background_phone_input_normal)
    }

    private val focusedBackground by lazy(LazyThreadSafetyMode.NONE) {
        AppCompatResources.getDrawable(
            requireContext(),
            R.drawable.background_phone_input_focused
        )
    }

    /**
     * Reads everything from currentPhoneState, so callers update the state first. When the state
     * LiveData has no value yet, the in-progress count is treated as zero.
     */
    private fun showPhoneState() {
        binding.tvFragmentActivationPrivatePhoneFlag.text = currentPhoneState.region.getFlagString()
        binding.tvFragmentActivationPrivatePhoneCountryCode.text = currentPhoneState.countryCode.asString()
        binding.ibFragmentActivationPrivatePhoneClear.visibility =
            if (currentPhoneState.nationalNumber.value.isNotBlank()) View.VISIBLE else View.GONE
        binding.bFragmentActivationPrivatePhone.isEnabled = currentPhoneState.isValidNumber &&
            (activationViewModel.stateLiveData.value?.workInProgressCounter ?: 0) == 0

        // The two checks act only on a change of visibility, so repeated calls with the same
        // showError neither re-announce nor re-animate.
        if (currentPhoneState.showError && binding.tvFragmentActivationPrivatePhoneError.visibility != View.VISIBLE) {
            binding.tvFragmentActivationPrivatePhoneError.announceForAccessibility(getRemoteString("act_private_mobile_error"))
            animate(binding.clFragmentActivationPrivatePhone)
            binding.tvFragmentActivationPrivatePhoneError.visibility = View.VISIBLE
        }

        if (!currentPhoneState.showError && binding.tvFragmentActivationPrivatePhoneError.visibility != View.INVISIBLE) {
            animate(binding.clFragmentActivationPrivatePhone)
            binding.tvFragmentActivationPrivatePhoneError.visibility = View.INVISIBLE
        }
    }

    /**
     * With no replay, extraBufferCapacity lets tryEmit succeed without suspending while the buffer
     * has room. The Boolean payload is ignored; each emission only asks for a redraw.
     */
    private val showPhoneStateFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 16)

    private val phoneTextWatcher = object : TextWatcher {

        // Remembers the last text passed to PhoneState, so a repeat callback with identical text
        // does no extra work.
        private var previousNumberString: String = ""

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) = Unit
        override fun onTextChanged(
            charSequence: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) = Unit

        override fun afterTextChanged(editable: Editable?) {
            // A null Editable is treated as an empty string.
            val nationalNumberString = editable?.toString() ?: ""
            if (previousNumberString == nationalNumberString) {
                // Nothing changed since the last handled text
                return
            }

            previousNumberString = nationalNumberString
            currentPhoneState.setNationalNumberFromString(nationalNumberString = nationalNumberString)
            showPhoneStateFlow.tryEmit(true)
        }
    }

    /**
     * Keeps region, country code and national number consistent: setting the region recomputes the
     * code and re-validates the current number. isValidNumber and showError are set only by
     * setNationalNumberFromString, directly or through the region setter.
     */
    class PhoneState {

        private val phoneUtil: PhoneNumberUtil by lazy(LazyThreadSafetyMode.NONE) { PhoneNumberUtil.getInstance() }

        /**
         * The initial DEFAULT value does not pass through the setter, so countryCode starts from
         * CountryCode.DEFAULT instead of being computed.
         */
        var region = Region.DEFAULT
            set(value) {
                field = value
                this.countryCode = CountryCode(phoneUtil.getCountryCodeForRegion(value.value))
                setNationalNumberFromString(nationalNumber.value)
            }

        var countryCode = CountryCode.DEFAULT
            private set

        var nationalNumber = NationalNumber(value = "")
            private set

        var isValidNumber = false
            private set

        var showError = false
            private set

        /**
         * The number is parsed in the current region. It is valid only if libphonenumber accepts
         * it and the raw string, formatting included, has at least 4 characters.
         */
        fun setNationalNumberFromString(nationalNumberString: String) {
            try {
                val phoneNumber = phoneUtil.parse(
                    nationalNumberString,
                    region.value
                )
                isValidNumber = phoneUtil.isValidNumber(phoneNumber) && nationalNumberString.length >= 4
            } catch (error: NumberParseException) {
                if (nationalNumberString.isNotBlank()) {
                    logDebug("parsePhone", "Cannot parse number: '$nationalNumberString'")
                }
                isValidNumber = false
            } finally {
                // Runs even when parsing fails, so the typed text is always stored. The error
                // shows only once the text reaches the region's maximum length without being
                // valid; for DEFAULT, that is 10 characters.
                nationalNumber = NationalNumber(value = nationalNumberString)
                showError = nationalNumber.value.length >= region.getMaxNumberLength() && !isValidNumber
            }
        }

        fun parseDeviceNumber(deviceNumber: String) {
            try {
                // The unknown region "ZZ" means the string must carry its own country code after a
                // leading '+', which is why the fragment prepends one.
                val phoneNumber = phoneUtil.parse(
                    deviceNumber,
                    "ZZ"
                )
                val regionNumber = phoneUtil.getRegionCodeForCountryCode(phoneNumber.countryCode)
                // Assigning region triggers the setter, which sets countryCode and re-validates
                // the old national number. The national number is then replaced below without
                // re-validation; the fragment's later region re-selection or setText does that.
                region = Region(regionNumber)

                val internationalNumber = countryCode.asString()
                // Strips the "+code" prefix when present, for example "+4712345678" gives
                // "12345678". Otherwise libphonenumber's national format is used. On parse
                // failure, the state is left unchanged.
                val nationalNumberString = if (deviceNumber.startsWith(internationalNumber)) {
                    deviceNumber.drop(internationalNumber.length)
                } else {
                    phoneUtil.format(
                        phoneNumber,
                        PhoneNumberUtil.PhoneNumberFormat.NATIONAL
                    )
                }
                nationalNumber = NationalNumber(value = nationalNumberString)
            } catch (error: NumberParseException) {
                if (deviceNumber.isNotBlank()) {
                    logDebug("parseDeviceNumber", "Cannot parse number: '$deviceNumber'")
                }
            }
        }

        fun getInternationalNumber(): InternationalNumber {
            // Parses the stored text in the current region. It returns the E.164 form and the
            // human-readable international form, and throws NumberParseException when the text
            // cannot be parsed.
            val phoneNumber = phoneUtil.parse(
                nationalNumber.value,
                region.value
            )

            return InternationalNumber(
                phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164),
                phoneUtil.format(
                    phoneNumber,
                    PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                )
            )
        }
    }

    data class Region(val value: String) {

        companion object {
            val DEFAULT = Region(value = "NO")
        }

        /**
         * Maps each ASCII capital letter of the two-letter code to the Unicode regional indicator
         * symbol at the same alphabet position. The pair renders as that region's flag where the
         * platform supports it. It reads exactly the first two characters of value, which must be
         * uppercase letters.
         */
        fun getFlagString(): String {
            val flagOffset = 0x1F1E6
            val asciiOffset = 0x41

            return String(Character.toChars(Character.codePointAt(value, 0) - asciiOffset + flagOffset)) + String(
                Character.toChars(Character.codePointAt(value, 1) - asciiOffset + flagOffset)
            )
        }

        // Upper bound for the national number length; it only needs to exceed the digits that can be parsed
        fun getMaxNumberLength(): Int {
            // Region is a data class, so any Region with the value "NO" counts as DEFAULT and gets
            // 10 characters.
            return if (this == DEFAULT) 10 else 15
        }
    }

    data class NationalNumber(val value: String)

    data class CountryCode(val value: Int) {

        companion object {
            val DEFAULT = CountryCode(value = 47)
        }

        /**
         * Produces the "+code" prefix shown next to the flag and matched against device numbers in
         * parseDeviceNumber.
         */
        fun asString() = "+$value"
    }
}
