/*
 * Holds the state of a device-name settings screen and changes it from events handled in onEach.
 * GetDeviceName loads the stored name through WorkIdUseCase, and SetDeviceName shows and saves a
 * new one. Every change goes through setState into the observable state, whose callback logs it,
 * checks it and publishes it to stateLiveData.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.settings

import kotlin.properties.Delegates

import no.ixmevex.mobile.android.mid2.domain.model.DeviceName
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.d
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

class SettingsDeviceNameViewModel(
    private val workIdUseCase: WorkIdUseCase
) : BaseViewModel<SettingsDeviceNameViewModel.State>() {

    data class State(
        val deviceName: DeviceName = DeviceName.EMPTY,
        val isDeviceNameUpdated: Boolean = false,
        val workInProgressCounter: Int = 0, // Set to > 0 to indicate that domain is busy
        val error: Throwable? = null,
        val forceRefreshCounter: Long = 0 // To be able to force a refresh (and a redraw)
    )

    override var state: State by Delegates.observable(State()) { prop, _, new ->
        d(getLog(prop.name, "New state: $new"))
        /**
         * The observable callback runs after the new value is stored, so when this throws the
         * negative counter is already in state but never reaches stateLiveData.
         */
        if (new.workInProgressCounter < 0) { throw IllegalArgumentException("workInProgressCounter < 0") }
        stateLiveData.value = new
    }
        private set

    init {
        // Queued at construction, so the name loads without the screen asking; the GetDeviceName
        // branch of onEach handles it.
        sendEvent(SettingsDeviceNameViewModelEvent.GetDeviceName)
    }

    /**
     * Goes through setState, so the copy replaces the view model's state and passes the observable
     * checks.
     */
    fun State.increaseWorkInProgress() = setState(copy(workInProgressCounter = this.workInProgressCounter + 1))

    private fun State.decreaseWorkInProgress() = setState(copy(workInProgressCounter = this.workInProgressCounter - 1))

    override suspend fun onEach(event: Event) {
        d(getLog("onEach", event.toString()))
        when (event) {
            is SettingsDeviceNameViewModelEvent.GetDeviceName -> {
                state.increaseWorkInProgress()
                val result: Either<Throwable, DeviceName> = WorkIdUseCase.Request.GetDeviceName().process(workIdUseCase)
                // This reads state again after the suspending call, so changes made meanwhile are
                // kept; the counter goes 0 to 1 during the call and back to 0.
                state.decreaseWorkInProgress()
                when (result) {
                    is Either.Failure -> setState(state.copy(error = result.exception))
                    is Either.Success -> setState(state.copy(deviceName = result.value))
                }
            }
            is SettingsDeviceNameViewEvent.SetDeviceName -> {
                // The new name is shown before saving and any old error is cleared, so a failed
                // save leaves the new name shown beside the error.
                setState(state.copy(deviceName = event.deviceName, error = null))
                state.increaseWorkInProgress()
                val result: Either<Throwable, Unit> = WorkIdUseCase.Request
                    .UpdateDeviceName(event.deviceName)
                    .process(workIdUseCase)
                state.decreaseWorkInProgress()

                when (result) {
                    is Either.Failure -> setState(state.copy(error = result.exception))
                    is Either.Success -> setState(state.copy(isDeviceNameUpdated = true))
                }
            }
            is BaseViewModel.ForceRefresh -> {
                // Triggering a StateLiveData refresh by changing the value of forceRefreshCounter
                setState(state.copy(forceRefreshCounter = state.forceRefreshCounter + 1))
            }
            else -> { throw IllegalStateException("SettingsDeviceNameViewModel: Unknown event: $event") }
        }
    }

    override fun onError(throwable: Throwable) {
        state = state.copy(error = throwable)
    }

    fun setState(new: Any) {
        // Anything that is not a State makes this cast throw ClassCastException.
        state = new as State
    }

    sealed class SettingsDeviceNameViewModelEvent : Event {
        /**
         * The simple class name keeps onEach's log line short, for example "GetDeviceName".
         */
        override fun toString(): String = javaClass.simpleName
        object GetDeviceName : SettingsDeviceNameViewModelEvent()
    }
}
