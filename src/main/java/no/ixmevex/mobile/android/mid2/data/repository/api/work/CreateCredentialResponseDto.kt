/*
 * Holds the decoded reply to a credential-creation request. kotlinx.serialization reads snake_case
 * JSON keys into the credential keys, the user's identity and the issuer's display details. Every
 * property except accountStatus lacks a default value, so with the library's default decoding each
 * of those keys must appear in the input.
 */
package no.ixmevex.mobile.android.mid2.data.repository.api.work

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import no.ixmevex.mobile.android.mid2.domain.model.AccountStatus

/**
 * When account_status is absent from the input, the value decodes as AccountStatus.active;
 * issuer_color has no default, so its key must still be present, though its value may be null.
 */
@Serializable
@SerialName("no.ixmevex.mobile.android.mid2.data.repository.api.work.WorkIdApi.CreateCredentialResponseDto")
data class CreateCredentialResponseDto(

    @SerialName("credential_id")
    val id: String,
    @SerialName("credential_key")
    val credentialKey:String,
    @SerialName("challenge_binding_key")
    val challengeBindingKey: String,
    @SerialName("common_name")
    val userName: String,
    @SerialName("user_id")
    val userId: Long,
    @SerialName("issuer_name")
    val issuerName: String,
    @SerialName("issuer_id")
    val issuerId: Int,
    @SerialName("issuer_logo_url")
    val issuerLogoUrl: String,
    @SerialName("issuer_color")
    val issuerColor: String?,
    @SerialName("biometric_token")
    val biometricToken: String,
    @SerialName("account_status")
    val accountStatus: AccountStatus = AccountStatus.active,

    )
