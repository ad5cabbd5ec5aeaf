/*
 * Handles the settings about screen's two removal events. Each runs one use case between a counter
 * increment and a decrement, and marks the matching removed flag in State. Every State assignment
 * is logged, a negative counter is rejected, and the state is then published.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.settings

import kotlin.properties.Delegates

import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.helpers.d
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

class SettingsAboutViewModel(
    private val privateIdUseCase: PrivateIdUseCase,
    private val workIdUseCase: WorkIdUseCase,
) : BaseViewModel<SettingsAboutViewModel.State>() {

  data class State(
      val privateIdRemoved: Boolean = false,
      val workIdsRemoved: Boolean = false,
      val workInProgressCounter: Int = 0,
      val error: Throwable? = null
  )

  override var state: State by Delegates.observable(State()) { property, _, newState ->
    d(getLog(property.name, "New state: $newState"))
    require(newState.workInProgressCounter >= 0) { "workInProgressCounter < 0" }
    stateLiveData.postValue(newState)
  }

  /**
   * Copies the passed state rather than this.state. Callers here pass the current state, so the
   * two are the same.
   */
  fun increaseWorkInProgress(state: State) {
    this.state = state.copy(workInProgressCounter = state.workInProgressCounter + 1)
  }

  private fun decreaseWorkInProgress(state: State) {
    this.state = state.copy(workInProgressCounter = state.workInProgressCounter - 1)
  }

  override suspend fun onEach(event: BaseViewModel.Event) {
    val eventInfo = "SettingsAboutViewModel: "
    d(getLog("onEach", "$event"))
    when (event) {
      is SettingsAboutViewEvent.RemovePrivateId -> {
        // Remove private id
        increaseWorkInProgress(state)
        // Observers see the counter at 1 while this runs, then privateIdRemoved true with the
        // counter still 1, then the counter back at 0.
        PrivateIdUseCase.Request.RemovePrivateId(true).process(privateIdUseCase)
        // Private id has been removed
        state = state.copy(privateIdRemoved = true)
        // Decrease counter
        decreaseWorkInProgress(state)
      }
      is SettingsAboutViewEvent.RemoveWorkIds -> {
        // Remove work id(s)
        increaseWorkInProgress(state)
        // Follows the same order as above: counter 1, then workIdsRemoved true, then counter 0.
        WorkIdUseCase.Request.RemoveAllCredentials().process(workIdUseCase)
        // Work ids have been removed
        state = state.copy(workIdsRemoved = true)
        // Decrease counter
        decreaseWorkInProgress(state)
      }
      else -> {
        // Any other event, including a sequence error event, ends here with an
        // IllegalStateException.
        throw IllegalStateException("${eventInfo}Unknown event: $event")
      }
    }
  }

  /**
   * Only the error field changes, so earlier flags and the counter keep their values.
   */
  override fun onError(throwable: Throwable) {
    state = state.copy(error = throwable)
  }
}
