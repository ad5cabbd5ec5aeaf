/*
 * Drives the home screen. It gathers work credentials, two-factor tokens, issuer logos, the
 * private ID, tips and app status from three use cases and folds them into one immutable State.
 * Construction sends a fixed set of events, and onEach dispatches each event to a use-case
 * request. For flow requests, onEach launches a long-lived collector in viewModelScope; a failure
 * becomes State.error or a specific flag. Cached lists and the private ID live in mutable fields
 * outside State, and updateGeneralIdList merges them into the display lists, so a change to those
 * caches reaches the screen only after that call. Several events send further events, such as
 * UpdateActivationStatus fanning out into three activation checks.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import no.ixmevex.mobile.android.mid2.data.helpers.LanguageHelper
import no.ixmevex.mobile.android.mid2.domain.model.ActivatedOnAnotherDevice
import no.ixmevex.mobile.android.mid2.domain.model.AppState
import no.ixmevex.mobile.android.mid2.domain.model.Credential
import no.ixmevex.mobile.android.mid2.domain.model.GeneralId
import no.ixmevex.mobile.android.mid2.domain.model.HomeImageUrl
import no.ixmevex.mobile.android.mid2.domain.model.IdRevoked
import no.ixmevex.mobile.android.mid2.domain.model.PinBlockedError
import no.ixmevex.mobile.android.mid2.domain.model.PrivateId
import no.ixmevex.mobile.android.mid2.domain.model.PrivateId.Companion.formattedName
import no.ixmevex.mobile.android.mid2.domain.model.PrivateIdNoPassive2CC
import no.ixmevex.mobile.android.mid2.domain.model.PrivateIdRequest
import no.ixmevex.mobile.android.mid2.domain.model.Tip
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaIssuerLogoUrl
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.helpers.log
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

/**
 * Takes the three use cases that every request in onEach is processed against; they are public
 * vals, so any code holding the view model can reach them.
 */
