/*
 * Holds an authentication or signing request as the API sends it. Snake_case JSON keys map to
 * camelCase properties through SerialName. Status, operation and biometrics decode into types
 * nested in the domain WorkIdRequest. The nullable fields accept JSON null.
 */
package no.ixmevex.mobile.android.mid2.data.repository.api.work

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import no.ixmevex.mobile.android.mid2.domain.model.WorkIdRequest

/**
 * The class-level SerialName sets only the descriptor's serial name, not any JSON key. operation
 * and ip have no SerialName, so their property names are used as keys.
 */
@Serializable
@SerialName("no.ixmevex.mobile.android.mid2.data.repository.api.work.WorkIdApi.AuthSignRequestDto")
data class AuthSignRequestDto(
  @SerialName("request_id") val requestId: String,
  @SerialName("request_status") val requestStatus: WorkIdRequest.Status,
  @SerialName("create_time") val createTime: String,
  @SerialName("expire_time") val expireTime: String,
  @SerialName("user_id") val userId: Int,
  @SerialName("request_reference") val requestReference: String?,
  @SerialName("merchant_name") val merchantName: String?,
  val operation: WorkIdRequest.Operation,
  @SerialName("browser_name") val browserName: String?,
  val ip: String,
  @SerialName("allowed_biometrics") val allowedBiometrics: List<WorkIdRequest.Biometrics>,
  @SerialName("allowed_issuers") val allowedIssuers: List<Int>,
  @SerialName("expires_in") val expiresIn: Int,
)
