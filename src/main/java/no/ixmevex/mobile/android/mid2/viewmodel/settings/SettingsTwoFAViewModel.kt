/*
 * Runs a settings screen for two-factor tokens. It loads whether 2FA is activated and when the
 * last backup was made, writes a backup file of the token list using a password, and imports
 * tokens from a chosen backup file. Each event arrives in onEach, calls an IdAppUseCase request or
 * a helper, and stores a copied State through setState. workInProgressCounter goes up before a
 * backup or import and down before its result or error is stored.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.settings

import java.io.File
import java.time.ZonedDateTime
import kotlin.properties.Delegates
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.backupTwoFA
import no.ixmevex.mobile.android.mid2.helpers.d
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.getTwoFAFromBackup
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

class SettingsTwoFAViewModel(private val idAppUseCase: IdAppUseCase) : BaseViewModel<SettingsTwoFAViewModel.State>() {
    /**
     * backupCompleted and importCompleted are one-shot results that are reset to false when their
     * operation starts. error is also cleared before most operations.
     */
    data class State(
        val isFromActivation: Boolean = false,
        val isTwoFaActivated: Boolean = false,
        val lastBackupTime: ZonedDateTime? = null,
        val backupFile: File? = null,
        val backupCompleted: Boolean = false,
        val importCompleted: Boolean = false,
        val workInProgressCounter: Int = 0,
        val error: Throwable? = null,
        val forceRefreshCounter: Long = 0L,
    )

    sealed class SettingsTwoFAViewModelEvent : Event {
        override fun toString(): String {
            return this::class.java.simpleName
        }

        object GetTwoFaActivated : SettingsTwoFAViewModelEvent()
    }

    /**
     * On every assignment the new state is logged, and the counter is checked to be non-negative,
     * which throws IllegalArgumentException otherwise. The state is then sent with postValue.
     * Quick successive assignments may reach observers only as the latest one.
     */
    override var state: State by Delegates.observable(State()) { prop, _, newVal ->
        d(getLog(prop.name, "New state: $newVal"))
        require(newVal.workInProgressCounter >= 0) { "workInProgressCounter < 0" }
        stateLiveData.postValue(newVal)
    }
        private set

    /**
     * The cast throws ClassCastException for anything that is not a State.
     */
    fun setState(state: Any) {
        this.state = state as State
    }

    /**
     * Builds from the state passed in, so callers pass the current state right after their
     * previous setState.
     */
    fun increaseWorkInProgress(state: State) {
        setState(
            state.copy(
                workInProgressCounter = state.workInProgressCounter + 1
            )
        )
    }

    init {
        // Queued at construction so the activation flag is loaded without any action from the
        // view.
        sendEvent(SettingsTwoFAViewModelEvent.GetTwoFaActivated)
    }

    override suspend fun onEach(event: Event) {
        d(getLog("onEach", event.toString()))
        when (event) {
            is SettingsTwoFAViewModelEvent.GetTwoFaActivated -> {
                val response = IdAppUseCase.Request.IsTwoFaActivated().process(idAppUseCase)
                when (response) {
                    is Either.Failure -> setState(state.copy(error = response.exception))
                    is Either.Success -> setState(state.copy(isTwoFaActivated = response.value))
                }
            }
            is SettingsTwoFAViewEvent.IsFromActivation -> {
                setState(state.copy(isFromActivation = true))
            }
            is SettingsTwoFAViewEvent.GetLastBackupTime -> {
                // Clears a stale error before the request, so a later failure is not confused with
                // an old one.
                setState(state.copy(error = null))
                val response = IdAppUseCase.Request.GetLastBackupTime().process(idAppUseCase)
                when (response) {
                    is Either.Failure -> setState(state.copy(error = response.exception))
                    is Either.Success -> {
                        // The epoch value stands for no recorded backup
                        if (response.value != null && response.value.compareTo(ZonedDateTime.parse("1970-01-01T00:00:00Z")) != 0) {
                            // A null or epoch value leaves any earlier lastBackupTime unchanged.
                            // For example, a reply of 1970-01-01T00:00Z compares equal to 0 and is
                            // skipped.
                            setState(state.copy(lastBackupTime = response.value))
                        }
                    }
                }
            }
            is SettingsTwoFAViewEvent.BackupTwoFa -> {
                // Clears the previous file and completion flag so the view does not act on an old
                // backup again.
                setState(state.copy(backupFile = null, backupCompleted = false, error = null))
                increaseWorkInProgress(state)
                val tokens = IdAppUseCase.Request.GetTwoFaTokenList().process(idAppUseCase)
                when (tokens) {
                    is Either.Failure -> {
                        // The counter is lowered before the error is stored, so each setState
                        // copies the latest state. For example, a counter of 1 drops to 0 and then
                        // error is added.
                        setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))
                        setState(state.copy(error = tokens.exception))
                    }
                    is Either.Success -> {
                        // Context and password come from the event, and the token list comes from
                        // the use case.
                        val response = backupTwoFA(event.context, event.password, tokens.value)
                        setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))
                        when (response) {
                            is Either.Failure -> setState(state.copy(error = response.exception))
                            is Either.Success -> setState(state.copy(backupFile = response.value))
                        }
                    }
                }
            }
            is SettingsTwoFAViewEvent.BackupDone -> {
                // Only records the time through the use case. lastBackupTime in State is refreshed
                // only by a later GetLastBackupTime event.
                val response = IdAppUseCase.Request.SetLastBackupTime().process(idAppUseCase)
                when (response) {
                    is Either.Failure -> setState(state.copy(error = response.exception))
                    is Either.Success -> setState(state.copy(backupCompleted = true))
                }
            }
            is SettingsTwoFAViewEvent.ImportTwoFa -> {
                setState(state.copy(importCompleted = false, error = null))
                increaseWorkInProgress(state)
                // Reads and unlocks the tokens from the file at importFileUri with the event's
                // password, before handing them to the use case.
                val tokens = getTwoFAFromBackup(event.context, event.importFileUri, event.password)
                when (tokens) {
                    is Either.Failure -> {
                        setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))
                        setState(state.copy(error = tokens.exception))
                    }
                    is Either.Success -> {
                        val response = IdAppUseCase.Request.ImportTwoFaTokens(tokens.value).process(idAppUseCase)
                        setState(state.copy(workInProgressCounter = state.workInProgressCounter - 1))
                        when (response) {
                            is Either.Failure -> setState(state.copy(error = response.exception))
                            is Either.Success -> setState(state.copy(importCompleted = true))
                        }
                    }
                }
            }
            else -> throw IllegalStateException("SettingsTwoFAViewModel: Unknown event: $event")
        }
    }

    /**
     * Stores the throwable but leaves workInProgressCounter as it is.
     */
    override fun onError(throwable: Throwable) = setState(state.copy(error = throwable))
}