class HomeViewModel(
    val idAppUseCase: IdAppUseCase,
    val privateIdUseCase: PrivateIdUseCase,
    val workIdUseCase: WorkIdUseCase
) : BaseViewModel<HomeViewModel.State>() {

    /**
     * Reads and writes go through HomeViewModelStateObserver, which is given two default States
     * and this view model; every state change in this class is an assignment to this property.
     */
    override var state: State by HomeViewModelStateObserver(State(), State(), this)
    /**
     * Latest credentials, cached outside State; updateGeneralIdList reads it, so a new value shows
     * on screen only after that call.
     */
    internal var credentialList: List<Credential> = listOf()
    /**
     * Private ID from the last update. The home list gets a private entry unless its name is empty
     * and isLoggedIn is false, and removing the private ID puts it back to EMPTY.
     */
    private var privateId = PrivateId.EMPTY
    /**
     * Token and issuer logo caches, combined in updateGeneralIdList; like credentialList,
     * replacing them has no visible effect until the list is rebuilt.
     */
    internal var twoFaTokenList = listOf<TwoFaToken>()
    internal var twoFaIssuerLogoUrlList = listOf<TwoFaIssuerLogoUrl>()

    /**
     * Applies update with the current State as receiver and assigns the copy it returns, so each
     * call is one whole-State replacement through the delegate.
     */
    private fun setState(update: State.() -> State) {
        state = state.update()
    }

    /**
     * Starts the screen by sending, in this order, the activation check, the five flow
     * subscriptions, the tips refresh and the rate-app check; each one is handled by onEach.
     */
    init {
        sendEvent(HomeViewModelEvent.UpdateActivationStatus)
        sendEvent(HomeViewModelEvent.GetCredentialListFlow)
        sendEvent(HomeViewModelEvent.GetTwoFaIssuerLogoUrlListFlow)
        sendEvent(HomeViewModelEvent.GetTwoFaTokenListFlow)
        sendEvent(HomeViewModelEvent.GetHomeImageUrlListFlow)
        sendEvent(HomeViewModelEvent.GetTipListFlow)
        sendEvent(HomeViewModelEvent.UpdateTips)
        sendEvent(HomeViewModelEvent.GetIsAppRatePending)
    }

    /**
     * Rebuilds the home list from the cached credentials, two-factor tokens and private ID. Groups
     * go in a fixed order: locked, suspended, active, two-factor, then private. Each credential
     * group is sorted most recently used first. Every flow collector that changes one of these
     * caches calls this.
     */
    internal fun updateGeneralIdList() {
        // A credential matching none of isLocked, isSuspended or isActive is left out; one
        // matching more than one of them appears once in each matching group.
        val locked = credentialList.filter { it.isLocked() }
            .sortedWith(LastTimeUsedComparator())
            .map { GeneralId.fromCredential(it) }

        val suspended = credentialList.filter { it.isSuspended() }
            .sortedWith(LastTimeUsedComparator())
            .map { GeneralId.fromCredential(it) }

        val active = credentialList.filter { it.isActive() }
            .sortedWith(LastTimeUsedComparator())
            .map { GeneralId.fromCredential(it) }

        // Each token becomes a TWOFA entry in token-list order. Its copy gets the logo of the
        // first logo entry whose issuer matches ignoring case, e.g. token issuer "acme" takes the
        // logo listed for "ACME"; with no match, firebaseLogoUrl is set to "".
        val twoFa = twoFaTokenList
            .map { twoFaToken ->
                val url = twoFaIssuerLogoUrlList.firstOrNull {
                    it.issuer.equals(twoFaToken.issuer, true)
                }?.logoUrl ?: ""

                GeneralId(
                    twoFaToken.issuer,
                    twoFaToken.id,
                    GeneralId.Status.TWOFA,
                    twoFaToken.imageUrl,
                    "",
                    twoFaToken.copy(firebaseLogoUrl = url)
                )
            }

        val generalIdList: MutableList<GeneralId> = mutableListOf()
        generalIdList.addAll(locked)
        generalIdList.addAll(suspended)
        generalIdList.addAll(active)
        generalIdList.addAll(twoFa)

        // The private entry is skipped only when the name is empty and the user is not logged in;
        // an empty name with isLoggedIn true still adds it. Both branches publish the list, the
        // second with the private entry last.
        if (privateId.name.isEmpty() && !privateId.isLoggedIn) {
            setState { copy(generalIdList = generalIdList) }
        } else {
            // The private entry uses the fixed id PRIVATE_IXMEVEX_ID, which the IdRevoked branch
            // of UpdatePrivateId also uses; a PIN-blocked private ID shows as LOCKED instead of
            // ACTIVE_PRIVATE.
            generalIdList.add(
                GeneralId(
                    privateId.name.formattedName(),
                    "PRIVATE_IXMEVEX_ID",
                    if (privateId.isPinBlocked) GeneralId.Status.LOCKED else GeneralId.Status.ACTIVE_PRIVATE,
                    "",
                    "",
                    TwoFaToken.EMPTY
                )
            )
            setState { copy(generalIdList = generalIdList) }
        }

        // Builds the notification list only from credentials pending a suspended/revoked notice,
        // all with status SUSPENDED and ordered by id. It replaces the whole list, so an entry
        // appended by the IdRevoked branch is dropped on the next rebuild.
        val notifySuspendedRevokedList = credentialList.filter { it.isPendingSuspendedRevokedNotification() }
            .map { credential ->
                GeneralId(
                    credential.issuerName,
                    credential.id,
                    GeneralId.Status.SUSPENDED,
                    credential.issuerLogoUrl,
                    credential.issuerColor,
                    TwoFaToken.EMPTY
                )
            }.sortedBy { it.id }

        // This is a second State assignment after the one for generalIdList, so the two lists are
        // set in separate updates.
        setState { copy(notifySuspendedRevokedList = notifySuspendedRevokedList) }
    }

    /**
     * Events raised inside the view model itself; onEach also accepts HomeViewEvent values and
     * BaseViewModel.ForceRefresh.
     */
    sealed class HomeViewModelEvent : BaseViewModel.Event {
        /**
         * Logs show just the class name, e.g. GetCredentialListFlow, since onEach logs each event
         * through toString.
         */
        override fun toString(): String = this.javaClass.simpleName

        object GetCredentialListFlow : HomeViewModelEvent()
        object GetTwoFaTokenListFlow : HomeViewModelEvent()
        object GetTipListFlow : HomeViewModelEvent()
        object GetTwoFaIssuerLogoUrlListFlow : HomeViewModelEvent()
        object GetHomeImageUrlListFlow : HomeViewModelEvent()
        object CheckPendingPrivateIdRequest : HomeViewModelEvent()
        object UpdateTips : HomeViewModelEvent()
        object UpdateActivationStatus : HomeViewModelEvent()
        object GetPrivateIdActivated : HomeViewModelEvent()
        object GetWorkIdActivated : HomeViewModelEvent()
        object GetTwoFaActivated : HomeViewModelEvent()
        object GetIsAppRatePending : HomeViewModelEvent()
    }

    /**
     * Three-way activation result. UNDEFINED is the start value and is also set when a check
     * fails, so the UI can tell an unknown answer from NO.
     */
    enum class Activated {
        UNDEFINED,
        YES,
        NO
    }

    /**
     * Immutable screen state; every field has a default, so State() is the start value.
     * appStateJob keeps the app-state collector so StopAppStateFlow can cancel it,
     * workInProgressCounter counts requests in flight, and forceRefreshCounter only grows, by one
     * per ForceRefresh.
     */
    data class State(
        val appState: AppState = AppState.EMPTY,
        val appStateJob: Job? = null,
        val tipList: List<Tip> = listOf(),
        val generalIdList: List<GeneralId> = listOf(),
        val notifySuspendedRevokedList: List<GeneralId> = listOf(),
        val isWorkIdActivated: Activated = Activated.UNDEFINED,
        val isPrivateIdActivated: Activated = Activated.UNDEFINED,
        val isTwoFaActivated: Activated = Activated.UNDEFINED,
        val isActivatedOnAnotherDevice: Boolean = false,
        val privateIdRequest: PrivateIdRequest = PrivateIdRequest.EMPTY,
        val homeImageUrl: HomeImageUrl = HomeImageUrl.EMPTY,
        val isAppRatePending: Boolean = false,
        val workInProgressCounter: Int = 0,
        val error: Throwable? = null,
        val forceRefreshCounter: Long = 0
    )

    /**
     * Handles one event per call. Failures mostly land in State.error, while some expected
     * exceptions are silenced or mapped to flags. An event matched by no branch throws
     * IllegalStateException, so each new event type needs a branch here.
     */
    override suspend fun onEach(event: BaseViewModel.Event) {
        log(getLog("onEach", "$event"))

        when (event) {
            is HomeViewEvent.GetOfflineStateFlow -> {
                // On success the app-state flow is collected in a new coroutine and its Job is
                // stored, so offline status in state.appState stays current until
                // StopAppStateFlow.
                when (val output = IdAppUseCase.Request.GetAppStateFlow().process(idAppUseCase)) {
                    is Either.Failure -> {
                        setState { copy(error = output.exception) }
                    }
                    is Either.Success -> {
                        val job = viewModelScope.launch(exceptionHandler) {
                            collectAppState(output.value)
                        }
                        setState { copy(appStateJob = job) }
                    }
                }
            }

            is HomeViewEvent.StopAppStateFlow -> {
                // Cancels the collector if one is running; with no job this only clears the field.
                state.appStateJob?.cancel()
                setState { copy(appStateJob = null) }
            }

            is HomeViewModelEvent.GetCredentialListFlow -> {
                // The counter wraps only the request that returns the flow and is lowered before
                // collection starts, so it does not stay raised while the flow is collected. Each
                // increase passes the current state and is paired with one decrease.
                increaseWorkInProgress(state)
                val output = WorkIdUseCase.Request.GetCredentialListFlow().process(workIdUseCase)
                decreaseWorkInProgress(state)
                when (output) {
                    is Either.Failure -> {
                        setState { copy(error = output.exception) }
                    }
                    is Either.Success -> {
                        viewModelScope.launch(exceptionHandler) { collectCredentialList(output.value) }
                    }
                }
            }

            is HomeViewModelEvent.GetTwoFaTokenListFlow -> {
                increaseWorkInProgress(state)
                val output = IdAppUseCase.Request.GetTwoFaTokenListFlow().process(idAppUseCase)
                decreaseWorkInProgress(state)
                when (output) {
                    is Either.Failure -> {
                        setState { copy(error = output.exception) }
                    }
                    is Either.Success -> {
                        viewModelScope.launch(exceptionHandler) { collectTwoFaTokenList(output.value) }
                    }
                }
            }

            is HomeViewModelEvent.GetTipListFlow -> {
                // Tips are fetched without touching workInProgressCounter, unlike the other flow
                // requests.
                when (val output = IdAppUseCase.Request.GetTipListFlow().process(idAppUseCase)) {
                    is Either.Failure -> {
                        setState { copy(error = output.exception) }
                    }
                    is Either.Success -> {
                        viewModelScope.launch(exceptionHandler) { collectTipList(output.value) }
                    }
                }
            }

            is HomeViewModelEvent.GetTwoFaIssuerLogoUrlListFlow -> {
                increaseWorkInProgress(state)
                val output = IdAppUseCase.Request.GetTwoFaIssuerLogoUrlListFlow().process(idAppUseCase)
                decreaseWorkInProgress(state)
                when (output) {
                    is Either.Failure -> {
                        setState { copy(error = output.exception) }
                    }
                    is Either.Success -> {
                        viewModelScope.launch(exceptionHandler) { collectTwoFaIssuerLogoUrlList(output.value) }
                    }
                }
            }

            is HomeViewModelEvent.GetHomeImageUrlListFlow -> {
                increaseWorkInProgress(state)
                val output = IdAppUseCase.Request.GetHomeImageUrlListFlow().process(idAppUseCase)
                decreaseWorkInProgress(state)
                when (output) {
                    is Either.Failure -> {
                        setState { copy(error = output.exception) }
                    }
                    is Either.Success -> {
                        // Collection is handed to HomeImageUrlCollector together with this view
                        // model, instead of going to a collect method like the other flows.
                        viewModelScope.launch(exceptionHandler) { HomeImageUrlCollector(output.value, this@HomeViewModel).collect() }
                    }
                }
            }

            is HomeViewEvent.UpdatePrivateId -> {
                // Runs in its own coroutine, so onEach returns at once; state is read when the
                // coroutine starts.
                viewModelScope.launch(exceptionHandler) {
                    // When offline with an activated private ID, only the name is fetched and the
                    // cached private ID is rebuilt around it, and a failure leaves the cache as it
                    // was. Otherwise a full update runs.
                    if (this@HomeViewModel.state.appState.isOffline && this@HomeViewModel.state.isPrivateIdActivated == Activated.YES) {
                        when (val output =
                            PrivateIdUseCase.Request.GetPrivateIdName().process(privateIdUseCase)) {
                            is Either.Failure -> {
                                // Ignored
                            }
                            is Either.Success -> {
                                val name = output.value
                                // Apart from the name and the literal true, every flag takes
                                // PrivateId.EMPTY's value rather than the stored private ID's.
                                privateId = PrivateId(
                                    name,
                                    true,
                                    PrivateId.EMPTY.isPinBlocked,
                                    PrivateId.EMPTY.isTermsPending,
                                    PrivateId.EMPTY.skippPendingPrivateIdRequest
                                )
                                updateGeneralIdList()
                            }
                        }
                    } else {
                        when (val output =
                            PrivateIdUseCase.Request.UpdatePrivateId().process(privateIdUseCase)) {
                            is Either.Failure -> {
                                when (val e = output.exception) {
                                    is IdRevoked -> {
                                        // A revoked private ID is announced by appending a REVORED
                                        // entry to the current notification list; the general list
                                        // and the cached private ID are left unchanged.
                                        val notifySuspendedRevokedList =
                                            this@HomeViewModel.state.notifySuspendedRevokedList.toMutableList() +
                                                GeneralId(
                                                    "",
                                                    "PRIVATE_IXMEVEX_ID",
                                                    GeneralId.Status.REVORED,
                                                    "",
                                                    "",
                                                    TwoFaToken.EMPTY
                                                )
                                        setState { copy(notifySuspendedRevokedList = notifySuspendedRevokedList) }
                                    }
                                    is PinBlockedError -> {}
                                    is ActivatedOnAnotherDevice -> setState { copy(isActivatedOnAnotherDevice = true) }
                                    else -> setState { copy(error = e) }
                                }
                            }
                            is Either.Success -> {
                                val mPrivateId = output.value
                                privateId = mPrivateId
                                updateGeneralIdList()

                                // Check if PrivateIdRequest is pending
                                if (!privateId.isPinBlocked && !privateId.skippPendingPrivateIdRequest)
                                    // Sent as a new event rather than run inline, so the check
                                    // goes through onEach like any other event.
                                    sendEvent(HomeViewModelEvent.CheckPendingPrivateIdRequest)
                            }
                        }
                    }
                }
            }

            is HomeViewModelEvent.CheckPendingPrivateIdRequest -> {
                // A found request is stored for the UI; ClearPrivateIdRequest later resets it to
                // EMPTY.
                when (val output = PrivateIdUseCase.Request.CheckPendingRequest().process(privateIdUseCase)) {
                    is Either.Failure -> {
                        // No passive 2CC and PIN-blocked are expected outcomes and leave state
                        // untouched; activation on another device sets a flag instead of an error.
                        when (val e = output.exception) {
                            is PrivateIdNoPassive2CC -> {}
                            is PinBlockedError -> {}
                            is ActivatedOnAnotherDevice -> setState { copy(isActivatedOnAnotherDevice = true) }
                            else -> setState { copy(error = e) }
                        }
                    }
                    is Either.Success -> {
                        val privateIdRequest = output.value
                        setState { copy(privateIdRequest = privateIdRequest) }
                    }
                }
            }

            is HomeViewModelEvent.UpdateTips -> {
                viewModelScope.launch(exceptionHandler) {
                    // Fire-and-forget: the result is not inspected, and the language comes from
                    // LanguageHelper.noLanguageOrDefault.
                    IdAppUseCase.Request.UpdateTips(LanguageHelper.noLanguageOrDefault)
                        .process(idAppUseCase)
                }
            }

            is HomeViewModelEvent.GetIsAppRatePending -> {
                // On failure isAppRatePending keeps its previous value.
                when (val output =
                    IdAppUseCase.Request.GetIsAppRatePending().process(idAppUseCase)) {
                    is Either.Failure -> {
                        // Failure is ignored
                    }
                    is Either.Success -> {
                        val isAppRatePending = output.value
                        setState { copy(isAppRatePending = isAppRatePending) }
                    }
                }
            }

            is HomeViewEvent.HideTip -> {
                // A successful hide changes no state here.
                when (val output = IdAppUseCase.Request.HideTip(event.tipId).process(idAppUseCase)) {
                    is Either.Failure -> {
                        setState { copy(error = output.exception) }
                    }
                    is Either.Success -> {
                    }
                }
            }

            is HomeViewEvent.SuspendedRevokedCredentialNotified -> {
                // A notified private ID is removed outright by sending RemoveCredential; any other
                // credential is marked notified by its id.
                if (event.generalId.isPrivateId) {
                    sendEvent(HomeViewEvent.RemoveCredential(event.generalId))
                } else {
                    val output = WorkIdUseCase.Request.SetSuspendedRevokedCredentialNotified(event.generalId.id)
                        .process(workIdUseCase)
                    if (output is Either.Failure) {
                        setState { copy(error = output.exception) }
                    }

                    // Both of these activation checks are resent even when marking fails; the
                    // two-factor check is not resent.
                    sendEvent(HomeViewModelEvent.GetPrivateIdActivated)
                    sendEvent(HomeViewModelEvent.GetWorkIdActivated)
                }
            }

            is HomeViewEvent.RemoveCredential -> {
                when {
                    // Branch order matters: a GeneralId is tested as private first, then as
                    // two-factor, and anything else is removed as a work credential by id.
                    event.generalId.isPrivateId -> {
                        increaseWorkInProgress(state)
                        val output = PrivateIdUseCase.Request.RemovePrivateId(true)
                            .process(privateIdUseCase)
                        decreaseWorkInProgress(state)
                        // The cache is reset and the list rebuilt whatever the outcome, so the
                        // private entry disappears even when removal fails; the failure still
                        // reaches State.error.
                        privateId = PrivateId.EMPTY
                        updateGeneralIdList()
                        sendEvent(HomeViewModelEvent.UpdateActivationStatus)
                        when (output) {
                            is Either.Failure -> {
                                setState { copy(error = output.exception) }
                            }
                            is Either.Success -> {
                            }
                        }
                    }
                    // Unlike the private branch, this one does not rebuild the list or touch the
                    // caches itself.
                    event.generalId.isTwoFa -> {
                        increaseWorkInProgress(state)
                        val output = IdAppUseCase.Request.DeleteTwoFaToken(event.generalId.id)
                            .process(idAppUseCase)
                        decreaseWorkInProgress(state)
                        sendEvent(HomeViewModelEvent.UpdateActivationStatus)
                        when (output) {
                            is Either.Failure -> {
                                setState { copy(error = output.exception) }
                            }
                            is Either.Success -> {
                            }
                        }
                    }
                    else -> {
                        increaseWorkInProgress(state)
                        val output = WorkIdUseCase.Request.RemoveCredential(event.generalId.id)
                            .process(workIdUseCase)
                        decreaseWorkInProgress(state)
                        sendEvent(HomeViewModelEvent.UpdateActivationStatus)
                        when (output) {
                            is Either.Failure -> {
                                setState { copy(error = output.exception) }
                            }
                            is Either.Success -> {
                            }
                        }
                    }
                }
            }

            is HomeViewEvent.ClearPrivateIdRequest -> setState { copy(privateIdRequest = PrivateIdRequest.EMPTY) }

            is HomeViewEvent.UpdateCredentials -> {
                viewModelScope.launch(exceptionHandler) {
                    // Reads offline status when the coroutine starts; while offline, no request is
                    // made and no error is set.
                    if (state.appState.isOffline) {
                        // Nothing to update while offline
                    } else {
                        when (val output =
                            WorkIdUseCase.Request.UpdateCredentials().process(workIdUseCase)) {
                            is Either.Failure -> {
                                setState { copy(error = output.exception) }
                            }
                            is Either.Success -> {
                            }
                        }
                    }
                }
            }

            is HomeViewModelEvent.GetPrivateIdActivated -> {
                // Failure maps to UNDEFINED, not NO; the work ID and two-factor checks below
                // follow the same pattern.
                when (val output = PrivateIdUseCase.Request.IsPrivateIdActivated().process(privateIdUseCase)) {
                    is Either.Failure -> {
                        setState { copy(isPrivateIdActivated = Activated.UNDEFINED) }
                    }
                    is Either.Success -> {
                        val isActivated = output.value
                        setState { copy(isPrivateIdActivated = if (isActivated) Activated.YES else Activated.NO) }
                    }
                }
            }

            is HomeViewModelEvent.UpdateActivationStatus -> {
                // Fans out into the three activation checks, each updating its own State field.
                sendEvent(HomeViewModelEvent.GetPrivateIdActivated)
                sendEvent(HomeViewModelEvent.GetWorkIdActivated)
                sendEvent(HomeViewModelEvent.GetTwoFaActivated)
            }

            is HomeViewModelEvent.GetWorkIdActivated -> {
                when (val output = WorkIdUseCase.Request.IsWorkIdActivated().process(workIdUseCase)) {
                    is Either.Failure -> {
                        setState { copy(isWorkIdActivated = Activated.UNDEFINED) }
                    }
                    is Either.Success -> {
                        val isActivated = output.value
                        setState { copy(isWorkIdActivated = if (isActivated) Activated.YES else Activated.NO) }
                    }
                }
            }

            is HomeViewModelEvent.GetTwoFaActivated -> {
                when (val output = IdAppUseCase.Request.IsTwoFaActivated().process(idAppUseCase)) {
                    is Either.Failure -> {
                        setState { copy(isTwoFaActivated = Activated.UNDEFINED) }
                    }
                    is Either.Success -> {
                        val isActivated = output.value
                        setState { copy(isTwoFaActivated = if (isActivated) Activated.YES else Activated.NO) }
                    }
                }
            }

            is HomeViewEvent.RateAppDialogShowed -> {
                // isAppRatePending is cleared only when recording succeeds; a failure changes
                // nothing.
                when (IdAppUseCase.Request.RateAppDialogShowed().process(idAppUseCase)) {
                    is Either.Failure -> {
                    }
                    is Either.Success -> {
                        setState { copy(isAppRatePending = false) }
                    }
                }
            }

            is HomeViewEvent.UserRatedApp -> {
                // The result is discarded, so failures here are not shown.
                IdAppUseCase.Request.UserRatedApp().process(idAppUseCase)
            }

            is BaseViewModel.ForceRefresh -> {
                // Clears any error and bumps forceRefreshCounter, e.g. from 3 to 4, so the new
                // State differs from the old one even when nothing else changed.
                this.setState { copy(error = null, forceRefreshCounter = state.forceRefreshCounter + 1) }
            }
            else -> throw IllegalStateException("SplashViewModel: Unknown event: $event")
        }
    }

    /**
     * Stores the throwable in State.error, the same field that request failures use and that
     * ForceRefresh clears.
     */
    override fun onError(throwable: Throwable) {
        setState { copy(error = throwable) }
    }

    /**
     * Builds the new State from the passed state, not the current one, so callers must pass the
     * current state or any fields changed since would be overwritten. This method is public while
     * the decrease is private.
     */
    fun increaseWorkInProgress(state: State) {
        setState { state.copy(workInProgressCounter = state.workInProgressCounter + 1) }
    }

    /**
     * Follows the same snapshot rule as the increase. The counter is not clamped, so a decrease
     * without a matching increase takes it below zero.
     */
    private fun decreaseWorkInProgress(state: State) {
        setState { state.copy(workInProgressCounter = state.workInProgressCounter - 1) }
    }
}
