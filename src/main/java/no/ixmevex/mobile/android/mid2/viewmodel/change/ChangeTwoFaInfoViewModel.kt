/*
 * Turns token events into state by sending requests through the use case. Every state assignment
 * goes through the observable delegate, which logs it, rejects a negative work counter and
 * publishes it to stateLiveData. The work counter rises before each request and falls after it, so
 * it stays above zero while a call runs.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.change

import kotlin.properties.Delegates

import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.d
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

class ChangeTwoFaInfoViewModel(private val idAppUseCase: IdAppUseCase) : BaseViewModel<ChangeTwoFaInfoViewModel.State>() {

    data class State(
            val twoFaToken: TwoFaToken = TwoFaToken.EMPTY,
            val isLabelUpdated: Boolean = false,
            val workInProgressCounter: Int = 0,
            val error: Throwable? = null,
            val forceRefreshCounter: Long = 0
    )

    override var state: State by Delegates.observable(State()) { prop, old, new ->
        d(getLog(prop.name, "New state: $new"))
        /**
         * Each decrease must follow a matching increase, or the counter drops below zero here.
         */
        if (new.workInProgressCounter < 0)
            throw IllegalArgumentException("workInProgressCounter < 0")

        stateLiveData.value = new
    }

    /**
     * Copies the receiver rather than rereading state, so callers pass the current state; a
     * counter of 0 becomes 1.
     */
    fun State.increaseWorkInProgress() {
        state = copy(workInProgressCounter = workInProgressCounter + 1)
    }

    private fun State.decreaseWorkInProgress() {
        state = copy(workInProgressCounter = workInProgressCounter - 1)
    }

    override suspend fun onEach(event: BaseViewModel.Event) {
        d(getLog("onEach", event.toString()))
        when (event) {
            is ChangeTwoFaInfoEvent.GetTwoFaToken -> {
                state.increaseWorkInProgress()
                val either = IdAppUseCase.Request.GetTwoFaToken(event.twoFaTokenId)
                        .process(idAppUseCase)
                state.decreaseWorkInProgress()
                // A null success value falls back to TwoFaToken.EMPTY; a failure keeps the
                // previous token and records the error.
                when (either) {
                    is Either.Success -> state = state.copy(twoFaToken = either.value ?: TwoFaToken.EMPTY)
                    is Either.Failure -> state = state.copy(error = either.exception)
                }
            }

            is ChangeTwoFaInfoEvent.UpdateTwoFaLabel -> {
                // Clears any earlier error first so a stale failure does not show while the rename
                // runs.
                state = state.copy(error = null)
                state.increaseWorkInProgress()
                val either = IdAppUseCase.Request.UpdateTwoFaLabel(event.twoFaTokenId, event.label)
                        .process(idAppUseCase)
                state.decreaseWorkInProgress()
                when (either) {
                    is Either.Failure -> state = state.copy(error = either.exception)
                    is Either.Success -> state = state.copy(isLabelUpdated = true)
                }
            }

            is BaseViewModel.ForceRefresh -> {
                // The counter makes the new state differ from the old one even when nothing else
                // changed.
                state = state.copy(forceRefreshCounter = state.forceRefreshCounter + 1)
            }

            else -> throw IllegalStateException("ChangeTwoFaInfoViewModel: Unknown event: $event")

        }
    }

    override fun onError(throwable: Throwable) {
        // Records the error in state; the work counter is left as it was.
        state = state.copy(error = throwable)
    }
}
