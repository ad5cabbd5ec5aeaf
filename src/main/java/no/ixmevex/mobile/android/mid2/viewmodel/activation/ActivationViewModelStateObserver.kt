package no.ixmevex.mobile.android.mid2.viewmodel.activation

import com.elvishew.xlog.XLog
import no.ixmevex.mobile.android.mid2.helpers.getLog
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/*
=== Logs each new state, checks it and publishes it to the state live data ===
 */

class ActivationViewModelStateObserver(
    private val model: ActivationViewModel,
    initialValue: ActivationViewModel.State
) : ObservableProperty<ActivationViewModel.State>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: ActivationViewModel.State, newValue: ActivationViewModel.State) {
        XLog.d(this.model.getLog(property.name, "New state: $newValue"))
        // This runs after the value is stored, so a negative counter throws
        // IllegalArgumentException, and the property keeps that state but it is never published.
        require(newValue.workInProgressCounter >= 0) { "workInProgressCounter < 0" }
        this.model.stateLiveData.postValue(newValue)
    }
}

/** The state delegate of [ActivationViewModel]: `var state by observableState(State())`. */
fun ActivationViewModel.observableState(initialValue: ActivationViewModel.State) =
    ActivationViewModelStateObserver(this, initialValue)
