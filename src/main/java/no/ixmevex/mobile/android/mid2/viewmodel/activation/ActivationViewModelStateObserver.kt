package no.ixmevex.mobile.android.mid2.viewmodel.activation

import d.d.a.d_2

import d.i.a.j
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
        d_2.g(j.getLog(this.model, property.name, "New state: $newValue"))
        // This runs after the value is stored, so a negative counter throws
        // IllegalArgumentException, and the property keeps that state but it is never published.
        require(newValue.workInProgressCounter >= 0) { "workInProgressCounter < 0" }
        this.model.stateLiveData.i(newValue)
    }
}
