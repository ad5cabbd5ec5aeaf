/*
 * Property delegate for the home view model's state: after each assignment it logs the new value,
 * checks the work-in-progress counter and pushes the value to the model's state live data.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.home

import kotlin.properties.ObservableProperty
import no.ixmevex.mobile.android.mid2.helpers.d
import no.ixmevex.mobile.android.mid2.helpers.getLog
import kotlin.reflect.KProperty

class HomeViewModelStateObserver(
    private val initialValue: HomeViewModel.State,
    value: HomeViewModel.State,
    private val model: HomeViewModel
) : ObservableProperty<HomeViewModel.State>(value) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: HomeViewModel.State,
        newValue: HomeViewModel.State
    ) {
        d(model.getLog(property.name, "New state: $newValue"))
        // The delegate has already stored the value when this check throws, so a negative counter
        // is kept in the state but never reaches the live data.
        require(newValue.workInProgressCounter >= 0) { "workInProgressCounter < 0" }
        model.stateLiveData.value = newValue
    }
}
