/*
 * Turns self-service events into requests on PrivateIdUseCase and folds their outcomes into an
 * immutable State. Each handler clears the previous error and raises a work-in-progress counter
 * around the request. It then lowers the counter and stores either the returned URL or the
 * failure. Every assignment to state passes through StateObserver, which logs it and publishes it
 * to stateLiveData.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.selfservice

import com.elvishew.xlog.XLog
import no.ixmevex.mobile.android.mid2.helpers.getLog

import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

class SelfServiceViewModel(private val privateIdUseCase: PrivateIdUseCase) : BaseViewModel<SelfServiceViewModel.State>() {

    data class State(
            val privateChangePhoneBaseUrl: String = "",
            val privateUnblockPinBaseUrl: String = "",
            val workInProgressCounter: Int = 0,
            val error: Throwable? = null
    )

    /**
     * Delegating to StateObserver makes each assignment below a separate publication, so observers
     * see every intermediate copy, not only the final one.
     */
    override var state: State by StateObserver(State(), this)

    /**
     * Builds from the snapshot passed in rather than the property, so callers must pass the
     * current state or changes made since that snapshot are overwritten.
     */
    fun increaseWorkInProgress(state: State) {
        this.state = state.copy(workInProgressCounter = state.workInProgressCounter + 1)
    }

    /**
     * A result below zero makes StateObserver throw, so each decrease must follow a matching
     * increase.
     */
    private fun decreaseWorkInProgress(state: State) {
        this.state = state.copy(workInProgressCounter = state.workInProgressCounter - 1)
    }

    override fun onError(throwable: Throwable) {
        state = state.copy(error = throwable)
    }

    override suspend fun onEach(event: BaseViewModel.Event) {
        XLog.d(getLog("onEach", event.toString()))
        when(event) {
            is SelfServiceViewEvent.GetSelfServiceChangePhoneBaseUrl -> {
                // Clearing the old error first keeps a stale failure from showing while the new
                // request runs.
                state = state.copy(error = null)
                increaseWorkInProgress(state)
                val result = PrivateIdUseCase.Request.GetSelfServiceChangePhoneBaseUrl(
                        ssn = event.ssn,
                        internationalNumber = event.internationalNumber,
                        completeUrl = event.completeUrl
                ).process(privateIdUseCase)
                // Reads the property after the suspending call, so the counter goes 0 to 1 before
                // the request and back to 0 here, one publication before the URL or error is
                // stored.
                decreaseWorkInProgress(state)
                when (result) {
                    is Either.Success -> state = state.copy(privateChangePhoneBaseUrl = result.value)
                    is Either.Failure -> state = state.copy(error = result.exception)
                }
            }

            is SelfServiceViewEvent.GetSelfServiceUnblockPinBaseUrl -> {
                state = state.copy(error = null)
                increaseWorkInProgress(state)
                val result = PrivateIdUseCase.Request.GetSelfServiceUnblockPinBaseUrl(
                        completeUrl = event.completeUrl
                ).process(privateIdUseCase)
                decreaseWorkInProgress(state)
                when (result) {
                    is Either.Success -> state = state.copy(privateUnblockPinBaseUrl = result.value)
                    is Either.Failure -> state = state.copy(error = result.exception)
                }
            }

            else -> throw IllegalStateException("SelfServiceViewModel: Unknown event: $event")
        }
    }
}
