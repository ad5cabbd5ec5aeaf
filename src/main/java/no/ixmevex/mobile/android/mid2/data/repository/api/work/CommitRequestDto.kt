/*
 * Serializable body for a commit call: the cryptogram, user authentication and a WorkIdRequest
 * status, written under snake_case JSON keys.
 */
package no.ixmevex.mobile.android.mid2.data.repository.api.work

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import no.ixmevex.mobile.android.mid2.domain.model.WorkIdRequest

@Serializable
data class CommitRequestDto(
    val cryptogram: String,
    @SerialName("user_auth") val userAuth: String,
    @SerialName("request_status") val requestStatus: WorkIdRequest.Status
)
