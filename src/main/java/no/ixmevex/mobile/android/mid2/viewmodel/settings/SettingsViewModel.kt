/*
 * Builds the settings screen's State from two use cases, driven by events. Construction sends
 * three events, and onEach runs each event's request and copies its success value or its error
 * into State. Every assignment to state is logged and posted to stateLiveData. Only the offline
 * flag stays live: a coroutine collects the app-state flow and rewrites it on each emission.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.settings

import androidx.lifecycle.viewModelScope
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.d
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

class SettingsViewModel(
    private val idAppUseCase: IdAppUseCase,
    private val workIdUseCase: WorkIdUseCase
) : BaseViewModel<SettingsViewModel.State>() {

    /**
     * Each assignment is logged and posted, even when the new State equals the old one; postValue
     * lets onEach and the flow collector assign from any thread.
     */
    override var state: State by Delegates.observable(State()) { prop, _, newState ->
        d(getLog(prop.name, "New state: $newState"))

        stateLiveData.postValue(newState)
    }

    init {
        sendEvent(SettingsViewEvent.GetTwoFaActivated)
        sendEvent(SettingsHelpViewModelEvent.GetOfflineStateFlow)
        sendEvent(SettingsHelpViewModelEvent.IsAuthenticatorPresent)
    }

    fun setState(any: Any) {
        // The argument must be a State, or the cast throws ClassCastException.
        state = any as State
    }

    override fun onError(throwable: Throwable) {
        state = state.copy(
            error = throwable
        )
    }

    override suspend fun onEach(event: Event) {
        d(getLog("onEach", event.toString()))
        // Each branch copies the state as it is at that moment, so fields set by earlier events
        // survive; an event of any other type throws.
        when (event) {
            is SettingsHelpViewModelEvent.GetOfflineStateFlow -> {
                when (val result = IdAppUseCase.Request.GetAppStateFlow().process(idAppUseCase)) {
                    is Either.Success -> {
                        val appFlow = result.value
                        // Collection outlives this call and runs until viewModelScope is
                        // cancelled; for example, State(isTwoFaActivated = true) plus an emission
                        // with isOffline = true gives State(isOffline = true, isTwoFaActivated =
                        // true).
                        viewModelScope.launch(exceptionHandler) {
                            appFlow.collect { setState(state.copy(isOffline = it.isOffline)) }
                        }
                    }
                    is Either.Failure -> setState(state.copy(error = result.exception))
                }
            }
            is SettingsHelpViewModelEvent.IsAuthenticatorPresent -> {
                when (val result = WorkIdUseCase.Request.IsAuthenticatorPresent().process(workIdUseCase)) {
                    is Either.Success -> setState(state.copy(isAuthenticatorPresent = result.value))
                    is Either.Failure -> setState(state.copy(error = result.exception))
                }
            }
            is SettingsViewEvent.GetTwoFaActivated -> {
                when (val result = IdAppUseCase.Request.IsTwoFaActivated().process(idAppUseCase)) {
                    is Either.Success -> setState(state.copy(isTwoFaActivated = result.value))
                    is Either.Failure -> setState(state.copy(error = result.exception))
                }
            }
            else -> throw IllegalStateException("SettingsHelpViewModel: Unknown event: $event")
        }
    }

    sealed class SettingsHelpViewModelEvent : BaseViewModel.Event {
        object GetOfflineStateFlow : SettingsHelpViewModelEvent()
        object IsAuthenticatorPresent : SettingsHelpViewModelEvent()

        override fun toString(): String = this::class.java.simpleName
    }


    /**
     * Every flag is false and error is null until a result arrives; a later error replaces an
     * earlier one.
     */
    data class State(
        val isOffline: Boolean = false,
        val isAuthenticatorPresent: Boolean = false,
        val isTwoFaActivated: Boolean = false,
        val error: Throwable? = null
    )
}
