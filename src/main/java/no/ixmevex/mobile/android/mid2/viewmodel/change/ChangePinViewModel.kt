/*
 * Runs a change-PIN screen: ChangePinViewEvent values arrive through onEach, and each replaces the
 * immutable State via setState. The observable state property logs every new value, checks that
 * workInProgressCounter is not negative and publishes it on stateLiveData. SetCredentialId must
 * come first, since it starts a fresh State and the confirm step requires a non-null credentialId.
 * Old and new PINs are collected, and a confirmation that matches the new PIN sends the change to
 * PrivateIdUseCase for an empty credential id or to WorkIdUseCase otherwise. Failures become flags
 * on oldPin or the general error, and success sets isPinChanged.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.change

import kotlin.properties.Delegates
import no.ixmevex.mobile.android.mid2.domain.model.AccountLockedFailure
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.PinBlockedError
import no.ixmevex.mobile.android.mid2.domain.model.WrongPin
import no.ixmevex.mobile.android.mid2.domain.model.WrongPinFailure
import no.ixmevex.mobile.android.mid2.domain.model.WrongPinLastAttempt
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.d
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

class ChangePinViewModel(
    private val privateIdUseCase: PrivateIdUseCase,
    private val workIdUseCase: WorkIdUseCase
) : BaseViewModel<ChangePinViewModel.State>() {

     /**
      * observable runs its callback after the property has been assigned, so a failed counter
      * check leaves the new state stored but keeps it off stateLiveData; assigning LiveData value
      * requires the main thread.
      */
     override var state: State by Delegates.observable(State()) { prop, _, newState ->
            d(getLog(prop.name, "New state: $newState"))

            require (newState.workInProgressCounter >= 0) { "workInProgressCounter < 0" }
            stateLiveData.value = newState
        }
            private set

    /**
     * Counts up from the snapshot passed in, so passing an older state would drop any changes made
     * after it.
     */
    fun increaseWorkInProgress(state : State) =
        setState(state.copy(workInProgressCounter = state.workInProgressCounter + 1))

    override suspend fun onEach(event: BaseViewModel.Event) {
        d(getLog("onEach", event.toString()))

        return when (event) {

            is ChangePinViewEvent.SetCredentialId-> {
                val state = state
                // A new State resets the PINs, flags, error and counter to their defaults, so each
                // credential id starts a clean flow.
                setState(
                    State(
                        credentialId = event.credentialId,
                    )
                )
            }

            is ChangePinViewEvent.SetOldPin -> {
                setState(
                    state.copy(
                        oldPin = event.pin,
                    ))
            }

            is ChangePinViewEvent.SetNewPin -> {
                setState(
                    state.copy(
                        newPin = event.pin,
                    ))
            }

            is ChangePinViewEvent.ReEnterNewPin -> {
                // oldPin is kept, so only the new PIN and its confirmation have to be typed again.
                setState(
                    state.copy(
                        newPin = Pin.EMPTY,
                        confirmPin = Pin.EMPTY,
                    ))
            }

            is ChangePinViewEvent.SetConfirmPin -> {
                // A mismatch only flags the current confirmPin as wrong, discards the typed PIN
                // and sends no request.
                if (state.newPin != event.pin) {
                    setState(state.copy(confirmPin = state.confirmPin.copy (isWrong = true)))
                    return
                }

                setState(state.copy(confirmPin = event.pin))
                val credentialId = state.credentialId
                require(credentialId != null)
                // An empty credential id changes the private ID PIN, otherwise the work ID credential is updated
                if (credentialId.isNullOrEmpty()) {
                    setState(state.copy(wrongPinLastAttempt = false, error = null))
                    // Runs after the reset above and reads the updated state, so the cleared error
                    // is kept; the counter goes from 0 to 1 here and back to 0 after the call.
                    increaseWorkInProgress(state)

                    val request =
                        PrivateIdUseCase.Request.ChangePin(state.oldPin, state.newPin)
                    // Suspends until the use case returns an Either holding either a result or the
                    // exception used below.
                    val either = request.process(privateIdUseCase)
                    setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))
                    when (either) {
                        is Either.Failure -> {
                            // PIN-related failures stay on oldPin so the old-PIN field can show
                            // them; any other exception goes to error.
                            when (either.exception) {
                                is WrongPin -> setState(state.copy(oldPin = state.oldPin.copy(isWrong = true)))

                                is WrongPinLastAttempt -> setState(state.copy(oldPin = state.oldPin.copy(isWrong = true, isLastAttempt = true)))

                                is PinBlockedError -> setState(state.copy(oldPin = state.oldPin.copy(isBlocked = true)))

                                else -> setState(state.copy(error = either.exception))
                            }
                        }
                        is Either.Success -> setState(state.copy(isPinChanged = true))
                    }
                } else {
                    // Unlike the private ID path, only error is reset here.
                    setState(state.copy(error = null))
                    increaseWorkInProgress(state)

                    val request = WorkIdUseCase.Request.UpdateCredentialPin(
                        workIdCredentialId = credentialId,
                        oldPin = state.oldPin,
                        newPin = state.newPin)
                    val either = request.process(workIdUseCase)
                    setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))
                    when (either) {
                        is Either.Failure -> {
                            // WrongPinFailure carries an errorMessage that is copied onto oldPin
                            // together with the wrong flag.
                            when (val failure = either.exception) {

                                is WrongPinFailure -> setState(state.copy(oldPin = state.oldPin.copy(
                                    isWrong = true,
                                    errorMessage = failure.errorMessage,
                                )))

                                is AccountLockedFailure -> setState(state.copy(oldPin = state.oldPin.copy(
                                    isBlocked = true)))

                                else -> setState(state.copy(error = either.exception))
                            }
                        }
                        is Either.Success -> setState(state.copy(isPinChanged = true))
                    }
                }
            }

            else -> throw IllegalStateException("ChangePinViewModel: Unknown event: $event")
        }
    }

    fun setState(newState: Any) {
        state = newState as State
    }

    override fun onError(throwable: Throwable) {
        state = state.copy(error = throwable)
    }

    /**
     * workInProgressCounter counts change requests in flight, and isPinChanged turns true only
     * after a successful request.
     */
    data class State (
        val credentialId: String? = null,
        val oldPin: Pin = Pin.EMPTY,
        val newPin: Pin = Pin.EMPTY,
        val confirmPin: Pin = Pin.EMPTY,

        val wrongPinLastAttempt : Boolean = false,
        val isPinChanged : Boolean = false,

        val workInProgressCounter : Int = 0,
        val error: Throwable? = null,
    )
}
