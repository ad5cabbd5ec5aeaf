/*
 * Drives the app's activation flows for a private ID, a work ID and two-factor tokens, keeping
 * them in one immutable State that is replaced on every change. onEach handles both the
 * ActivationViewEvent values and the ActivationViewModelEvent values that this model sends itself.
 * Each handler calls a use case through Request.process and turns the returned Either into a new
 * State holding the next Screen or an error. ActivationSteps derives the list of screens for the
 * chosen flow from the type, any dynamic link, and the device-name and fingerprint flags. Remote
 * calls are bracketed by a rise and fall of workInProgressCounter, and every write goes through
 * setState, so each step reads the state the step before it left.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.activation

import android.util.Log
import java.time.Instant
import java.time.ZonedDateTime

import no.ixmevex.mobile.android.mid2.data.helpers.FirebaseMessagingHelper
import no.ixmevex.mobile.android.mid2.domain.model.AccountLockedFailure
import no.ixmevex.mobile.android.mid2.domain.model.ActivatedOnAnotherDevice
import no.ixmevex.mobile.android.mid2.domain.model.Credential
import no.ixmevex.mobile.android.mid2.domain.model.CredentialStatus
import no.ixmevex.mobile.android.mid2.domain.model.DeviceName
import no.ixmevex.mobile.android.mid2.domain.model.DynamicLink
import no.ixmevex.mobile.android.mid2.domain.model.InternationalNumber
import no.ixmevex.mobile.android.mid2.domain.model.Otp
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.PinBlockedError
import no.ixmevex.mobile.android.mid2.domain.model.PrivateIdSsnPhoneMismatch
import no.ixmevex.mobile.android.mid2.domain.model.Ssn
import no.ixmevex.mobile.android.mid2.domain.model.WorkActivationCode
import no.ixmevex.mobile.android.mid2.domain.model.WrongActivationOtp
import no.ixmevex.mobile.android.mid2.domain.model.WrongPin
import no.ixmevex.mobile.android.mid2.domain.model.WrongPinFailure
import no.ixmevex.mobile.android.mid2.domain.model.WrongPinLastAttempt
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel.ActivationType.PRIVATE
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel.ActivationType.TWOFA
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel.ActivationType.WORK
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel.ActivationViewModelEvent.*
import no.ixmevex.mobile.android.mid2.viewmodel.activation.ActivationViewModel.Screen.*

class ActivationViewModel(
        private val privateIdUseCase: PrivateIdUseCase,
        private val workIdUseCase: WorkIdUseCase,
        private val idAppUseCase: IdAppUseCase) : BaseViewModel<ActivationViewModel.State>() {

    // Holds the whole flow, and handlers replace it with copies rather than changing it. The
    // defaults describe a fresh start: the Activated fields are UNDEFINED because nothing has been
    // looked up, the screen is BOARDING, inputs are empty, and expiresAt is the Unix epoch.
    // isPinCodeNeeded stays null until an activation code request succeeds, and SetOTP and
    // SetPrivatePin throw if they meet it still null.
    data class State(
            val activationType: ActivationType = ActivationType.UNDEFINED,
            val activationSteps: ActivationSteps = ActivationSteps.EMPTY,
            val nextScreen: Screen = BOARDING,
            val isWorkIdActivated: Activated = Activated.UNDEFINED,
            val isPrivateIdActivated: Activated = Activated.UNDEFINED,
            val isTwoFaActivated: Activated = Activated.UNDEFINED,
            val isDeviceNamePending: Boolean = false,
            val isFingerprintPending: Boolean = false,
            val deviceName: DeviceName = DeviceName.EMPTY,
            val dynamicLink: DynamicLink = DynamicLink.EMPTY,
            val isIdRemoved: Boolean = false,
            val ssn: Ssn = Ssn.EMPTY,
            val internationalNumber: InternationalNumber = InternationalNumber.EMPTY,
            val otp: Otp = Otp.EMPTY,
            val expiresAt: Instant = (ZonedDateTime.parse("1970-01-01T00:00:00Z")).toInstant(),
            val pin: Pin = Pin.EMPTY,
            val isPinCodeNeeded: Boolean? = null,
            val showNoSmsTimer: Boolean = false,
            val isResendActivationCodeRequested: Boolean = false,
            val credential: Credential = Credential.EMPTY,
            val existingPin: Pin = Pin.EMPTY,
            val newPin: Pin = Pin.EMPTY,
            val confirmPin: Pin = Pin.EMPTY,
            val workInProgressCounter: Int = 0,
            val error: Throwable? = null,
            val forceRefreshCounter: Long = 0
    ) {
        /**
         * True once any of the three IDs is known to be activated. UNDEFINED, meaning the lookup
         * has not finished or has failed, counts the same as NO. For example, private NO, work
         * UNDEFINED and two-factor YES gives true.
         */
        fun isAppActivated() = isPrivateIdActivated == Activated.YES
                || isWorkIdActivated == Activated.YES
                || isTwoFaActivated == Activated.YES
    }

    // Has three values so that a lookup that has not returned yet, or that failed, stays distinct
    // from a definite NO.
    enum class Activated { UNDEFINED, YES, NO }
    // UNDEFINED is the start value. getFromState throws on it unless a dynamic link is set.
    enum class ActivationType { UNDEFINED, PRIVATE, WORK, TWOFA }
    // Lists every screen nextScreen can hold. Within this model, PERMISSIONS, PRIVATE_SSN,
    // WORK_SCAN, TWOFA_SCAN and TWOFA_MANUAL are reached only through NavigateTo, and BOARDING
    // only as the default.
    enum class Screen {
        BOARDING,
        PERMISSIONS,
        PRIVATE_AGREEMENT,
        PRIVATE_SSN,
        PRIVATE_PHONE,
        PRIVATE_MISMATCH,
        PRIVATE_OTP,
        PRIVATE_PIN,
        PRIVATE_DONE,
        WORK_GUIDE,
        WORK_SCAN,
        WORK_PIN,
        WORK_DONE,
        TWOFA_GUIDE,
        TWOFA_SCAN,
        TWOFA_MANUAL,
        DEVICE_NAME,
        BIOMETRY,
        DONE
    }


    // Built by getFromState and stored in State only when CalculateActivationSteps runs. Later
    // changes to the type, link or flags do not reshape it until that event is sent again.
    data class ActivationSteps(val activationSteps: List<Screen>) {

        /**
         * Returns the zero-based index of the screen in this flow, or -1 when the flow lacks it.
         * Screens such as BOARDING or DONE always give -1, since no list here contains them.
         */
        fun getPositionByScreen(screen: Screen) = activationSteps.indexOf(screen)

        /**
         * The count includes DEVICE_NAME and BIOMETRY when getFromState appended them.
         */
        val size get() = activationSteps.size

        companion object {
            /**
             * Held before any flow has been calculated, and again after ResetState.
             */
            val EMPTY = ActivationSteps(emptyList())

            /**
             * The private flow; PRIVATE_MISMATCH and PRIVATE_DONE can be reached but are not
             * counted as steps.
             */
            private val BASE_PRIVATE_STEPS = listOf(
                    PRIVATE_AGREEMENT,
                    PRIVATE_SSN,
                    PRIVATE_PHONE,
                    PRIVATE_OTP,
                    PRIVATE_PIN)

            /**
             * The work flow without a link, starting with the guide and the code scan.
             */
            private val BASE_WORK_STEPS = listOf(
                    WORK_GUIDE,
                    WORK_SCAN,
                    WORK_PIN)

            /**
             * With a dynamic link, the code comes from the link (see CalculateActivationSteps), so
             * the guide and scan screens are dropped and the flow is WORK_PIN alone.
             */
            private val BASE_WORK_DYNAMIC_LINK_STEPS = listOf(
                    WORK_PIN)

            /**
             * The two-factor flow; DEVICE_NAME and BIOMETRY are never appended to it.
             */
            private val BASE_TWOFA_STEPS = listOf(
                    TWOFA_GUIDE,
                    TWOFA_SCAN,
                    TWOFA_MANUAL)


            /**
             * Picks a base list by activationType, but tests for a dynamic link other than EMPTY
             * before testing WORK. Any type other than PRIVATE or TWOFA, UNDEFINED included,
             * therefore takes the single-step link flow. Except for TWOFA, DEVICE_NAME and
             * BIOMETRY are then appended when pending. Example: WORK without a link and both flags
             * true gives WORK_GUIDE, WORK_SCAN, WORK_PIN, DEVICE_NAME, BIOMETRY, size 5, where
             * BIOMETRY is at position 4.
             */
            fun getFromState(state: State): ActivationSteps {
                var activationSteps = when {
                    state.activationType == PRIVATE -> {
                        BASE_PRIVATE_STEPS
                    }

                    state.activationType == TWOFA -> {
                        BASE_TWOFA_STEPS
                    }

                    state.dynamicLink != DynamicLink.EMPTY -> {
                        BASE_WORK_DYNAMIC_LINK_STEPS
                    }

                    state.activationType == WORK -> {
                        BASE_WORK_STEPS
                    }
                    else -> {
                        // Reached only for UNDEFINED with no link; error throws
                        // IllegalStateException.
                        error("Unknown activationType: ${state.activationType}")
                    }
                }

                if (state.activationType != TWOFA) {

                    if (state.isDeviceNamePending) {
                        // Using += on a var List builds a new list, so the shared base lists are
                        // never altered.
                        activationSteps += DEVICE_NAME
                    }

                    if (state.isFingerprintPending) {
                        activationSteps += BIOMETRY
                    }
                }

                return ActivationSteps(activationSteps)
            }
        }
    }

    // Events sent by init and by this model's own handlers to chain steps; onEach matches them in
    // the same when as the ActivationViewEvent values.
    sealed class ActivationViewModelEvent : BaseViewModel.Event {
        /**
         * Returns the simple class name, which is the text the debug log in onEach prints for each
         * event.
         */
        override fun toString(): String {
            return this.javaClass.simpleName
        }

        object GetPrivateIdActivated : ActivationViewModelEvent()
        object GetWorkIdActivated : ActivationViewModelEvent()
        object GetTwoFaActivated : ActivationViewModelEvent()
        object GetIsDeviceNamePending : ActivationViewModelEvent()
        object CalculateActivationSteps : ActivationViewModelEvent()
        object UpdateCredentials : ActivationViewModelEvent()
        object AcceptTermsAndCondition : ActivationViewModelEvent()
        object UpdateFingerprintToken : ActivationViewModelEvent()
    }


    // Wrapped by observableState from the base class and starting from a default State. The
    // private setter leaves setState as the only writer.
    override var state: State by observableState(State())
        private set


    // Starts the three activation lookups and the device-name lookup as soon as the model exists,
    // so the Activated fields and isDeviceNamePending get values without any outside request.
    init {
        sendEvent(GetPrivateIdActivated)
        sendEvent(GetWorkIdActivated)
        sendEvent(GetTwoFaActivated)
        sendEvent(GetIsDeviceNamePending)
    }


    // private methods
    private fun increaseWorkInProgress(state: State) {
        // Builds on the state it is given. Each caller pairs it with a copy that subtracts one
        // after the use case call returns, so the counter goes back to its earlier value.
        setState(state.copy(workInProgressCounter = state.workInProgressCounter + 1))
    }

