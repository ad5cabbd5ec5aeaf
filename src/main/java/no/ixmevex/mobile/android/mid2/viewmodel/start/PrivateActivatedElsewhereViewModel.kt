/*
 * Handles the activated-elsewhere screen. RemovePrivateId removes the private id through
 * PrivateIdUseCase, and on success sends the GetWorkIdActivated event, which asks WorkIdUseCase
 * whether a work id is active. The answer sets either isRestartApp or isResetApp, which the screen
 * reads from State. A removal failure goes to the error field.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.start

import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.d
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

class PrivateActivatedElsewhereViewModel(
    private val privateIdUseCase: PrivateIdUseCase,
    private val workIdUseCase: WorkIdUseCase
) : BaseViewModel<PrivateActivatedElsewhereViewModel.State>() {

    data class State(
        val isRestartApp: Boolean = false,
        val isResetApp: Boolean = false,
        val workInProgressCounter: Int = 0,
        val error: Throwable? = null
    )

    /**
     * Each assignment passes through the observable delegate, which logs the state, validates the
     * counter and posts it. The private setter means only this class changes state.
     */
    override var state by PrivateActivatedElsewhereStateObservable(State(), this)
        private set

    sealed class PrivateActivatedElsewhereViewModelEvent : BaseViewModel.Event {
        override fun toString(): String = javaClass.simpleName
        object GetWorkIdActivated : PrivateActivatedElsewhereViewModelEvent()
    }

    override suspend fun onEach(event: Event) {
        d(getLog("onEach", "$event"))

        when (event) {
            is PrivateActivatedElsewhereViewEvent.RemovePrivateId -> {
                // The counter is raised before the suspending call so observers can show work in
                // progress while it runs.
                state = state.copy(workInProgressCounter = state.workInProgressCounter + 1)

                val removeResult = PrivateIdUseCase.Request.RemovePrivateId(false).process(privateIdUseCase)

                // The counter is lowered before the result is checked, so the failure path also
                // brings it back, for example from 1 to 0.
                state = state.copy(workInProgressCounter = state.workInProgressCounter - 1)
                if (removeResult is Either.Failure) {
                    onError(removeResult.exception)
                    return
                }
                // This line is reached only when removal succeeded. The GetWorkIdActivated branch
                // below performs the work-id check.
                sendEvent(PrivateActivatedElsewhereViewModelEvent.GetWorkIdActivated)

            }

            is PrivateActivatedElsewhereViewModelEvent.GetWorkIdActivated -> {
                when (val result = WorkIdUseCase.Request.IsWorkIdActivated().process(workIdUseCase)) {
                    is Either.Success -> {
                        // A true result means a work id is active, so the app restarts. A false
                        // result sets isResetApp instead. A failed check also falls back to
                        // restart.
                        state = if (result.value) state.copy(isRestartApp = true) else state.copy(isResetApp = true)
                    }
                    is Either.Failure -> state = state.copy(isRestartApp = true)
                }
            }

            else -> throw IllegalStateException("PrivateActivatedElsewhereViewModel: Unknown event: $event")
        }
    }

    override fun onError(throwable: Throwable) {
        state = state.copy(error = throwable)
    }
}
