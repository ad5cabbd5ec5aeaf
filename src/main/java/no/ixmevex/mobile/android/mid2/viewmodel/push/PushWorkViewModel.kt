/*
 * Drives the screen for one work-ID request through the events handled in onEach. OpenRequest
 * resets the state, reads the activation flags, loads the request and the allowed credentials, and
 * starts collecting updates to the request. Assign, deny and commit events send changes through
 * WorkIdUseCase and then reload the request. Every state write goes through the observable
 * delegate, which logs it, checks the busy counter and posts it to the LiveData. Two jobs are
 * held: requestJob collects request updates and pendingPushJob times out the wait for a pending
 * push. Both are cancelled when a new request is opened.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.push

import androidx.lifecycle.viewModelScope
import kotlin.properties.Delegates
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import no.ixmevex.mobile.android.mid2.domain.model.AccountLockedFailure
import no.ixmevex.mobile.android.mid2.domain.model.Credential
import no.ixmevex.mobile.android.mid2.domain.model.GeneralId
import no.ixmevex.mobile.android.mid2.domain.model.WorkIdRequest
import no.ixmevex.mobile.android.mid2.domain.model.WrongPinFailure
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.log
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

/**
 * A work-ID request opened from its notification: the credentials allowed to answer it, the one chosen, the
 * assignment to this device (the server then pushes the request as pending with its challenges), and the
 * confirmation with PIN or fingerprint, or the denial.
 */
