/*
 * Declares the HTTP contract with the credential backend: kotlinx.serialization payload classes
 * and a Retrofit interface whose suspend methods reach the credential, authenticator and request
 * endpoints. WorkIdApi holds no state and only groups the payload classes with Service. Every call
 * except createAuthenticator and loadRsaKeyJSONString sends an X-Client-Token header, so callers
 * need that token first. createCredential, updateCredential and createAuthenticator also send an
 * X-Encrypted-Key header.
 */
package no.ixmevex.mobile.android.mid2.data.repository.api.work

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import no.ixmevex.mobile.android.mid2.domain.model.AccountStatus
import no.ixmevex.mobile.android.mid2.domain.model.CredentialStatus
import no.ixmevex.mobile.android.mid2.domain.model.WorkIdRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.SkipCallbackExecutor
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

class WorkIdApi {

    /**
     * Every property is non-null and has no default, so a response missing any of these snake_case
     * keys fails to decode. Both status fields also fail on a value their enum does not declare.
     */
    @Serializable
    data class CredentialInfo(
        @SerialName("credential_id") val credentialId: String,
        @SerialName("credential_status") val credentialStatus: CredentialStatus,
        @SerialName("account_status") val accountStatus: AccountStatus,
        @SerialName("issuer_name") val issuerName: String,
        @SerialName("issuer_logo_url") val issuerLogoUrl: String,
        @SerialName("issuer_color") val issuerColor: String,
    )

    /**
     * The Kotlin name pushToken is sent under the JSON key device_token.
     */
    @Serializable
    data class UpdateAuthenticatorRequestDto(
        @SerialName("device_name") val deviceName: String?,
        @SerialName("device_token") val pushToken: String?,
    )

    /**
     * The credential status is a free String here, while CredentialInfo decodes the same key into
     * the CredentialStatus enum.
     */
    @Serializable
    data class UpdateCredentialRequestDto(
        @SerialName("credential_status") val credentialStatus: String?,
        @SerialName("pin") val pin: String?,
    )

    /**
     * The status is encoded through WorkIdRequest.Status, so only values of that enum can be sent.
     * The credential id may be null.
     */
    @Serializable
    data class UpdateRequestDto(
        @SerialName("request_status")
        val requestStatus: WorkIdRequest.Status,
        @SerialName("credential_id")
        val credentialId: String?,
    )

    interface Service {
        /**
         * SkipCallbackExecutor lets Retrofit resume the coroutine without posting to its callback
         * executor. The no-cache header makes any HTTP cache revalidate instead of returning a
         * stored credential. Because the return type is a plain body, a non-2xx status throws
         * instead of returning.
         */
        @SkipCallbackExecutor
        @Headers("Cache-Control: no-cache")
        @GET("credentials/{credentialId}")
        suspend fun getCredentialInfo(
            @Path("credentialId") credentialId: String,
            @Header("X-Client-Token") clientToken: String,
            @Header("X-Client-Version") clientVersion: String,
        ): CredentialInfo

        @SkipCallbackExecutor
        @Headers("Cache-Control: no-cache")
        @GET("authenticators/{authenticatorId}/requests/{requestId}")
        suspend fun getRequest(
            @Path("authenticatorId") authenticatorId: String,
            @Path("requestId") requestId: String,
            @Header("X-Client-Token") clientToken: String,
            @Header("X-Client-Version") clientVersion: String,
        ): AuthSignRequestDto


        @SkipCallbackExecutor
        @Headers("Cache-Control: no-cache")
        @POST("credentials")
        suspend fun createCredential(
            @Header("X-Client-Token") clientToken: String,
            @Header("X-Client-Version") clientVersion: String,
            @Header("X-Encrypted-Key") encryptedKey: String,
            @Body body: CreateCredentialRequestDto,
        ): CreateCredentialResponseDto

        /**
         * Returning Response<Unit> means HTTP error codes do not throw here, so the caller must
         * check the status itself.
         */
        @SkipCallbackExecutor
        @Headers("Cache-Control: no-cache")
        @POST("credentials/{credentialId}/requests/{requestId}")
        suspend fun commitRequest(
            @Path("credentialId") credentialId: String,
            @Path("requestId") requestId: String,
            @Header("X-Client-Token") clientToken: String,
            @Header("X-Client-Version") clientVersion: String,
            @Body commitRequestDto: CommitRequestDto
        ): Response<Unit>

        @SkipCallbackExecutor
        @Headers("Cache-Control: no-cache")
        @POST("authenticators/{authenticatorId}/requests/{requestId}")
        suspend fun updateRequest(
            @Path("authenticatorId") authenticatorId: String,
            @Path("requestId") requestId: String,
            @Header("X-Client-Token") clientToken: String,
            @Header("X-Client-Version") clientVersion: String,
            @Body body: UpdateRequestDto
        ): Response<Unit>

        @SkipCallbackExecutor
        @Headers("Cache-Control: no-cache")
        @POST("credentials/{credentialId}")
        suspend fun updateCredential(
            @Path("credentialId") credentialId: String,
            @Header("X-Client-Token") clientToken: String,
            @Header("X-Client-Version") clientVersion: String,
            @Header("X-Encrypted-Key") encryptedKey: String,
            @Body body: UpdateCredentialRequestDto
        ): Response<Unit>

        /**
         * Unlike the other authenticated calls, this one sends no X-Client-Token.
         */
        @SkipCallbackExecutor
        @Headers("Cache-Control: no-cache")
        @POST("authenticators")
        suspend fun createAuthenticator(
            @Header("X-Encrypted-Key") encryptedKey: String,
            @Header("X-Client-Version") clientVersion: String,
            @Body body: CreateAuthenticatorRequest
        ): CreateAuthenticatorResponse

        @SkipCallbackExecutor
        @Headers("Cache-Control: no-cache")
        @POST("authenticators/{authenticatorId}")
        suspend fun updateAuthenticator(
            @Path("authenticatorId") authenticatorId: String,
            @Header("X-Client-Token") clientToken: String,
            @Header("X-Client-Version") clientVersion: String,
            @Body body: UpdateAuthenticatorRequestDto,
        ): Response<Unit>

        /**
         * Returns the raw ResponseBody with no converter, so the caller must read and close it.
         */
        @SkipCallbackExecutor
        @Headers("Cache-Control: no-cache")
        @GET("keys")
        suspend fun loadRsaKeyJSONString(): ResponseBody
    }
}
