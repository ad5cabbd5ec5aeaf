/*
 * The two events LockCodeViewModel handles; toString gives the bare class name, e.g.
 * RemovePrivateId, which onEach logs.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.lockcode

import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

sealed class LockCodeViewEvent : BaseViewModel.Event {
    override fun toString(): String {
        return javaClass.simpleName
    }

    object RemovePrivateId : LockCodeViewEvent()
    object RemoveWorkIds : LockCodeViewEvent()
}
