/*
 * Serializable body describing this device for authenticator creation; osType defaults to
 * "android", and pushToken is written under the JSON key device_token.
 */
package no.ixmevex.mobile.android.mid2.data.repository.api.work

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateAuthenticatorRequest(
    @SerialName("os_type")
    val osType: String = "android",
    @SerialName("device_id")
    val deviceId: String,
    @SerialName("device_token")
    val pushToken: String,
    @SerialName("device_model")
    val deviceModel: String,
    @SerialName("device_name")
    val deviceName: String
)
