/*
 * Request body for creating a credential, serialized with snake_case keys; authenticatorId and
 * activationCode are required, while the mutable userId starts as null and can be set after
 * construction.
 */
package no.ixmevex.mobile.android.mid2.data.repository.api.work

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.ixmevex.mobile.android.mid2.data.repository.api.work.WorkIdApi.CreateCredentialRequestDto")
data class CreateCredentialRequestDto(

    @SerialName("authenticator_id")
    val authenticatorId: String,
    @SerialName("activation_code")
    val activationCode: String,
    @SerialName("user_id")
    var userId: String? = null
)
