/*
 * Delegates the agreement view model's state. Each new State is logged, checked for a non-negative
 * workInProgressCounter, and posted to the model's stateLiveData.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.start

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import no.ixmevex.mobile.android.mid2.helpers.d
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.start.PrivateAgreementViewModel.State

class PrivateAgreementStateObservable(
    initialValue: State,
    private val model: BaseViewModel<State>
) : ObservableProperty<State>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: State, newValue: State) {
        d(model.getLog(property.name, "New state: $newValue"))
        require(newValue.workInProgressCounter >= 0) { "workInProgressCounter < 0" }

        // postValue hands the value to the main thread, so several quick assignments may reach
        // observers as only the last one.
        model.stateLiveData.postValue(newValue)
    }
}
