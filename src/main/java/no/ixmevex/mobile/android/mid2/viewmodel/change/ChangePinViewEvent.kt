/*
 * Declares the inputs the change-PIN view model reacts to: a credential id, the old, new and
 * confirmation PINs, and a request to enter the new PIN again.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.change

import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

sealed class ChangePinViewEvent : BaseViewModel.Event {
    /**
     * The object ReEnterNewPin logs as its simple class name, while the data classes generate
     * their own toString.
     */
    override fun toString() = javaClass.simpleName

    data class SetCredentialId(val credentialId: String): ChangePinViewEvent()
    data class SetOldPin(val pin: Pin): ChangePinViewEvent()
    data class SetNewPin(val pin: Pin): ChangePinViewEvent()
    data class SetConfirmPin(val pin: Pin): ChangePinViewEvent()
    object ReEnterNewPin: ChangePinViewEvent()

}
