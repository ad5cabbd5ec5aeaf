/*
 * Base for view models that queue events in a shared flow and publish state through LiveData.
 * sendEvent pushes an Event into the buffer, and a coroutine started in init on viewModelScope
 * collects it. That coroutine sends Error events that carry a throwable to onError and all other
 * events to the subclass's onEach. Exceptions thrown by onEach, other than cancellation, are
 * logged and passed to onError, and collection goes on.
 */
package no.ixmevex.mobile.android.mid2.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import no.ixmevex.mobile.android.mid2.helpers.getLog

abstract class BaseViewModel<T> : ViewModel() {

    /**
     * Coroutines that include this handler in their context log uncaught failures and forward them
     * to onError.
     */
    protected val exceptionHandler = CoroutineExceptionHandler { _, err ->
        XLog.e(getLog("onCoroutineException"), err)
        onError(err)
    }

    // ========== ViewModelEvent Flow ========================================

    interface Event

    object ForceRefresh : Event {
        override fun toString(): String {
            return ForceRefresh::class.java.simpleName
        }
    }

    data class Error(val throwable: Throwable? = null) : Event

    /**
     * With no replay, up to 16 events can wait for the collector before tryEmit fails.
     */
    private val _viewModelEventFlow = MutableSharedFlow<Event>(extraBufferCapacity = 16)

    // ========== Initialization =============================================

    init {
        XLog.d(getLog("init"))
        viewModelScope.launch(CoroutineName("ViewModelEventFlowCoroutine")) {
            _viewModelEventFlow
                .onEach { viewModelEventFlow ->
                    try {
                        if (viewModelEventFlow is Error) {
                            // An Error without a throwable is dropped.
                            viewModelEventFlow.throwable?.let { onError(it) }
                        } else {
                            onEach(viewModelEventFlow)
                        }
                    } catch (exception: Exception) {
                        // Cancellation is rethrown so the collector stops with viewModelScope
                        // instead of reporting it as an error.
                        if (exception is CancellationException) throw exception
                        XLog.e(getLog("init"), exception)
                        onError(exception)
                    }
                }
                .catch { exception ->
                    XLog.e(getLog("init"), exception)
                    // After this handler runs the flow completes, so no further events are
                    // processed.
                    onError(exception)
                }
                .collect()
        }
    }

    // ========== State LiveData =============================================

    /**
     * The screen's state. Each subclass delegates it to an observer that publishes every new value
     * to [stateLiveData].
     */
    abstract val state: T

    val stateLiveData = MutableLiveData<T>()

    // ========== Coroutine Event Flow ======================================

    protected abstract suspend fun onEach(viewModelEventFlow: Event)

    protected abstract fun onError(throwable: Throwable)

    override fun onCleared() {
        XLog.d(getLog("onCleared"))
    }

    fun sendEvent(viewModelEventFlow: Event) {
        XLog.d(getLog("sendEvent", viewModelEventFlow.toString()))
        // tryEmit never suspends; false means the buffer is full and the event was not queued.
        if (!_viewModelEventFlow.tryEmit(viewModelEventFlow)) {
            throw IllegalStateException("_viewModelEventFlow buffer is full")
        }
    }
}
