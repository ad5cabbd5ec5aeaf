/*
 * Drives the screen where a user answers an incoming private-ID request: it takes view events and
 * its own follow-up events in onEach, calls the private-ID and ID-app use cases, and folds each
 * result into one immutable State. Every assignment to state goes through the observable delegate,
 * which logs it, checks the work counter and posts it to the live data. Opening a request resets
 * the state and then checks activation and, when that succeeds, loads the name; the user then
 * accepts or denies. Committing first picks fingerprint or PIN, and then confirms with the chosen
 * method.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.push

import kotlin.properties.Delegates
import no.ixmevex.mobile.android.mid2.domain.model.PinBlockedError
import no.ixmevex.mobile.android.mid2.domain.model.PrivateIdRequest
import no.ixmevex.mobile.android.mid2.domain.model.UnknownFailure
import no.ixmevex.mobile.android.mid2.domain.model.WrongPin
import no.ixmevex.mobile.android.mid2.domain.model.WrongPinLastAttempt
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.log
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

class PushPrivateViewModel(
    private val privateIdUseCase: PrivateIdUseCase,
    private val idAppUseCase: IdAppUseCase
) : BaseViewModel<PushPrivateViewModel.State>() {
    /**
     * Three-valued so the UI can tell "not checked yet" (UNDEFINED, the default) apart from a
     * checked answer.
     */
    enum class Activated { UNDEFINED, YES, NO; }

    /**
     * Screen state, replaced as a whole through copy on each change; defaults describe a fresh
     * screen with no request, no prompts and no errors.
     */
    data class State(
        val privateIdRequest: PrivateIdRequest = PrivateIdRequest.EMPTY,
        val isPrivateIdActivated: Activated = Activated.UNDEFINED,
        val privateIdName: String = "",
        val requestPin: Boolean = false,
        val requestFingerprint: Boolean = false,
        val wrongPin: Boolean = false,
        val wrongPinLastAttempt: Boolean = false,
        val pinBlocked: Boolean = false,
        val workInProgressCounter: Int = 0,
        val error: Throwable? = null
    )

    /**
     * Follow-up events the view model sends to itself with sendEvent; both are handled in onEach
     * next to the view events.
     */
    sealed class PushPrivateViewModelEvent : Event {
        object GetPrivateIdActivated : PushPrivateViewModelEvent()
        object GetPrivateIdName : PushPrivateViewModelEvent()

        /**
         * Gives the bare class name, such as GetPrivateIdName, so the onEach log line stays short.
         */
        override fun toString(): String = this.javaClass.simpleName
    }

    // Every change is logged, validated and published to the state live data
    override var state: State by Delegates.observable(State()) { property, _, newValue ->
        log(getLog(property.name, "New state: $newValue"))
        // The observable callback runs after the field has already changed, so a negative counter
        // is stored and logged, but this throws before it is posted to observers.
        require(newValue.workInProgressCounter >= 0) { "workInProgressCounter < 0" }
        // postValue can be called from any thread; values posted in quick succession may reach
        // observers as only the last one. For example, a counter going 0, 1, 0 may never show 1.
        stateLiveData.postValue(newValue)
    }

    /**
     * Copies the given snapshot, so the caller must pass the current state, or changes made since
     * that snapshot are lost.
     */
    fun increaseWorkInProgress(state: State) {
        this.state = state.copy(workInProgressCounter = state.workInProgressCounter + 1)
    }

    /**
     * Must pair with an earlier increase; one extra call drives the counter below zero and trips
     * the require in the state delegate.
     */
    private fun decreaseWorkInProgress(state: State) {
        this.state = state.copy(workInProgressCounter = state.workInProgressCounter - 1)
    }

    override fun onError(throwable: Throwable) {
        // Keeps every other field and overwrites any earlier error.
        state = state.copy(error = throwable)
    }

    override suspend fun onEach(event: Event) {
        // Events print readable names: the follow-up events through their toString override.
        log(getLog("onEach", event.toString()))
        when (event) {
            is PushPrivateViewEvent.OpenRequest -> {
                // Reset state except privateIdRequest
                state = PushPrivateViewModel.State().copy(
                    privateIdRequest = event.privateIdRequest
                )
                // The activation check runs as its own event whether or not the pending request
                // has to be fetched below.
                sendEvent(PushPrivateViewModelEvent.GetPrivateIdActivated)
                // A request with an empty or whitespace-only assignment JSON is treated as
                // incomplete, and the full pending request is fetched to replace it. Otherwise the
                // request passed in is used as it is.
                if (state.privateIdRequest.assignmentJson.isBlank()) {
                    increaseWorkInProgress(state)
                    privateIdUseCase.process(
                        PrivateIdUseCase.Request.GetPendingRequest(
                            state.privateIdRequest
                        )
                    ).also {
                        // Reads the current state after the call returns, so the counter goes back
                        // to its value before the call (0 to 1 to 0) before the result is applied.
                        decreaseWorkInProgress(state)
                    }.apply {
                        when (this) {
                            is Either.Failure -> {
                                state = state.copy(error = exception)
                            }
                            is Either.Success -> {
                                state = state.copy(privateIdRequest = value)
                            }
                        }
                    }
                }
            }
            is PushPrivateViewModelEvent.GetPrivateIdActivated -> {
                // Both a failed call and a "not activated" answer end in UnknownFailure.
                privateIdUseCase.process(PrivateIdUseCase.Request.IsPrivateIdActivated()).apply {
                    when (this) {
                        is Either.Failure -> {
                            state = state.copy(
                                error = UnknownFailure
                            )
                        }
                        is Either.Success -> {
                            if (value) {
                                // The name is loaded only once activation is confirmed.
                                sendEvent(PushPrivateViewModelEvent.GetPrivateIdName)
                                state = state.copy(
                                    isPrivateIdActivated = Activated.YES
                                )
                            } else {
                                state = state.copy(
                                    error = UnknownFailure
                                )
                            }
                        }
                    }
                }
            }
            is PushPrivateViewModelEvent.GetPrivateIdName -> {
                // A failure here is ignored on purpose, and privateIdName keeps its empty default.
                privateIdUseCase.process(PrivateIdUseCase.Request.GetPrivateIdName()).apply {
                    when (this) {
                        is Either.Success -> {
                            state = state.copy(privateIdName = value)
                        }
                        is Either.Failure -> {}
                    }
                }
            }
            is PushPrivateViewEvent.DenyRequest -> {
                // Same in-flight pattern as opening: count up, call, count down, then apply the
                // result.
                increaseWorkInProgress(state)
                privateIdUseCase.process(
                    PrivateIdUseCase.Request.CancelRequest(
                        state.privateIdRequest
                    )
                ).also {
                    decreaseWorkInProgress(state)
                }.apply {
                    when (this) {
                        is Either.Failure -> {
                            state = state.copy(error = exception)
                        }
                        is Either.Success -> {
                            // The cancelled request returned by the use case replaces the one
                            // shown.
                            state = state.copy(
                                privateIdRequest = value
                            )
                        }
                    }
                }
            }
            is PushPrivateViewEvent.AcceptRequest -> {
                // Accepting only marks the request PENDING locally and calls no use case. The
                // actual commit happens in the later commit and confirm events.
                val localState = state.privateIdRequest.copy(status = PrivateIdRequest.Status.PENDING)
                state = state.copy(privateIdRequest = localState)
            }
            is PushPrivateViewEvent.ClearPinError -> {
                state = state.copy(wrongPin = false, wrongPinLastAttempt = false)
            }
            is PushPrivateViewEvent.CommitRequest -> {
                // Fingerprint is considered only if the user asked for it, and the request is an
                // auth operation that allows fingerprint. Any false gives useFingerprint = false.
                val useFingerprint = event.useFingerprint && state.privateIdRequest.let {
                    it.isAuthOperation() && it.isFingerprintAllowed
                }

                privateIdUseCase.process(
                    PrivateIdUseCase.Request.IsBiometryOperationAvailable(useFingerprint)
                ).also {
                    // Earlier PIN error flags are cleared as soon as the check returns, whatever
                    // its result.
                    state = state.copy(wrongPin = false, wrongPinLastAttempt = false)
                }.apply {
                    // Only Success(true) opens the fingerprint prompt. Success(false) or any
                    // failure falls back to the PIN prompt.
                    if (this is Either.Success && value) {
                        state = state.copy(
                            requestFingerprint = true
                        )
                    } else {
                        state = state.copy(
                            requestPin = true
                        )
                    }
                }
            }
            is PushPrivateViewEvent.CancelFingerprintRequest -> {
                // Leaving the fingerprint prompt switches straight to PIN entry with clean error
                // flags.
                state = state.copy(
                    requestPin = true,
                    requestFingerprint = false,
                    wrongPin = false,
                    wrongPinLastAttempt = false
                )
            }
            is PushPrivateViewEvent.ConfirmRequestWithPin -> {
                // Flags are cleared first, so a second wrong PIN in a row is still posted as a new
                // change.
                state = state.copy(wrongPin = false, wrongPinLastAttempt = false, pinBlocked = false)
                increaseWorkInProgress(state)
                privateIdUseCase.process(
                    PrivateIdUseCase.Request.CommitRequestWithPin(
                        state.privateIdRequest,
                        event.pin
                    )
                ).also {
                    decreaseWorkInProgress(state)
                }.apply {
                    when (this) {
                        is Either.Failure -> {
                            when (exception) {
                                is WrongPin -> {
                                    // For WrongPin, WrongPinLastAttempt and PinBlockedError,
                                    // requestPin stays true and the PIN screen stays open to show
                                    // the flag.
                                    state = state.copy(wrongPin = true)
                                }
                                is WrongPinLastAttempt -> {
                                    state = state.copy(wrongPinLastAttempt = true)
                                }
                                is PinBlockedError -> {
                                    state = state.copy(pinBlocked = true)
                                }
                                else -> {
                                    // Any other failure closes PIN entry and records the error.
                                    state = state.copy(
                                        requestPin = false,
                                        error = exception
                                    )
                                }
                            }
                        }
                        is Either.Success -> {
                            state = state.copy(
                                privateIdRequest = value
                            )
                            // The successful-event count is raised only after a confirmed commit;
                            // its result is not checked.
                            idAppUseCase.process(IdAppUseCase.Request.IncreaseSuccessfulEventCount())
                        }
                    }
                }
            }
            is PushPrivateViewEvent.ConfirmRequestWithFingerprint -> {
                // The fingerprint prompt is hidden before the commit starts.
                state = state.copy(
                    requestFingerprint = false
                )
                increaseWorkInProgress(state)
                privateIdUseCase.process(
                    PrivateIdUseCase.Request.CommitRequestWithBiometry(
                        state.privateIdRequest
                    )
                ).also {
                    decreaseWorkInProgress(state)
                }.apply {
                    when (this) {
                        is Either.Failure -> {
                            // A failed biometric commit records the error only; it does not fall
                            // back to PIN.
                            state = state.copy(
                                error = exception
                            )
                        }
                        is Either.Success -> {
                            state = state.copy(
                                privateIdRequest = value
                            )
                            idAppUseCase.process(IdAppUseCase.Request.IncreaseSuccessfulEventCount())
                        }
                    }
                }
            }
            else -> {
                // Events this view model does not handle end processing with an exception.
                throw IllegalStateException("PushPrivateViewModel: Unknown event: $event")
            }
        }
    }
}
