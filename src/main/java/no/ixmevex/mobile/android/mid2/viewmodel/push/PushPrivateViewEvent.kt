/*
 * Events sent to the view model for a private push request, each a BaseViewModel.Event; object
 * events carry no data, while data classes carry a request, a fingerprint choice or a pin.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.push

import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.PrivateIdRequest
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

sealed class PushPrivateViewEvent: BaseViewModel.Event {
    /**
     * Only object events print their bare simple name here, since this override is not final and
     * data subclasses generate their own toString with fields.
     */
    override fun toString(): String {
        return javaClass.simpleName
    }
    data class OpenRequest(val privateIdRequest: PrivateIdRequest): PushPrivateViewEvent()
    object DenyRequest: PushPrivateViewEvent()
    object AcceptRequest: PushPrivateViewEvent()
    object ClearPinError: PushPrivateViewEvent()
    data class CommitRequest(val useFingerprint: Boolean): PushPrivateViewEvent()
    object CancelFingerprintRequest: PushPrivateViewEvent()
    data class ConfirmRequestWithPin(val pin: Pin): PushPrivateViewEvent()
    object ConfirmRequestWithFingerprint: PushPrivateViewEvent()
}