/***************************************************************MAIN*************************************************************************************/

    override suspend fun onEach(event: BaseViewModel.Event) {
        // The event prints as its simple class name through the toString override.
        Log.d(javaClass.simpleName, "onEach: $event")

        // One branch per event type. Anything not matched falls to the else at the end and throws.
        when (event) {
            is GetPrivateIdActivated -> {
                val eitherResult = PrivateIdUseCase.Request.IsPrivateIdActivated().process(privateIdUseCase)

                when (eitherResult) {
                    is Either.Success -> {

                        val isPrivateIdActivated = eitherResult.value

                        // true maps to YES and any other value to NO.
                        setState(state.copy(isPrivateIdActivated = when (isPrivateIdActivated) {
                            true -> {
                                Activated.YES
                            }
                            else -> {
                                Activated.NO
                            }
                        }))
                    }

                    is Either.Failure -> {
                        val throwable = eitherResult.exception

                        // Records the failure only. isPrivateIdActivated stays UNDEFINED, which
                        // isAppActivated treats as not activated.
                        setState(state.copy(error = throwable))
                    }
                }
            }

            is GetWorkIdActivated -> {
                val eitherResult = WorkIdUseCase.Request.IsWorkIdActivated().process(workIdUseCase)

                when (eitherResult) {
                    is Either.Success -> {

                        val isWorkIdActivated = eitherResult.value

                        // Same mapping as the private lookup; on failure the field stays
                        // UNDEFINED.
                        setState(state.copy(isWorkIdActivated = when (isWorkIdActivated) {
                            true -> {
                                Activated.YES
                            }
                            else -> {
                                Activated.NO
                            }
                        }))
                    }

                    is Either.Failure -> {
                        val throwable = eitherResult.exception

                        setState(state.copy(error = throwable))
                    }
                }
            }

            is GetTwoFaActivated -> {
                val eitherResult = IdAppUseCase.Request.IsTwoFaActivated().process(idAppUseCase)

                when (eitherResult) {
                    is Either.Success -> {

                        val isTwoFaActivated = eitherResult.value

                        // Same mapping; on failure the field stays UNDEFINED.
                        setState(state.copy(isTwoFaActivated = when (isTwoFaActivated) {
                            true -> {
                                Activated.YES
                            }
                            else -> {
                                Activated.NO
                            }
                        }))
                    }

                    is Either.Failure -> {
                        val throwable = eitherResult.exception

                        setState(state.copy(error = throwable))
                    }
                }
            }

            is GetIsDeviceNamePending -> {
                val eitherResult = WorkIdUseCase.Request.IsDeviceNamePending().process(workIdUseCase)

                when (eitherResult) {
                    is Either.Success -> {

                        val isDeviceNamePending = eitherResult.value

                        setState(state.copy(isDeviceNamePending = isDeviceNamePending))
                    }

                    is Either.Failure -> {
                        val throwable = eitherResult.exception

                        // On failure the device name is assumed to be pending, so getFromState
                        // adds DEVICE_NAME and PrivateOrWorkActivationDone asks for a name. The
                        // error is still stored.
                        setState(state.copy(isDeviceNamePending = true, error = throwable))
                    }
                }
            }


            is ActivationViewEvent.ResetState -> {
                // A full reset to defaults. All four lookups are sent again, as at creation.
                setState(State())

                sendEvent(GetPrivateIdActivated)
                sendEvent(GetWorkIdActivated)
                sendEvent(GetTwoFaActivated)
                sendEvent(GetIsDeviceNamePending)
            }

            is ActivationViewEvent.SetDynamicLink -> {
                // Stores only a link that differs from the current one, so sending the same link
                // again leaves the state as it is.
                if (state.dynamicLink != event.dynamicLink) {
                    setState(state.copy(dynamicLink = event.dynamicLink))
                }
            }

            is ActivationViewEvent.SetActivationType -> {
                // The type is read back from the new state below. Only TWOFA computes its steps
                // here; PRIVATE and WORK get theirs only when CreateAuthenticatorIfNotExist
                // succeeds.
                setState(state.copy(activationType = event.type))
                if (state.activationType == TWOFA) {
                    sendEvent(CalculateActivationSteps)
                }
            }

            is ActivationViewEvent.SetFingerprintStatus -> {
                // Only stored. It must be set before CalculateActivationSteps runs for BIOMETRY to
                // be counted as a step, and the done handlers read it to choose BIOMETRY or DONE.
                setState(state.copy(isFingerprintPending = event.isFingerprintPending))
            }

            is ActivationViewEvent.InitDeviceId -> {
                // The result is not read and the state does not change.
                PrivateIdUseCase.Request.GetDeviceId().process(privateIdUseCase)
            }


            is ActivationViewEvent.CreateAuthenticatorIfNotExist -> {
                // Clears any earlier error first, so any error present after this handler comes
                // from this run.
                setState(state.copy(error = null))

                when (val eitherIsAuthenticatorPresent = WorkIdUseCase.Request.IsAuthenticatorPresent().process(workIdUseCase)) {
                    is Either.Failure -> {
                        setState(state.copy(error = eitherIsAuthenticatorPresent.exception))
                    }

                    is Either.Success -> {
                        when (eitherIsAuthenticatorPresent.value) {
                            true -> {
                                // An authenticator already exists, so the flow goes straight to
                                // computing its steps.
                                sendEvent(CalculateActivationSteps)
                            }
                            false -> {
                                increaseWorkInProgress(state)
                                val deviceName = DeviceName.DEFAULT
                                val firebaseToken = FirebaseMessagingHelper.getFirebaseToken()
                                // The authenticator is created with the service's RSA key, fetched once a day.
                                WorkIdUseCase.Request.CheckAndUpdateRsaKey().process(workIdUseCase)

                                // The authenticator is created under DeviceName.DEFAULT. A later
                                // DEVICE_NAME step sends UpdateDeviceName through SetDeviceName.
                                val eitherResult = WorkIdUseCase.Request.CreateAuthenticator(deviceName = deviceName, firebaseToken = firebaseToken).process(workIdUseCase)
                                // Decrements once the call returns and before its result is
                                // examined, so the counter drops on both outcomes.
                                setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))

                                when (eitherResult) {
                                    is Either.Success -> {
                                        // Steps are computed only once an authenticator exists. On
                                        // failure only the error is stored and nextScreen is
                                        // unchanged.
                                        sendEvent(CalculateActivationSteps)
                                    }

                                    is Either.Failure -> {
                                        val throwable = eitherResult.exception
                                        setState(state.copy(error = throwable))
                                    }
                                }
                            }
                        }
                    }
                }
            }


            is ActivationViewModelEvent.CalculateActivationSteps -> {
                // Builds the steps first. The when below then picks the first screen, with an
                // order that differs from getFromState: PRIVATE first, then a link for any type
                // but TWOFA, then WORK, then TWOFA.
                val activationSteps = ActivationSteps.getFromState(state)


                when {
                    state.activationType == PRIVATE -> {
                        setState(state.copy(activationSteps = activationSteps, nextScreen = PRIVATE_AGREEMENT))
                    }

                    // A link skips the guide. No nextScreen is set here, and CreateCredential
                    // moves to WORK_PIN on success. Example: WORK with a link stores the steps
                    // WORK_PIN plus any pending extras, then sends CreateCredential with the code
                    // taken from the link.
                    state.dynamicLink.isNotEmpty() && state.activationType != TWOFA -> {
                        setState(state.copy(activationSteps = activationSteps))
                        sendEvent(ActivationViewEvent.CreateCredential(WorkActivationCode.fromDynamicLink(state.dynamicLink)))

                    }

                    state.activationType == WORK -> {
                        setState(state.copy(activationSteps = activationSteps, nextScreen = WORK_GUIDE))
                    }

                    state.activationType == TWOFA -> {
                        setState(state.copy(activationSteps = activationSteps, nextScreen = TWOFA_GUIDE))
                    }

                    else -> {
                        error("Unknown activationType: ${state.activationType}")
                    }
                }
            }

            is ActivationViewEvent.NavigateTo -> {
                // Sets any screen as given, with no check against activationSteps.
                setState(state.copy(nextScreen = event.nextScreen))
            }


            is ActivationViewEvent.SetSsn -> {
                // Stores the SSN and moves to the phone screen; nothing is sent until
                // RequestActivationCode.
                setState(state.copy(ssn = event.ssn, nextScreen = PRIVATE_PHONE))
            }

            is ActivationViewEvent.RequestActivationCode -> {
                val internationalNumber = event.internationalNumber
                // expiresAt is set 60 seconds after now and stored before the request is sent, so
                // it changes even when the request fails.
                val expiresAt = Instant.now().plusSeconds(60)


                setState(state.copy(internationalNumber = internationalNumber, expiresAt = expiresAt, error = null))
                increaseWorkInProgress(state)
                // Uses the SSN that SetSsn stored, together with the number from the event.
                val eitherResult = PrivateIdUseCase.Request.RequestActivationCode(ssn = state.ssn, internationalNumber = event.internationalNumber).process(privateIdUseCase)
                setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))

                when (eitherResult) {
                    is Either.Success -> {
                        val pinCodeNeeded = eitherResult.value
                        // The returned Boolean records whether a PIN must be chosen after the OTP.
                        // The no-SMS timer is shown only on a first request: after
                        // ResendActivationCode the flag is true, so showNoSmsTimer becomes false.
                        setState(state.copy(nextScreen = PRIVATE_OTP, isPinCodeNeeded = pinCodeNeeded, showNoSmsTimer = !state.isResendActivationCodeRequested))
                    }
                    is Either.Failure -> {
                        when (val throwable = eitherResult.exception) {
                            is PrivateIdSsnPhoneMismatch -> {
                                // A mismatch between SSN and number goes to its own screen instead
                                // of being stored as an error.
                                setState(state.copy( nextScreen = PRIVATE_MISMATCH))
                            }

                            else -> {
                                setState(state.copy(error = throwable))
                            }
                        }
                    }
                }
            }

            is ActivationViewEvent.SetOTP -> {

                // Acts only when the OTP value changes, so sending the same code twice does
                // nothing more than clear the error.
                if (state.otp.value != event.otp.value) {
                    setState(state.copy(otp = event.otp, error = null))

                    // An empty OTP is stored but starts nothing. When a PIN is needed, the model
                    // only moves to PRIVATE_PIN and activates later in SetPrivatePin. Otherwise
                    // activation runs now with Pin.EMPTY, and the PIN screen afterwards only
                    // checks the PIN.
                    if (!state.otp.isEmpty()) {
                        // get private ID

                        when (state.isPinCodeNeeded) {
                            true -> {
                                setState(state.copy(nextScreen = PRIVATE_PIN))
                            }

                            false -> {
                                increaseWorkInProgress(state)
                                val eitherResult = PrivateIdUseCase.Request.Activate(ssn = state.ssn, internationalNumber = state.internationalNumber, otp = state.otp, pin = Pin.EMPTY, firebaseToken = FirebaseMessagingHelper.getFirebaseToken()).process(privateIdUseCase)
                                setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))

                                when (eitherResult) {
                                    is Either.Success -> {
                                        setState(state.copy(nextScreen = PRIVATE_PIN))
                                    }
                                    is Either.Failure -> {
                                        when (val throwable = eitherResult.exception) {
                                            is WrongActivationOtp -> {
                                                // A wrong code is marked on the stored OTP, not as a
                                                // general error. The value is kept, so sending the
                                                // same code again is ignored by the check above.
                                                setState(state.copy(otp = state.otp.copy(isWrong = true)))
                                            }
                                            else -> { setState(state.copy(error = throwable)) }
                                        }
                                    }
                                }
                            }
                            else -> {
                                // should never get here, truly
                                error("state.isPinCodeNeeded == null")
                            }
                        }
                    }
                } else {
                    // optimistically clear any error
                    setState(state.copy(error = null))
                }
            }

            is ActivationViewEvent.ResendActivationCode -> {
                // Allowed once until ResetResendActivationCode clears the flag. The flag is set
                // before the request is sent, so RequestActivationCode sees it and leaves
                // showNoSmsTimer false.
                if (!state.isResendActivationCodeRequested) {

                    setState(state.copy(showNoSmsTimer = false, isResendActivationCodeRequested = true))
                    sendEvent(ActivationViewEvent.RequestActivationCode(state.internationalNumber))
                }
            }

            is ActivationViewEvent.ResetResendActivationCode -> {
                // Re-enables resending and turns the no-SMS timer back on.
                setState(state.copy(showNoSmsTimer = true, isResendActivationCodeRequested = false))
            }

            is ActivationViewEvent.RemovePrivateId -> {
                increaseWorkInProgress(state)
                val eitherResult = PrivateIdUseCase.Request.RemovePrivateId(false).process(privateIdUseCase)
                setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))

                when (eitherResult) {
                    is Either.Success -> {
                        setState(state.copy(isIdRemoved = true))
                    }
                    is Either.Failure -> {
                        when (val throwable = eitherResult.exception) {
                            is ActivatedOnAnotherDevice -> {
                                 // ActivatedOnAnotherDevice ends the same way as success:
                                 // isIdRemoved is set and no error is stored.
                                 setState(state.copy(isIdRemoved = true))
                            } else -> {
                                setState(state.copy(error = throwable))
                            }
                        }

                    }
                }
            }

            is ActivationViewEvent.SetPrivatePin -> {

                // Stores the PIN first so the checks below read the new one. Nothing is sent
                // unless both the OTP and the PIN are non-empty.
                setState(state.copy(pin = event.pin, error = null))

                if (!state.otp.isEmpty()) {
                    if (!state.pin.isEmpty()) {
                        // Follows the choice made in SetOTP. false means activation already ran
                        // without a PIN, so the PIN is only checked; true means activation runs
                        // now with the PIN.
                        when (state.isPinCodeNeeded) {
                            false -> {
                                increaseWorkInProgress(state)
                                val eitherResult = PrivateIdUseCase.Request.CheckPin(event.pin).process(privateIdUseCase)
                                setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))

                                when (eitherResult) {
                                    is Either.Success -> {
                                        // Terms are accepted first. UpdateFingerprintToken then
                                        // uses the PIN just stored and moves to PRIVATE_DONE.
                                        sendEvent(AcceptTermsAndCondition)
                                        sendEvent(UpdateFingerprintToken)
                                    }
                                    is Either.Failure -> {

                                        // PIN errors are marked on the stored Pin (wrong, wrong on
                                        // the last try, or blocked) rather than stored as a
                                        // general error.
                                        when (val throwable = eitherResult.exception) {
                                            is WrongPin -> {
                                                // try again
                                                setState(state.copy(pin = state.pin.copy(isWrong = true)))
                                            }
                                            is WrongPinLastAttempt -> {
                                                // try again
                                                setState(state.copy(pin = state.pin.copy(isWrong = true, isLastAttempt = true)))
                                            }
                                            is PinBlockedError -> {
                                                setState(state.copy(pin = state.pin.copy(isBlocked = true)))
                                            }
                                            else -> {
                                                setState(state.copy(error = throwable))
                                            }
                                        }
                                    }
                                }
                            }

                            true -> {
                                increaseWorkInProgress(state)
                                val eitherResult = PrivateIdUseCase.Request.Activate(ssn = state.ssn, internationalNumber = state.internationalNumber, otp = state.otp, pin = state.pin, firebaseToken = FirebaseMessagingHelper.getFirebaseToken()).process(privateIdUseCase)
                                setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))

                                when (eitherResult) {
                                    is Either.Success -> {
                                        sendEvent(AcceptTermsAndCondition)
                                        sendEvent(UpdateFingerprintToken)
                                    }
                                    is Either.Failure -> {

                                        // A wrong OTP that surfaces only at this point sends the
                                        // user back to the OTP screen, with the code marked wrong
                                        // and the PIN cleared.
                                        when (val throwable = eitherResult.exception) {
                                            is WrongActivationOtp -> {
                                                // start over
                                                setState(state.copy(nextScreen = PRIVATE_OTP, otp = state.otp.copy(isWrong = true), pin = Pin.EMPTY))
                                            }
                                            else -> {
                                                setState(state.copy(error = throwable))
                                            }
                                        }
                                    }
                                }
                            }
                            else -> {
                                // should never get here, truly
                                error("state.isPinCodeNeeded == null")
                            }
                        }
                    }
                }
            }


            is ActivationViewModelEvent.AcceptTermsAndCondition -> {
                // The result is not read.
                PrivateIdUseCase.Request.AcceptTermsAndCondition().process(privateIdUseCase)
            }

            is ActivationViewModelEvent.UpdateFingerprintToken -> {
                // Sent only after a successful PIN step, so state.pin holds the accepted PIN.
                // PRIVATE_DONE is set whatever the use case returns.
                PrivateIdUseCase.Request.UpdateFingerprintToken(state.pin).process(privateIdUseCase)
                setState(state.copy(nextScreen = PRIVATE_DONE))

            }


            is ActivationViewEvent.CreateCredential -> {
                // inc work in progress
                increaseWorkInProgress(state)
                // The ID is fetched first and passed to CreateCredential. A failure here is not
                // stored; the fallback in the when below is passed on instead.
                val eitherResult1 = PrivateIdUseCase.Request.GetIxmevexId().process(privateIdUseCase)
                setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))

                val ixmevexId = when (eitherResult1) {
                    is Either.Failure -> {
                        val throwable = eitherResult1.exception
                        ""
                    }
                    is Either.Success -> {
                        eitherResult1.value
                    }
                }

                // optimistically clear any error
                setState(state.copy(error = null))

                // inc work in progress
                increaseWorkInProgress(state)

                // Uses the code from the event; for a dynamic link this is
                // WorkActivationCode.fromDynamicLink of that link.
                val eitherResult2 = WorkIdUseCase.Request.CreateCredential(code = event.code, ixmevexId = ixmevexId).process(workIdUseCase)

                // dec work in progress and clear the dynamic link
                setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))
                // The link is cleared whether or not creation succeeded, so a later
                // CalculateActivationSteps follows the plain WORK path instead of sending
                // CreateCredential again.
                setState(state.copy(dynamicLink = DynamicLink.EMPTY))

                when (eitherResult2) {
                    is Either.Success -> {
                        val credential = eitherResult2.value
                        // Keeps the credential, whose id the PIN and removal requests use, and
                        // moves to WORK_PIN.
                        setState(state.copy(credential = credential, nextScreen = WORK_PIN))
                    }

                    is Either.Failure -> {
                        val throwable = eitherResult2.exception
                        setState(state.copy(error = throwable))
                    }
                }
            }


            is ActivationViewEvent.RemoveCredential -> {
                increaseWorkInProgress(state)
                // Removes the credential by the id that CreateCredential stored.
                val eitherResult = WorkIdUseCase.Request.RemoveCredential(credentialId = state.credential.id).process(workIdUseCase)
                setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))

                when (eitherResult) {
                    is Either.Success -> {
                        setState(state.copy(isIdRemoved = true))
                    }

                    is Either.Failure -> {
                        setState(state.copy(error = eitherResult.exception))
                    }
                }
            }

            is ActivationViewEvent.SetWorkPin -> {

                // Stored before the request so that a failure can mark the same PIN. An empty PIN
                // is stored, but nothing is sent.
                setState(state.copy(existingPin = event.pin, error = null))

                if (!event.pin.isEmpty()) {
                    increaseWorkInProgress(state)
                    // Sets the credential's status to active, passing the entered PIN as
                    // existingPin.
                    val eitherResult = WorkIdUseCase.Request.UpdateCredentialStatus(credentialId = state.credential.id, existingPin = event.pin, status = CredentialStatus.active).process(workIdUseCase)
                    setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))

                    when (eitherResult) {
                        is Either.Success -> {
                            // Success continues through UpdateCredentials, which ends on
                            // WORK_DONE.
                            sendEvent(UpdateCredentials)
                        }
                        is Either.Failure -> {

                            when (val throwable = eitherResult.exception) {
                                is WrongPinFailure -> {
                                    // try again
                                    setState(state.copy(existingPin = state.existingPin.copy(isWrong = true, errorMessage = throwable.errorMessage)))
                                }
                                is AccountLockedFailure -> {
                                    setState(state.copy(existingPin = event.pin.copy(isBlocked = true)))
                                }
                                else -> {
                                    setState(state.copy(error = throwable))
                                }
                            }
                        }
                    }
                }
            }

            is ActivationViewEvent.SetNewPin -> {
                // Only stored. SetConfirmPin compares against it and sends the request.
                setState(state.copy(newPin = event.pin))
            }


            is ActivationViewEvent.SetConfirmPin -> {
                // Compared by equals with the stored newPin. On a mismatch the stored confirmPin
                // is marked wrong and the entered value is not kept.
                if (state.newPin != event.pin) {
                    setState(state.copy(confirmPin = state.confirmPin.copy(isWrong = true)))
                } else {
                    setState(state.copy(confirmPin = event.pin, error = null))

                    increaseWorkInProgress(state)
                    // Sends newPin, which equals the confirmed value at this point.
                    val eitherResult = WorkIdUseCase.Request.SetCredentialPin(credentialId = state.credential.id, pin = state.newPin).process(workIdUseCase)
                    setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))

                    when (eitherResult) {
                        is Either.Success -> {
                            sendEvent(UpdateCredentials)
                        }
                        is Either.Failure -> {
                            val throwable = eitherResult.exception
                            setState(state.copy(error = throwable))
                        }
                    }
                }
            }

            is ActivationViewEvent.ReEnterNewPin -> {
                // Clears both entries so the new PIN is chosen again from the start.
                setState(state.copy(newPin = Pin.EMPTY, confirmPin = Pin.EMPTY))
            }

            is UpdateCredentials -> {
                increaseWorkInProgress(state)
                // The result is not read; WORK_DONE is set even if the update fails.
                WorkIdUseCase.Request.UpdateCredentials().process(workIdUseCase)

                setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))
                setState(state.copy(nextScreen = WORK_DONE))
            }


            is ActivationViewEvent.PrivateOrWorkActivationDone -> {
                // Chooses the screen after the private or work flow: DEVICE_NAME when a name is
                // pending, else BIOMETRY when a fingerprint is pending, else DONE. Example: name
                // pending, name lookup failing and fingerprint pending gives BIOMETRY.
                if (state.isDeviceNamePending) {
                    val eitherResult = WorkIdUseCase.Request.GetDeviceName().process(workIdUseCase)

                    when (eitherResult) {
                        is Either.Success -> {
                            val deviceName = eitherResult.value
                            // Stores the name read from the use case together with the screen
                            // change.
                            setState(state.copy(nextScreen = DEVICE_NAME, deviceName = deviceName))
                        }
                        is Either.Failure -> {
                            val throwable = eitherResult.exception
                            // skip the device name step
                            if (state.isFingerprintPending) {
                                setState(state.copy(nextScreen = BIOMETRY))
                            } else {
                                setState(state.copy(nextScreen = DONE))
                            }
                        }
                    }
                } else {
                    if (state.isFingerprintPending) {
                        setState(state.copy(nextScreen = BIOMETRY))
                    } else {
                        setState(state.copy(nextScreen = DONE))
                    }
                }
            }

            is ActivationViewEvent.CreateTwoFaToken -> {
                // Two-factor setup ends here. Success goes straight to DONE with no device-name or
                // biometry step, matching the TWOFA list in getFromState.
                setState(state.copy(error = null))

                increaseWorkInProgress(state)
                val eitherResult = IdAppUseCase.Request.CreateTwoFaToken(event.twoFaToken).process(idAppUseCase)
                setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))

                when (eitherResult) {
                    is Either.Success -> {
                        setState(state.copy(nextScreen = DONE))
                    }
                    is Either.Failure -> {
                        val throwable = eitherResult.exception
                        setState(state.copy(error = throwable))
                    }
                }

            }

            is ActivationViewEvent.SetDeviceName -> {
                // The name is stored before the update, so it stays in state even if the update
                // fails.
                setState(state.copy(deviceName = event.deviceName, error = null))
                increaseWorkInProgress(state)

                val eitherResult = WorkIdUseCase.Request.UpdateDeviceName(deviceName = event.deviceName).process(workIdUseCase)
                setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))

                when (eitherResult) {
                    is Either.Success -> {

                        // The same fingerprint check as in PrivateOrWorkActivationDone picks
                        // BIOMETRY or DONE.
                        if (state.isFingerprintPending) {
                            setState(state.copy(nextScreen = BIOMETRY))
                        } else {
                            setState(state.copy(nextScreen = DONE))
                        }
                    }
                    is Either.Failure -> {
                        val throwable = eitherResult.exception
                        setState(state.copy(error = throwable))
                    }
                }
            }

            is BaseViewModel.ForceRefresh -> {
                // Only bumps the counter, which makes the new State unequal to the old one even
                // though nothing else changed.
                setState(state.copy(forceRefreshCounter = state.forceRefreshCounter + 1))
            }

            else -> {
                // Any event type not handled above throws IllegalStateException.
                error("ActivationViewModel: Unknown event: $event")
            }
        }
    }


    // Stores the throwable as the current error, the same way the handlers record failures.
    override fun onError(throwable: Throwable) {
        setState(state.copy(error = throwable))
    }

    // Named apart from the state property's own setter, which has the same JVM signature
    @JvmName("updateState")
    fun setState(state: State) {
        // Assigns through the property's private setter; every handler writes state through this
        // method.
        this.state = state
    }
}
