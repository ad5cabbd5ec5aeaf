package no.ixmevex.mobile.android.mid2.data.repository.api.work

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import no.ixmevex.mobile.android.mid2.domain.model.WorkIdRequest

class WorkIdApi {
    /**
     * Status update body sent under the JSON keys request_status and credential_id; the credential
     * id may be null.
     */
    @Serializable
    data class UpdateRequestDto(
        @SerialName("request_status")
        val requestStatus: WorkIdRequest.Status,
        @SerialName("credential_id")
        val credentialId: String?,
    )
}
