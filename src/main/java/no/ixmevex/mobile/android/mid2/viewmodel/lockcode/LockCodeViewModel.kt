/*
 * Handles lock-code events by removing the private ID or all work credentials through their use
 * cases, and publishes each step as State. Each branch raises workInProgressCounter before its use
 * case call and lowers it afterwards, so a positive count marks running work.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.lockcode

import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.helpers.d
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel
import kotlin.properties.Delegates

class LockCodeViewModel(
    private val privateIdUseCase: PrivateIdUseCase,
    private val workIdUseCase: WorkIdUseCase
) : BaseViewModel<LockCodeViewModel.State>() {

    /**
     * Runs after the new value is stored: logs it, rejects a negative counter, then publishes it
     * to stateLiveData, so a throw here leaves state set but not published.
     */
    override var state by Delegates.observable(initialValue = State()) { prop, _, newState ->
        d(getLog(prop.name, "New state: $newState"))
        if (newState.workInProgressCounter < 0) {
            throw IllegalArgumentException("workInProgressCounter < 0")
        }
        stateLiveData.value = newState
    }

    /**
     * Copies from the given state, not this.state, so callers should pass the current one.
     */
    fun increaseWorkInProgress(state: State) {
        this.state = state.copy(workInProgressCounter = state.workInProgressCounter + 1)
    }

    override suspend fun onEach(event: BaseViewModel.Event) {
        d(getLog("onEach", event.toString()))
        when (event) {

            is LockCodeViewEvent.RemovePrivateId -> {
                increaseWorkInProgress(state)

                PrivateIdUseCase.Request.RemovePrivateId(true).process(privateIdUseCase)

                state = state.copy(privateIdRemoved = true)
                // This is a separate assignment from the flag, so observers see two updates, e.g.
                // counter 1 with the flag set, then counter 0.
                state = state.copy(workInProgressCounter = state.workInProgressCounter - 1)
            }

            is LockCodeViewEvent.RemoveWorkIds -> {
                increaseWorkInProgress(state)
                WorkIdUseCase.Request.RemoveAllCredentials().process(workIdUseCase)
                state = state.copy(workIdsRemoved = true)
                state = state.copy(workInProgressCounter = state.workInProgressCounter - 1)
            }

            else -> {
                throw IllegalStateException("LockCodeViewModel: Unknown event: $event")
            }
        }
    }

    /**
     * Only records the throwable; the flags and the counter keep their values.
     */
    override fun onError(throwable: Throwable) {
        state = state.copy(error = throwable)
    }

    data class State(
        val privateIdRemoved: Boolean = false,
        val workIdsRemoved: Boolean = false,
        val workInProgressCounter: Int = 0,
        val error: Throwable? = null,
    )
}
