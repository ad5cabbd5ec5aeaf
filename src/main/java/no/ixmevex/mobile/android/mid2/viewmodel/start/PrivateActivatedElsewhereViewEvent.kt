/*
 * Declares one screen event, RemovePrivateId. Its toString returns the simple class name for
 * logging.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.start

import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

sealed class PrivateActivatedElsewhereViewEvent : BaseViewModel.Event {
    override fun toString(): String = javaClass.simpleName

    object RemovePrivateId : PrivateActivatedElsewhereViewEvent()
}
