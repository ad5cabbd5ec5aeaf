/*
 * Decoded reply to authenticator creation: identifier, authenticator key and push encryption key,
 * each a required string from snake_case JSON keys.
 */
package no.ixmevex.mobile.android.mid2.data.repository.api.work

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateAuthenticatorResponse(
    @SerialName("authenticator_id") val authenticatorId: String,
    @SerialName("authenticator_key") val authenticatorKey: String,
    @SerialName("push_encryption_key") val pushEncryptionKey: String
)
