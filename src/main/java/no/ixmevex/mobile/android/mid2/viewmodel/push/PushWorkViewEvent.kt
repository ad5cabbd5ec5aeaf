/*
 * Events sent to the view model for a work push request, each a BaseViewModel.Event; the request
 * is opened by id, while other events carry a credential id, a GeneralId, a fingerprint choice or
 * a pin.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.push

import no.ixmevex.mobile.android.mid2.domain.model.GeneralId
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

sealed class PushWorkViewEvent: BaseViewModel.Event {
    /**
     * Data subclasses still generate their own field-listing toString, because this override is
     * not final; only objects log as just their class name.
     */
    override fun toString(): String {
        return javaClass.simpleName
    }
    /**
     * Both flags travel with the id, so one event can ask for an automatic commit or denial.
     */
    data class OpenRequest(val requestId: String, val autoCommit: Boolean, val autoDeny: Boolean): PushWorkViewEvent()
    data class SuspendedRevokedCredentialNotified(val generalId: GeneralId): PushWorkViewEvent()
    object DenyRequest: PushWorkViewEvent()
    object AssignRequest: PushWorkViewEvent()
    object ClearPinError: PushWorkViewEvent()
    data class SelectCredential(val credentialId: String): PushWorkViewEvent()
    data class CommitRequest(val useFingerprint: Boolean): PushWorkViewEvent()
    object CancelFingerprintRequest: PushWorkViewEvent()
    data class ConfirmRequestWithPin(val pin: Pin): PushWorkViewEvent()
    object ConfirmRequestWithFingerprint: PushWorkViewEvent()
}
