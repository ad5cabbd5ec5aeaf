/*
 * Logs each new SelfServiceViewModel.State and publishes it to the model's stateLiveData, throwing
 * instead of publishing when the work-in-progress counter is negative.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.selfservice

import com.elvishew.xlog.XLog
import no.ixmevex.mobile.android.mid2.helpers.getLog

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class StateObserver(
        initialValue: SelfServiceViewModel.State,
        private val model: SelfServiceViewModel
) : ObservableProperty<SelfServiceViewModel.State>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: SelfServiceViewModel.State, newValue: SelfServiceViewModel.State) {
        XLog.d(model.getLog(property.name, "New state: $newValue"))

        // afterChange runs once the property already holds newValue, so a negative counter stays
        // stored even though it never reaches stateLiveData.
        if (newValue.workInProgressCounter < 0) {
            throw IllegalArgumentException("workInProgressCounter < 0")
        } else {
            model.stateLiveData.value = newValue
        }
    }
}
