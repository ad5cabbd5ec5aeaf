package no.ixmevex.mobile.android.mid2.viewmodel.start

import kotlin.properties.Delegates
import no.ixmevex.mobile.android.mid2.data.storage.RemoteConfigStorage
import no.ixmevex.mobile.android.mid2.domain.model.ActivatedOnAnotherDevice
import no.ixmevex.mobile.android.mid2.domain.usecase.IdAppUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.d
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

/**
 * The start: fetches remote config (every text of the app), then finds out which IDs are
 * activated and whether the private ID needs attention (activated on another device, terms
 * pending). SplashFragment routes once every task is done.
 */
class SplashViewModel(
    private val privateIdUseCase: PrivateIdUseCase,
    private val workIdUseCase: WorkIdUseCase,
    private val idAppUseCase: IdAppUseCase,
    private val remoteConfigStorage: RemoteConfigStorage
) : BaseViewModel<SplashViewModel.State>() {

    enum class Activated { UNDEFINED, YES, NO }

    data class State(
        val isRemoteConfigEveFetched: Boolean = false,
        val completeTaskCount: Int = 0,
        val totalTaskCount: Int = TASK_COUNT,
        val isPrivateIdActivated: Activated = Activated.UNDEFINED,
        val isWorkIdActivated: Activated = Activated.UNDEFINED,
        val isTwoFaActivated: Activated = Activated.UNDEFINED,
        val isActivatedOnAnotherDevice: Boolean = false,
        val isPrivateTermsPending: Boolean = false,
        val error: Throwable? = null
    )

    override var state: State by Delegates.observable(State()) { property, _, newState ->
        d(getLog(property.name, "New state: $newState"))
        stateLiveData.postValue(newState)
    }

    sealed class SplashViewModelEvent : Event {
        override fun toString(): String = javaClass.simpleName

        object Start : SplashViewModelEvent()
    }

    init {
        sendEvent(SplashViewModelEvent.Start)
    }

    override suspend fun onEach(event: Event) {
        d(getLog("onEach", "$event"))
        when (event) {
            is SplashViewModelEvent.Start -> {
                // Without remote config the app has no texts: its failure stops the start
                remoteConfigStorage.fetchAndActivate()
                state = state.copy(isRemoteConfigEveFetched = true)
                checkPrivateId()
                taskDone()
                val workIdActivated = WorkIdUseCase.Request.IsWorkIdActivated().process(workIdUseCase)
                state = state.copy(isWorkIdActivated = activated(workIdActivated))
                taskDone()
                val twoFaActivated = IdAppUseCase.Request.IsTwoFaActivated().process(idAppUseCase)
                state = state.copy(isTwoFaActivated = activated(twoFaActivated))
                taskDone()
            }
            else -> throw IllegalStateException("SplashViewModel: Unknown event: $event")
        }
    }

    /**
     * An activated private ID is refreshed from the server, which tells whether it was activated
     * on another device or has terms to accept. Other failures (e.g. offline) leave it activated:
     * home shows the offline state.
     */
    private suspend fun checkPrivateId() {
        val activated = activated(PrivateIdUseCase.Request.IsPrivateIdActivated().process(privateIdUseCase))
        state = state.copy(isPrivateIdActivated = activated)
        if (activated != Activated.YES) return
        when (val privateId = PrivateIdUseCase.Request.UpdatePrivateId().process(privateIdUseCase)) {
            is Either.Success -> state = state.copy(isPrivateTermsPending = privateId.value.isTermsPending)
            is Either.Failure -> when (privateId.exception) {
                is ActivatedOnAnotherDevice -> state = state.copy(isActivatedOnAnotherDevice = true)
                else -> d(getLog("checkPrivateId", "${privateId.exception}"))
            }
        }
    }

    private fun taskDone() {
        state = state.copy(completeTaskCount = state.completeTaskCount + 1)
    }

    /**
     * A failed check is an error of the start (the stores could not be read), not a missing ID.
     */
    private fun activated(result: Either<Throwable, Boolean>): Activated = when (result) {
        is Either.Success -> if (result.value) Activated.YES else Activated.NO
        is Either.Failure -> {
            state = state.copy(error = result.exception)
            Activated.UNDEFINED
        }
    }

    override fun onError(throwable: Throwable) {
        state = state.copy(error = throwable)
    }

    companion object {
        private const val TASK_COUNT = 3
    }
}
