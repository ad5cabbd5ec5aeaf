/*
 * Drives the sequence error screen by running the private id and work id use cases for each event
 * and recording the outcome in an immutable State. Removing the private id leads to a follow-up
 * work id check, which sets either the restart or the reset flag. Each State assignment is logged
 * and checked, then published, and failures reach State.error through onError.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.sequenceerror

import kotlin.properties.Delegates

import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel
import com.elvishew.xlog.XLog
import no.ixmevex.mobile.android.mid2.helpers.getLog

class SequenceErrorViewModel(
    private val privateIdUseCase: PrivateIdUseCase,
    private val workIdUseCase: WorkIdUseCase
) : BaseViewModel<SequenceErrorViewModel.State>() {

  data class State(
      val isRestartApp: Boolean = false,
      val isResetApp: Boolean = false,
      val workInProgressCounter: Int = 0,
      val error: Throwable? = null
  )

  /**
   * The callback runs after the new value is stored. A negative counter, such as 0 decremented to
   * -1, makes require throw IllegalArgumentException before postValue, so that state is never
   * published.
   */
  override var state: State by Delegates.observable(State()) { property, _, newState ->
    XLog.d(getLog(property.name, "New state: $newState"))
    require(newState.workInProgressCounter >= 0) { "workInProgressCounter < 0" }
    stateLiveData.postValue(newState)
  }

  override suspend fun onEach(event: BaseViewModel.Event) {
    val eventInfo = "SequenceErrorViewModel: "
    XLog.d(getLog("onEach", "$event"))
    when (event) {
      is SequenceErrorViewEvent.RemovePrivateId -> {
        // Remove private id

        // Increase counter while the removal is running
        state = state.copy(workInProgressCounter = state.workInProgressCounter + 1)
        val removeResult = PrivateIdUseCase.Request.RemovePrivateId(false).process(privateIdUseCase)
        // The counter is decremented before the failure check, so it returns from 1 to 0 whether
        // the removal succeeded or failed.
        state = state.copy(workInProgressCounter = state.workInProgressCounter - 1)
        // A failed removal sets only the error and skips the work id check, so neither the restart
        // flag nor the reset flag is set.
        if (removeResult is Either.Failure) {
          onError(removeResult.exception)
          return
        }

        // Check whether a work id is activated
        sendEvent(SequenceErrorViewModelEvent.GetWorkIdActivated)
      }
      is SequenceErrorViewModelEvent.GetWorkIdActivated -> {
        // Without increasing counter
        when (val result: Either<Throwable, Boolean> = WorkIdUseCase.Request.IsWorkIdActivated().process(workIdUseCase)) {
          is Either.Success -> {
            // A true result sets isRestartApp and a false result sets isResetApp. No branch clears
            // either flag.
            if (result.value) {
              state = state.copy(isRestartApp = true)
            } else {
              state = state.copy(isResetApp = true)
            }
          }
          is Either.Failure -> {
            // Continue with restarting application
            state = state.copy(isRestartApp = true)
          }
        }
      }
      else -> {
        throw IllegalStateException("${eventInfo}Unknown event: $event")
      }
    }
  }

  /**
   * Holds internal follow-up events that are kept apart from the view events. toString gives the
   * bare class name, such as GetWorkIdActivated, for the onEach log.
   */
  sealed class SequenceErrorViewModelEvent : BaseViewModel.Event {
    override fun toString(): String = this::class.java.simpleName
    object GetWorkIdActivated : SequenceErrorViewModelEvent()
  }

  override fun onError(throwable: Throwable) {
    state = state.copy(error = throwable)
  }
}
