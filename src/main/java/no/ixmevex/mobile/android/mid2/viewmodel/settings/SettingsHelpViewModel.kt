/*
 * Loads help groups for the settings help screen and exposes progress, results and errors through
 * a single immutable State. The init block sends GetHelp. onEach handles GetHelp by raising
 * workInProgressCounter, asking idAppUseCase for help in the current language, lowering the
 * counter, and then storing either the list or the error. Every state assignment goes through the
 * observable delegate, which logs it, checks the counter and posts it to stateLiveData.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.settings

import kotlin.properties.Delegates

import no.ixmevex.mobile.android.mid2.data.helpers.LanguageHelper
import no.ixmevex.mobile.android.mid2.domain.model.HelpGroup
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.d
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

class SettingsHelpViewModel(
    val idAppUseCase: IdAppUseCase
): BaseViewModel<SettingsHelpViewModel.State>() {

    data class State(
        val helpGroupList: List<HelpGroup> = emptyList(),
        val workInProgressCounter: Int = 0,
        val error: Throwable? = null
    )

    // Every change is logged and published to stateLiveData
    override var state: State by Delegates.observable(
        State()
    ) { prop, _, newState ->
        d(getLog(prop.name, "New state: $newState"))
        /**
         * The observable callback runs after the new value is already stored, so a negative
         * counter leaves that state in place but throws before it is posted.
         */
        if (newState.workInProgressCounter < 0) throw IllegalArgumentException("workInProgressCounter < 0")
        stateLiveData.postValue(newState)
    }
        private set

    init {
        sendEvent(SettingsHelpViewModelEvent.GetHelp)
    }

    override suspend fun onEach(event: Event) {

        d(getLog("onEach", event.toString()))
        when (event) {
            is SettingsHelpViewModelEvent.GetHelp -> {
                // Incrementing before the call and decrementing after it keeps the counter above
                // zero while the request runs, e.g. 0 → 1 → 0 for a single request.
                state = state.copy(workInProgressCounter = state.workInProgressCounter + 1)
                val result = IdAppUseCase.Request.GetHelp(LanguageHelper.noLanguageOrDefault).process(idAppUseCase)
                state = state.copy(workInProgressCounter = state.workInProgressCounter - 1)
                when (result) {
                    is Either.Success -> {
                        state = state.copy(helpGroupList = result.value)
                    }
                    is Either.Failure -> {
                        // On failure, helpGroupList keeps its previous value and only error
                        // changes.
                        state = state.copy(error = result.exception)
                    }
                }
            }
            else -> throw IllegalStateException("SettingsHelpViewModel: Unknown event: $event")
        }
    }

    sealed class SettingsHelpViewModelEvent: BaseViewModel.Event {
        object GetHelp: SettingsHelpViewModelEvent()

        /**
         * Logs show the object's simple class name, e.g. "GetHelp".
         */
        override fun toString(): String = this::class.java.simpleName
    }

    override fun onError(throwable: Throwable) {
        state = state.copy(error = throwable)
    }

    fun setState(value: Any?) {
        // The cast is unchecked, so a null or non-State value throws ClassCastException.
        state = value as State
    }
}
