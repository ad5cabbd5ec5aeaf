/*
 * Talks to the work-ID server for one device: it registers the authenticator, creates, updates and
 * refreshes credentials, and loads, answers and approves sign-in requests. Every public method
 * runs its work through call, which moves it onto the IO scope and turns any thrown error into an
 * Either failure. Calls that make the server send or receive secrets need the RSA key from
 * loadRsaKey first. Other calls are authorised by a client token keyed with the authenticator key
 * from createAuthenticator or with the credential key from createCredential. Results are new
 * copies of the domain objects passed in, and the only state kept between calls is the random
 * generator.
 */
package no.ixmevex.mobile.android.mid2.data.repository.api.work

import android.util.Base64
import com.nimbusds.jose.jwk.RSAKey
import java.io.IOException
import java.security.SecureRandom
import java.security.spec.MGF1ParameterSpec
import java.time.ZonedDateTime
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import no.ixmevex.mobile.android.mid2.data.repository.api.IdAppEnvironment
import no.ixmevex.mobile.android.mid2.data.servicehandler.decryptAsAES
import no.ixmevex.mobile.android.mid2.domain.model.Authenticator
import no.ixmevex.mobile.android.mid2.domain.model.CommunicationErrorOffline
import no.ixmevex.mobile.android.mid2.domain.model.Credential
import no.ixmevex.mobile.android.mid2.domain.model.CredentialStatus
import no.ixmevex.mobile.android.mid2.domain.model.DeviceId
import no.ixmevex.mobile.android.mid2.domain.model.DeviceName
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.Pin
import no.ixmevex.mobile.android.mid2.domain.model.WorkActivationCode
import no.ixmevex.mobile.android.mid2.domain.model.WorkIdRequest
import no.ixmevex.mobile.android.mid2.domain.model.WrongSslCertificateFailure
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.util.Format
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The work-ID REST API over [WorkIdApi.Service]. What it computes:
 * - X-Client-Token: `id.epochSeconds.mac`, mac = HMAC-SHA256 (key: the authenticator's or the
 *   credential's key) over `id.epochSeconds.deviceIdHex`, Base64 URL-safe.
 * - X-Encrypted-Key: a fresh 32-byte AES key wrapped with the server's RSA key (OAEP, SHA-256);
 *   the secrets the server returns (keys, tokens) come back sealed with it (see [decryptAsAES]),
 *   and a PIN change goes to the server sealed with it as `oldPinHashHex:newPinHashHex`.
 * - cryptogram: HMAC-SHA256 with the challenge binding key over `midChallenge:ssidChallenge:status`;
 *   user_auth: HMAC-SHA256 with the SHA-256 of the PIN (or the biometric token) over ssidChallenge.
 */
class WorkIdApiService(
    private val ioCoroutineScope: CoroutineScope,
    private val environment: IdAppEnvironment,
    okHttpClient: OkHttpClient,
    baseUrl: String
) {

    /**
     * Built once per instance, so every call shares the same OkHttp client, base URL and JSON
     * settings.
     */
    private val service: WorkIdApi.Service = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(JSON.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(WorkIdApi.Service::class.java)

    /**
     * One SecureRandom supplies both the session keys and the GCM IVs.
     */
    private val random = SecureRandom()

    /**
     * The response body is read fully as a string and closed by use. A malformed key makes
     * RSAKey.parse throw, and call returns that as a Failure.
     */
    suspend fun loadRsaKey(): Either<Throwable, RSAKey> = call {
        RSAKey.parse(service.loadRsaKeyJSONString().use { it.string() })
    }

    suspend fun createAuthenticator(
        deviceId: DeviceId,
        deviceName: DeviceName,
        firebaseToken: FirebaseToken,
        rsaKey: RSAKey
    ): Either<Throwable, Authenticator> = call {
        // The same session key must go to wrapKey and to unseal, because the server seals the
        // returned secrets with the key it unwraps. This request has no client token, since the
        // authenticator has no id or key yet.
        val sessionKey = newSessionKey()
        val response = service.createAuthenticator(
            wrapKey(sessionKey, rsaKey),
            environment.versionName,
            CreateAuthenticatorRequest(
                deviceId = deviceId.hexString,
                pushToken = firebaseToken.value,
                deviceModel = environment.model,
                deviceName = deviceName.value
            )
        )
        // If the session key does not match or the data was altered, unseal fails the GCM tag
        // check and throws. The whole call then becomes a Failure and no partial Authenticator is
        // returned.
        Authenticator(
            id = response.authenticatorId,
            key = unseal(response.authenticatorKey, sessionKey),
            firebaseToken = firebaseToken,
            pushEncryptionKey = unseal(response.pushEncryptionKey, sessionKey),
            deviceId = deviceId,
            deviceName = deviceName
        )
    }

    suspend fun updateAuthenticator(
        authenticator: Authenticator,
        deviceName: DeviceName?,
        firebaseToken: FirebaseToken?
    ): Either<Throwable, Authenticator> = call {
        // An error status does not throw for a Response<Unit>, so orThrow is what turns a refusal
        // into a failure.
        service.updateAuthenticator(
            authenticator.id,
            clientToken(authenticator.id, authenticator.key, authenticator.deviceId),
            environment.versionName,
            WorkIdApi.UpdateAuthenticatorRequestDto(deviceName?.value, firebaseToken?.value)
        ).orThrow()
        // A null argument keeps the stored value in the returned copy. This copy is built only
        // after the server accepted the update.
        authenticator.copy(
            deviceName = deviceName ?: authenticator.deviceName,
            firebaseToken = firebaseToken ?: authenticator.firebaseToken
        )
    }

    suspend fun createCredential(
        authenticator: Authenticator,
        workActivationCode: WorkActivationCode,
        userId: String?,
        rsaKey: RSAKey
    ): Either<Throwable, Credential> = call {
        // A fresh session key per call, so secrets from one enrolment can never be opened with
        // another call's key.
        val sessionKey = newSessionKey()
        val response = service.createCredential(
            clientToken(authenticator.id, authenticator.key, authenticator.deviceId),
            environment.versionName,
            wrapKey(sessionKey, rsaKey),
            CreateCredentialRequestDto(authenticator.id, workActivationCode.value, userId)
        )
        // A new credential always starts as initiated and unnotified, with lastTimeUsed set to
        // now. A missing issuer colour becomes an empty string.
        Credential(
            id = response.id,
            credentialKey = unseal(response.credentialKey, sessionKey),
            challengeBindingKey = unseal(response.challengeBindingKey, sessionKey),
            username = response.userName,
            userId = response.userId,
            issuerId = response.issuerId,
            issuerName = response.issuerName,
            issuerLogoUrl = response.issuerLogoUrl,
            issuerColor = response.issuerColor ?: "",
            biometricToken = unseal(response.biometricToken, sessionKey),
            credentialStatus = CredentialStatus.initiated,
            suspendedRevokedNotified = false,
            accountStatus = response.accountStatus,
            lastTimeUsed = ZonedDateTime.now()
        )
    }

    /** Sets a PIN (or a status) without the current PIN. */
    suspend fun updateCredentialWithId(
        deviceId: DeviceId,
        credential: Credential,
        credentialStatus: CredentialStatus?,
        newPin: Pin?,
        rsaKey: RSAKey
    ): Either<Throwable, Credential> = updateCredential(deviceId, credential, credentialStatus, newPin, null, rsaKey)

    /** Changes the status and/or the PIN, proven by the current [pin]. */
    suspend fun updateCredentialWithPin(
        deviceId: DeviceId,
        credential: Credential,
        credentialStatus: CredentialStatus?,
        newPin: Pin?,
        pin: Pin,
        rsaKey: RSAKey
    ): Either<Throwable, Credential> = updateCredential(deviceId, credential, credentialStatus, newPin, pin, rsaKey)

    private suspend fun updateCredential(
        deviceId: DeviceId,
        credential: Credential,
        credentialStatus: CredentialStatus?,
        newPin: Pin?,
        pin: Pin?,
        rsaKey: RSAKey
    ): Either<Throwable, Credential> = call {
        val sessionKey = newSessionKey()
        // When neither PIN is given, pins stays null and only the status is sent, although a
        // wrapped key is still sent. Otherwise each side of the colon is the hex SHA-256 of its
        // PIN, 64 characters each. A PIN change therefore seals a 129-character string, and a side
        // falls back to empty when no hex string is produced.
        val pins = if (pin == null && newPin == null) null else
            seal("${Format.hexify(pin?.toSHA256Bytes()) ?: ""}:${Format.hexify(newPin?.toSHA256Bytes()) ?: ""}".toByteArray(), sessionKey)
        service.updateCredential(
            credential.id,
            clientToken(credential.id, credential.credentialKey, deviceId),
            environment.versionName,
            wrapKey(sessionKey, rsaKey),
            WorkIdApi.UpdateCredentialRequestDto(credentialStatus?.name, pins)
        ).orThrow()
        // The token here is keyed with the credential's own id and key, not the authenticator's.
        credential.copy(credentialStatus = credentialStatus ?: credential.credentialStatus)
    }

    suspend fun getCredentialInfo(deviceId: DeviceId, credential: Credential): Either<Throwable, Credential> = call {
        val info = service.getCredentialInfo(
            credential.id,
            clientToken(credential.id, credential.credentialKey, deviceId),
            environment.versionName
        )
        // Only status and issuer display fields are refreshed from the server. Keys, username,
        // biometric token and lastTimeUsed are kept as stored.
        credential.copy(
            credentialStatus = info.credentialStatus,
            accountStatus = info.accountStatus,
            issuerName = info.issuerName,
            issuerLogoUrl = info.issuerLogoUrl,
            issuerColor = info.issuerColor
        )
    }

    suspend fun loadWorkIdRequest(workIdRequest: WorkIdRequest, authenticator: Authenticator): Either<Throwable, WorkIdRequest> = call {
        val dto = service.getRequest(
            authenticator.id,
            workIdRequest.requestId,
            clientToken(authenticator.id, authenticator.key, authenticator.deviceId),
            environment.versionName
        )
        // ZonedDateTime.parse throws on a malformed time, and call turns that into a Failure.
        // Missing optional texts become empty strings.
        workIdRequest.copy(
            requestId = dto.requestId,
            status = dto.requestStatus,
            createTime = ZonedDateTime.parse(dto.createTime),
            expireTime = ZonedDateTime.parse(dto.expireTime),
            operation = dto.operation,
            requestReference = dto.requestReference ?: "",
            merchantName = dto.merchantName ?: "",
            browserName = dto.browserName ?: "",
            allowedIssuers = dto.allowedIssuers,
            allowedBiometrics = dto.allowedBiometrics
        )
    }

    /** Assigns the request to [credentialId] or denies it. */
    suspend fun updateWorkIdRequest(
        workIdRequest: WorkIdRequest,
        status: WorkIdRequest.Status,
        credentialId: String?,
        authenticator: Authenticator
    ): Either<Throwable, WorkIdRequest> = call {
        // Like the other Unit endpoints, a non-success status is raised by orThrow and mapped to a
        // WorkIdApiError.
        service.updateRequest(
            authenticator.id,
            workIdRequest.requestId,
            clientToken(authenticator.id, authenticator.key, authenticator.deviceId),
            environment.versionName,
            WorkIdApi.UpdateRequestDto(status, credentialId)
        ).orThrow()
        // A null credentialId, as when denying, keeps whatever credential the request already had.
        workIdRequest.copy(status = status, credentialId = credentialId ?: workIdRequest.credentialId)
    }

    /**
     * With a PIN, the user_auth key is the PIN's SHA-256 digest.
     */
    suspend fun commitWorkIdRequestWithPin(
        workIdRequest: WorkIdRequest,
        credential: Credential,
        pin: Pin,
        deviceId: DeviceId
    ): Either<Throwable, WorkIdRequest> = commit(workIdRequest, credential, pin.toSHA256Bytes(), deviceId)

    /**
     * With a fingerprint, the user_auth key is the biometric token unsealed at enrolment, so no
     * PIN is needed.
     */
    suspend fun commitWorkIdRequestWithFingerprint(
        workIdRequest: WorkIdRequest,
        credential: Credential,
        deviceId: DeviceId
    ): Either<Throwable, WorkIdRequest> = commit(workIdRequest, credential, credential.biometricToken, deviceId)

    private suspend fun commit(
        workIdRequest: WorkIdRequest,
        credential: Credential,
        userSecret: ByteArray,
        deviceId: DeviceId
    ): Either<Throwable, WorkIdRequest> = call {
        // The status is fixed to approved. The same value feeds the cryptogram text and
        // requestStatus, so the two always agree, for example "m1:s1:approved" for challenges m1
        // and s1.
        val status = WorkIdRequest.Status.approved
        service.commitRequest(
            credential.id,
            workIdRequest.requestId,
            clientToken(credential.id, credential.credentialKey, deviceId),
            environment.versionName,
            CommitRequestDto(
                cryptogram = hmac(credential.challengeBindingKey, "${workIdRequest.midChallenge}:${workIdRequest.ssidChallenge}:${status.name}"),
                userAuth = hmac(userSecret, workIdRequest.ssidChallenge),
                requestStatus = status
            )
        ).orThrow()
        workIdRequest.copy(status = status)
    }

    // region calls and crypto

    /** Runs [block] on the IO scope; an API error becomes its WorkIdApiError, a failed pin or network a domain error. */
    private suspend fun <T> call(block: suspend () -> T): Either<Throwable, T> =
        withContext(ioCoroutineScope.coroutineContext) {
            // The order of the catches matters. SSLPeerUnverifiedException is an IOException, so
            // it must come before the IOException catch or a certificate mismatch would be
            // reported as offline.
            try {
                Either.Success(block())
            } catch (e: HttpException) {
                // Retrofit throws HttpException for error statuses on endpoints that return a
                // body. Its error body is decoded into the API error when present, otherwise the
                // exception itself is returned.
                Either.Failure(e.response()?.let { ApiError.fromResponse(it).toWorkIdApiError() } ?: e)
            } catch (e: ApiErrorException) {
                Either.Failure(e.apiError.toWorkIdApiError())
            } catch (e: SSLPeerUnverifiedException) {
                Either.Failure(WrongSslCertificateFailure)
            } catch (e: IOException) {
                // Any other I/O failure, such as a timeout or no network, is reported as offline.
                Either.Failure(CommunicationErrorOffline)
            } catch (e: Exception) {
                // Everything else, including crypto and parse errors from inside block, is
                // returned unchanged.
                Either.Failure(e)
            }
        }

    /**
     * Carries the decoded error of a Unit endpoint out of block, so call can map it like an
     * HttpException.
     */
    private class ApiErrorException(val apiError: ApiError) : Exception()

    /**
     * Unit endpoints return the raw Response, so success has to be checked here.
     */
    private fun Response<Unit>.orThrow() {
        if (!isSuccessful) throw ApiErrorException(ApiError.fromResponse(this))
    }

    /**
     * 32 random bytes give an AES-256 key.
     */
    private fun newSessionKey() = ByteArray(32).also { random.nextBytes(it) }

    private fun wrapKey(sessionKey: ByteArray, rsaKey: RSAKey): String =
        Cipher.getInstance(RSA_TRANSFORMATION).run {
            // The explicit OAEP spec fixes both the OAEP digest and the MGF1 digest to SHA-256, so
            // the wrapped key does not depend on provider defaults.
            init(Cipher.ENCRYPT_MODE, rsaKey.toRSAPublicKey(), OAEP_SPEC)
            Base64.encodeToString(doFinal(sessionKey), Base64.NO_WRAP)
        }

    private fun seal(plain: ByteArray, key: ByteArray): String {
        // A fresh 12-byte IV for each seal, since reusing a GCM IV with the same key is unsafe.
        val iv = ByteArray(12).also { random.nextBytes(it) }
        val sealed = Cipher.getInstance("AES/GCM/NoPadding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
            doFinal(plain)
        }
        // The layout is IV, then ciphertext, then the 16-byte tag, which is what decryptAsAES
        // expects. A 129-byte PIN string becomes 12 + 129 + 16 = 157 bytes before Base64.
        return Base64.encodeToString(iv + sealed, Base64.NO_WRAP)
    }

    /**
     * Decodes with the same NO_WRAP flag the server text is expected in, then opens it with
     * decryptAsAES.
     */
    private fun unseal(sealed: String, key: ByteArray): ByteArray =
        Base64.decode(sealed, Base64.NO_WRAP).decryptAsAES(key)

    private fun clientToken(id: String, key: ByteArray, deviceId: DeviceId): String {
        // The time is in whole epoch seconds, taken from the device clock.
        val payload = "$id.${System.currentTimeMillis() / 1000}"
        // For id a1 and time T, the MAC is over "a1.T.<device hex>" and the token is "a1.T.<mac>".
        // The device id is inside the MAC but is not sent itself. An unpadded URL-safe 32-byte MAC
        // is 43 characters.
        return "$payload.${hmac(key, "$payload.${deviceId.hexString}", Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)}"
    }

    /**
     * The default flags give standard, padded Base64 of the 32-byte MAC, 44 characters, as used
     * for the cryptogram and user_auth. The message is taken as UTF-8 bytes.
     */
    private fun hmac(key: ByteArray, message: String, flags: Int = Base64.NO_WRAP): String =
        Mac.getInstance("HmacSHA256").run {
            init(SecretKeySpec(key, "HmacSHA256"))
            Base64.encodeToString(doFinal(message.toByteArray()), flags)
        }

    // endregion

    companion object {
        /**
         * RSA_TRANSFORMATION and OAEP_SPEC are meant to be used together. Changing one without the
         * other would make the wrapped key unreadable to the server.
         */
        const val RSA_TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding"
        val OAEP_SPEC = OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT)

        /**
         * One shared Json instance. encodeDefaults sends fields that have defaults,
         * ignoreUnknownKeys tolerates extra server fields, and coerceInputValues turns nulls or
         * unknown enum values into the declared default where one exists.
         */
        private val JSON = Json {
            encodeDefaults = true
            ignoreUnknownKeys = true
            coerceInputValues = true
        }
    }
}
