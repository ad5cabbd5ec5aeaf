/*
 * Delegates the state of the activated-elsewhere view model. After each assignment it logs the new
 * value, rejects a negative workInProgressCounter, and posts the state to the model's
 * stateLiveData.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.start

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import no.ixmevex.mobile.android.mid2.helpers.d
import no.ixmevex.mobile.android.mid2.helpers.getLog
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel
import no.ixmevex.mobile.android.mid2.viewmodel.start.PrivateActivatedElsewhereViewModel.State

class PrivateActivatedElsewhereStateObservable(
    initialValue: State,
    private val model: BaseViewModel<State>
) : ObservableProperty<State>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: State, newValue: State) {
        d(model.getLog(property.name, "New state: $newValue"))
        // ObservableProperty stores the value before afterChange runs. A negative counter
        // therefore throws IllegalArgumentException while the bad state stays stored, and nothing
        // is posted.
        require(newValue.workInProgressCounter >= 0) { "workInProgressCounter < 0" }

        model.stateLiveData.postValue(newValue)
    }
}