class PushWorkViewModel(
    private val workIdUseCase: WorkIdUseCase,
    private val privateIdUseCase: PrivateIdUseCase,
    private val idAppUseCase: IdAppUseCase
) : BaseViewModel<PushWorkViewModel.State>() {

    /**
     * UNDEFINED means the activation check failed, not that the ID is missing. See activated().
     */
    enum class Activated { UNDEFINED, YES, NO; }

    data class State(
        val workIdRequest: WorkIdRequest = WorkIdRequest.EMPTY,
        val selectedCredential: GeneralId = GeneralId.EMPTY,
        val allowedCredentials: List<GeneralId> = emptyList(),
        val notifySuspendedRevokedList: List<GeneralId> = emptyList(),
        val isPrivateIdActivated: Activated = Activated.UNDEFINED,
        val isWorkIdActivated: Activated = Activated.UNDEFINED,
        val workInProgressCounter: Int = 0,
        val waitingForPendingPush: Boolean = false,
        val isPendingPushTimeOut: Boolean = false,
        val requestPin: Boolean = false,
        val requestFingerprint: Boolean = false,
        val pinError: Boolean = false,
        val pinErrorMessage: String = "",
        val pinBlocked: Boolean = false,
        val error: Throwable? = null
    )

    /**
     * Every assignment posts to the LiveData, even an unchanged copy. postValue lets writes come
     * from any thread, though quick successive posts may reach observers only as the latest value.
     */
    override var state: State by Delegates.observable(State()) { property, _, newValue ->
        log(getLog(property.name, "New state: $newValue"))
        /**
         * The callback runs after the new value is stored, so if this check throws, the value is
         * kept but not posted. Each decrease must follow its matching increase.
         */
        require(newValue.workInProgressCounter >= 0) { "workInProgressCounter < 0" }
        stateLiveData.postValue(newValue)
    }

    /**
     * Collects request updates from the flow; it is replaced on each OpenRequest.
     */
    private var requestJob: Job? = null
    /**
     * The 30-second timer started by assignRequest. It is cancelled once the request turns pending
     * on this device.
     */
    private var pendingPushJob: Job? = null

    private fun increaseWorkInProgress() {
        state = state.copy(workInProgressCounter = state.workInProgressCounter + 1)
    }

    private fun decreaseWorkInProgress() {
        state = state.copy(workInProgressCounter = state.workInProgressCounter - 1)
    }

    override fun onError(throwable: Throwable) {
        state = state.copy(error = throwable)
    }

    override suspend fun onEach(event: Event) {
        log(getLog("onEach", event.toString()))
        when (event) {
            is PushWorkViewEvent.OpenRequest -> openRequest(event)
            is PushWorkViewEvent.SelectCredential -> {
                // An id that is not among the allowed credentials is ignored, and the selection
                // stays as it was.
                state.allowedCredentials.firstOrNull { it.id == event.credentialId }?.let {
                    state = state.copy(selectedCredential = it)
                }
            }
            is PushWorkViewEvent.SuspendedRevokedCredentialNotified -> {
                workIdUseCase.process(WorkIdUseCase.Request.SetSuspendedRevokedCredentialNotified(event.generalId.id))
                // List minus removes the first element equal to the notified one.
                state = state.copy(notifySuspendedRevokedList = state.notifySuspendedRevokedList - event.generalId)
            }
            is PushWorkViewEvent.AssignRequest -> assignRequest()
            is PushWorkViewEvent.DenyRequest -> {
                // A denial names no credential.
                updateRequest(WorkIdRequest.Status.denied, null)
            }
            is PushWorkViewEvent.ClearPinError -> {
                state = state.copy(pinError = false, pinErrorMessage = "")
            }
            is PushWorkViewEvent.CommitRequest -> {
                // Fingerprint only where the request allows it and the chosen credential holds a biometric token
                val credential = credential(state.selectedCredential.id)
                // Every condition must hold for fingerprint; otherwise the PIN is asked. If the
                // selected id is missing from the list, Credential.EMPTY is the one checked.
                state = if (event.useFingerprint && state.workIdRequest.isBiometricsAllowed() &&
                    credential.biometricToken.isNotEmpty()
                ) {
                    state.copy(requestFingerprint = true, pinError = false)
                } else {
                    state.copy(requestPin = true, pinError = false)
                }
            }
            is PushWorkViewEvent.CancelFingerprintRequest -> {
                // Cancelling the fingerprint prompt falls back to asking for the PIN.
                state = state.copy(requestPin = true, requestFingerprint = false, pinError = false)
            }
            is PushWorkViewEvent.ConfirmRequestWithPin -> {
                // The previous PIN outcome is cleared before the new attempt, so only this
                // attempt's failure is shown.
                state = state.copy(pinError = false, pinErrorMessage = "", pinBlocked = false)
                commit(WorkIdUseCase.Request.CommitWorkIdRequestWithPin(state.workIdRequest, event.pin))
            }
            is PushWorkViewEvent.ConfirmRequestWithFingerprint -> {
                // The fingerprint prompt is closed before the commit so it is not shown again.
                state = state.copy(requestFingerprint = false)
                commit(WorkIdUseCase.Request.CommitWorkIdRequestWithFingerprint(state.workIdRequest))
            }
            else -> throw IllegalStateException("PushWorkViewModel: Unknown event: $event")
        }
    }

    private suspend fun openRequest(event: PushWorkViewEvent.OpenRequest) {
        // Both jobs of an earlier request are cancelled before the reset. Otherwise an old
        // collector or timer could write into the new request's state.
        requestJob?.cancel()
        pendingPushJob?.cancel()
        state = State()

        val isPrivateIdActivated = privateIdUseCase.process(PrivateIdUseCase.Request.IsPrivateIdActivated())
        val isWorkIdActivated = workIdUseCase.process(WorkIdUseCase.Request.IsWorkIdActivated())
        state = state.copy(
            isPrivateIdActivated = activated(isPrivateIdActivated),
            isWorkIdActivated = activated(isWorkIdActivated)
        )

        increaseWorkInProgress()
        // The locally known request is read before the load, so it can still be shown next to the
        // error if the load fails.
        val workIdRequest = (workIdUseCase.process(WorkIdUseCase.Request.GetWorkIdRequest(event.requestId)) as? Either.Success)
            ?.value ?: WorkIdRequest.EMPTY
        // Only a failure of the load is acted on; on success the request is read again below.
        val loaded = workIdUseCase.process(WorkIdUseCase.Request.LoadWorkIdRequest(event.requestId))
        decreaseWorkInProgress()
        if (loaded is Either.Failure) {
            state = state.copy(workIdRequest = workIdRequest, error = loaded.exception)
            return
        }

        val credentials = (workIdUseCase.process(WorkIdUseCase.Request.GetCredentialList()) as? Either.Success)
            ?.value.orEmpty()
        // This re-read picks up what the load stored. If it fails, the earlier copy is used.
        val request = (workIdUseCase.process(WorkIdUseCase.Request.GetWorkIdRequest(event.requestId)) as? Either.Success)
            ?.value ?: workIdRequest
        // Active credentials of an allowed issuer, the last used first; one already named by the request wins
        val allowed = credentials
            .filter { it.isActive() && request.isIssuerAllowed(it.issuerId) }
            .sortedByDescending { it.lastTimeUsed }
            .map { GeneralId.fromCredential(it) }
        // The selection is the request's own credential when it is allowed, else the most recently
        // used allowed one, else EMPTY. With allowed [B, A] and request credential A, A is
        // selected; with credential C, which is not allowed, B is selected.
        state = state.copy(
            workIdRequest = request,
            allowedCredentials = allowed,
            selectedCredential = allowed.firstOrNull { it.id == request.credentialId } ?: allowed.firstOrNull()
                ?: GeneralId.EMPTY,
            notifySuspendedRevokedList = credentials
                .filter { it.isPendingSuspendedRevokedNotification() }
                .map { GeneralId.fromCredential(it) }
        )

        // Pushes for this request (pending on this device, denied or assigned elsewhere, expired) update it
        (workIdUseCase.process(WorkIdUseCase.Request.GetWorkIdRequestFlow()) as? Either.Success)?.value?.let { flow ->
            requestJob = viewModelScope.launch(exceptionHandler) {
                // Each emitted list is searched for this request. An unchanged copy is skipped to
                // avoid redundant state writes.
                flow.collect { list ->
                    list.firstOrNull { it.requestId == event.requestId }?.let { updated ->
                        if (updated != state.workIdRequest) onRequestUpdated(updated)
                    }
                }
            }
        }

        when {
            // autoCommit is checked first, so it wins when both flags are set.
            event.autoCommit -> sendEvent(PushWorkViewEvent.AssignRequest)
            event.autoDeny -> sendEvent(PushWorkViewEvent.DenyRequest)
        }
    }

    private fun onRequestUpdated(workIdRequest: WorkIdRequest) {
        val pendingHere = workIdRequest.isPendingOnThisDevice()
        // The awaited pending push has arrived, so the timeout must not fire.
        if (pendingHere) pendingPushJob?.cancel()
        // waitingForPendingPush stays true only while it was set and the request is not yet
        // pending here. The selection follows the request's credential when that one is allowed.
        state = state.copy(
            workIdRequest = workIdRequest,
            waitingForPendingPush = state.waitingForPendingPush && !pendingHere,
            selectedCredential = state.allowedCredentials.firstOrNull { it.id == workIdRequest.credentialId }
                ?: state.selectedCredential
        )
    }

    /**
     * Assigns the request to the chosen credential. The server answers with a pending push for this device; if
     * none comes within [PENDING_PUSH_TIMEOUT_MS], the request is shown as failed.
     */
    private suspend fun assignRequest() {
        // The request is already pending here for the chosen credential, so assigning again would
        // change nothing.
        if (state.workIdRequest.isPendingOnThisDevice() &&
            state.workIdRequest.credentialId == state.selectedCredential.id
        ) return
        // On failure, updateRequest has already stored the error.
        if (!updateRequest(WorkIdRequest.Status.assigned, state.selectedCredential.id)) return
        // The reload inside updateRequest may already show the request as pending here, and then
        // there is nothing to wait for.
        if (state.workIdRequest.isPendingOnThisDevice()) return
        // A timer from an earlier assignment is replaced.
        pendingPushJob?.cancel()
        state = state.copy(waitingForPendingPush = true)
        pendingPushJob = viewModelScope.launch {
            delay(PENDING_PUSH_TIMEOUT_MS)
            // This runs only if onRequestUpdated did not cancel the job within
            // PENDING_PUSH_TIMEOUT_MS.
            state = state.copy(waitingForPendingPush = false, isPendingPushTimeOut = true)
        }
    }

    /**
     * Returns true on success, after the request has been reloaded into state.
     */
    private suspend fun updateRequest(status: WorkIdRequest.Status, credentialId: String?): Boolean {
        increaseWorkInProgress()
        val response = workIdUseCase.process(
            WorkIdUseCase.Request.UpdateWorkIdRequest(state.workIdRequest, status, credentialId)
        )
        // The counter is decreased before branching, so both outcomes leave it balanced.
        decreaseWorkInProgress()
        return when (response) {
            is Either.Failure -> {
                state = state.copy(error = response.exception)
                false
            }
            is Either.Success -> {
                reloadRequest()
                true
            }
        }
    }

    private suspend fun commit(request: WorkIdUseCase.Request<Unit>) {
        increaseWorkInProgress()
        val response = workIdUseCase.process(request)
        decreaseWorkInProgress()
        // A wrong PIN keeps requestPin, so the PIN prompt stays open with the message. A locked
        // account sets pinBlocked. Any other failure closes the prompt and records the error.
        when (response) {
            is Either.Failure -> when (val exception = response.exception) {
                is WrongPinFailure -> state = state.copy(pinError = true, pinErrorMessage = exception.errorMessage)
                is AccountLockedFailure -> state = state.copy(pinBlocked = true)
                else -> state = state.copy(requestPin = false, error = exception)
            }
            is Either.Success -> {
                reloadRequest()
                // Counted only after a successful commit.
                idAppUseCase.process(IdAppUseCase.Request.IncreaseSuccessfulEventCount())
            }
        }
    }

    private suspend fun reloadRequest() {
        val response = workIdUseCase.process(WorkIdUseCase.Request.GetWorkIdRequest(state.workIdRequest.requestId))
        // An EMPTY result is ignored so the shown request is not wiped.
        if (response is Either.Success && response.value != WorkIdRequest.EMPTY) onRequestUpdated(response.value)
    }

    /**
     * Reads the credential list again on each call. An unknown id gives Credential.EMPTY.
     */
    private suspend fun credential(credentialId: String): Credential =
        (workIdUseCase.process(WorkIdUseCase.Request.GetCredentialList()) as? Either.Success)
            ?.value?.firstOrNull { it.id == credentialId } ?: Credential.EMPTY

    private fun activated(response: Either<Throwable, Boolean>) = when (response) {
        is Either.Success -> if (response.value) Activated.YES else Activated.NO
        is Either.Failure -> Activated.UNDEFINED
    }

    companion object {
        /**
         * 30 seconds.
         */
        const val PENDING_PUSH_TIMEOUT_MS = 30_000L
    }
}
