/*
 * Simulates the server side of enrolling and approving with a work ID: a client first registers an
 * authenticator, then turns a code from addActivationCode into a credential, and only after that
 * can createPendingRequest address the credential, because it looks credentials up with getValue
 * and fails on an unknown ID. Both HTTP handlers read and change state only while holding the
 * instance lock, which the @Synchronized helpers also take, so a caller reading a status sees each
 * HTTP call's changes all at once. A request's five-minute limit is checked only when a handler
 * touches the request; expireRequest ends it at once.
 */
package standin

import com.nimbusds.jose.jwk.RSAKey
import com.nimbusds.jose.jwk.gen.RSAKeyGenerator
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.spec.MGF1ParameterSpec
import java.time.ZonedDateTime
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.Json

/**
 * STAND-IN for the work-ID REST API (the real host is not reachable from here): a loopback HTTP
 * server with the endpoints `WorkIdApi.Service` declares under `/mid-api/`. It keeps real state in
 * memory: its own RSA key (served by `keys`), authenticators, the activation codes it accepts,
 * credentials, one PIN per user (blocked after three wrong tries), and requests. Errors are
 * `ApiError` JSON ({status, code, title, detail}). [createPendingRequest] makes a pending request
 * for a credential and returns the FCM data of the matching push, sealed with the authenticator's
 * push key; a request several credentials could answer stays unbound until the app assigns it, and
 * the pending push that follows waits in [takePush]. The crypto is the one `WorkIdApiService` describes.
 * Under `/mid-api/selfservice-api/` it serves the PIN self-service page: a form for a new PIN whose POST
 * sets it, unblocks the credential's user and redirects to the page's `completeUrl`.
 */
class WorkIdApiStandIn private constructor(private val server: HttpServer) {

    private class Authenticator(val id: String, val key: ByteArray, val pushKey: ByteArray, val deviceIdHex: String,
                                var deviceName: String, var deviceToken: String)

    private class ActivationCode(val commonName: String, val userId: Long, val issuerId: Int, val issuerName: String,
                                 val issuerColor: String, val issuerLogoUrl: String, val expires: ZonedDateTime, var used: Boolean = false)

    private class User(var pinHash: ByteArray? = null, var wrongPins: Int = 0, var locked: Boolean = false, var ixmevexId: String? = null)

    private class Credential(val id: String, val authenticatorId: String, val key: ByteArray, val bindingKey: ByteArray,
                             val biometricToken: ByteArray, val code: ActivationCode, var status: String = "initiated")

    private class Request(val id: String, var credentialId: String?, val candidates: List<String>, val operation: String, val merchantName: String,
                          val browserName: String?, val reference: String?, val allowedBiometrics: List<String>,
                          val midChallenge: String, val ssidChallenge: String, val created: ZonedDateTime,
                          val expires: ZonedDateTime, var status: String = "pending")

    private class ApiException(val status: Int, val code: String, val detail: String) : Exception(detail)

    private val rsaKey: RSAKey = RSAKeyGenerator(2048).keyID(UUID.randomUUID().toString()).generate()
    private val random = SecureRandom()
    private val authenticators = mutableMapOf<String, Authenticator>()
    private val codes = mutableMapOf<String, ActivationCode>()
    private val users = mutableMapOf<Long, User>()
    private val credentials = mutableMapOf<String, Credential>()
    private val requests = mutableMapOf<String, Request>()
    private val pushes = mutableListOf<Map<String, String>>()

    val baseUrl: String get() = "http://${server.address.address.hostAddress}:${server.address.port}/mid-api/"

    fun stop() = server.stop(0)

    /**
     * A new activation code for [commonName] (user [userId], whose ixmevex ID is [ixmevexId] when given) at [issuerName],
     * whose colour is [issuerColor] and logo the image file [issuerLogo] (its file URL; none when null); printed, as if sent by e-mail.
     */
    @Synchronized
    fun addActivationCode(commonName: String, userId: Long, issuerName: String = "Ixmevex Work", validDays: Long = 7,
                          ixmevexId: String? = null, issuerColor: String = "#1F4E79", issuerLogo: File? = null): String {
        val code = (1..10).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[random.nextInt(32)] }.joinToString("")
        codes[code] = ActivationCode(commonName, userId, 1000 + codes.size, issuerName, issuerColor,
            issuerLogo?.absoluteFile?.toURI()?.toString() ?: "", ZonedDateTime.now().plusDays(validDays))
        ixmevexId?.let { users.getOrPut(userId) { User() }.ixmevexId = it }
        println("WorkIdApiStandIn: activation code for $commonName: $code, link https://id.example/activate?code=$code")
        return code
    }

    @Synchronized
    fun credentialStatus(credentialId: String): String? = credentials[credentialId]?.status

    /** The device name and push token of the authenticator [credentialId] was made for, null if there is none. */
    @Synchronized
    fun authenticatorOf(credentialId: String): Pair<String, String>? =
        credentials[credentialId]?.let { authenticators[it.authenticatorId] }?.let { it.deviceName to it.deviceToken }

    @Synchronized
    fun requestStatus(requestId: String): String? = requests[requestId]?.status

    /** The credential the request is bound to, null while unassigned. */
    @Synchronized
    fun requestCredential(requestId: String): String? = requests[requestId]?.credentialId

    /** The oldest push the server sent on its own (after an assignment) and not yet taken, or null. */
    @Synchronized
    fun takePush(): Map<String, String>? = pushes.removeFirstOrNull()

    /**
     * A pending [operation] ("auth" or "sign") request for [credentialIds], made in [browserName] with [reference] (none when
     * null), that allows [allowedBiometrics]; returns the FCM data message the server sends to
     * the first credential's authenticator (event sealed with its push key, title, body). With one
     * credential the request is bound to it; with more it is unbound (no credential, no challenges)
     * until the app assigns it to one of them.
     */
    @Synchronized
    fun createPendingRequest(vararg credentialIds: String, merchantName: String = "Intranet", operation: String = "auth",
                             browserName: String? = null, reference: String? = null,
                             allowedBiometrics: List<String> = listOf("fingerprint")): Map<String, String> {
        val request = Request(UUID.randomUUID().toString(), credentialIds.singleOrNull(), credentialIds.map { credentials.getValue(it).id },
            operation, merchantName, browserName, reference, allowedBiometrics, randomText(), randomText(), ZonedDateTime.now(),
            ZonedDateTime.now().plusMinutes(5))
        requests[request.id] = request
        return pendingPush(request, credentialIds.first())
    }

    private fun pendingPush(request: Request, credentialId: String): Map<String, String> {
        val bound = request.credentialId != null
        val event = buildJsonObject {
            put("event_type", "request_pending")
            put("event_message", buildJsonObject {
                put("request_id", request.id)
                put("credential_id", request.credentialId ?: "")
                put("mid_challenge", if (bound) request.midChallenge else "")
                put("ssid_challenge", if (bound) request.ssidChallenge else "")
            })
        }
        val pushKey = authenticators.getValue(credentials.getValue(credentialId).authenticatorId).pushKey
        val (title, what) = if (request.operation == "sign") "Signing at" to "signing" else "Login to" to "login"
        return mapOf("event" to seal(event.toString().toByteArray(), pushKey), "title" to "$title ${request.merchantName}",
            "body" to "Approve the $what with your work ID")
    }

    /** The request's time runs out now; returns the FCM data of the push the server sends about it. */
    @Synchronized
    fun expireRequest(requestId: String): Map<String, String> {
        val request = requests.getValue(requestId)
        request.status = "expired"
        val event = buildJsonObject {
            put("event_type", "request_expired")
            put("event_message", buildJsonObject { put("request_id", request.id) })
        }
        val pushKey = authenticators.getValue(credentials.getValue(request.candidates.first()).authenticatorId).pushKey
        return mapOf("event" to seal(event.toString().toByteArray(), pushKey), "title" to "", "body" to "")
    }

    // region HTTP

    private fun handle(exchange: HttpExchange) {
        val (status, body) = try {
            synchronized(this) { route(exchange) }
        } catch (e: ApiException) {
            e.status to error(e.status, e.code, e.detail)
        } catch (e: Exception) {
            400 to error(400, "bad_request", e.toString())
        }
        val bytes = body?.toString()?.toByteArray() ?: ByteArray(0)
        if (body != null) exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun error(status: Int, code: String, detail: String) = buildJsonObject {
        put("status", status); put("code", code); put("title", code.replace('_', ' ')); put("detail", detail)
    }

    private fun route(exchange: HttpExchange): Pair<Int, JsonElement?> {
        val path = exchange.requestURI.path.removePrefix("/mid-api/").split("/")
        val post = exchange.requestMethod == "POST"
        val body = if (post) Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString().ifBlank { "{}" }).jsonObject else JsonObject(emptyMap())
        fun header(name: String) = exchange.requestHeaders.getFirst(name) ?: throw ApiException(400, "bad_request", "$name missing")
        if (path[0] != "keys") header("X-Client-Version")
        return when {
            path == listOf("keys") -> 200 to Json.parseToJsonElement(rsaKey.toPublicJWK().toJSONString())
            path == listOf("authenticators") && post -> createAuthenticator(unwrapKey(header("X-Encrypted-Key")), body)
            path.size == 2 && path[0] == "authenticators" && post -> {
                val authenticator = authenticatorFor(path[1], header("X-Client-Token"))
                body.text("device_name")?.let { authenticator.deviceName = it }
                body.text("device_token")?.let { authenticator.deviceToken = it }
                204 to null
            }
            path.size == 4 && path[0] == "authenticators" && path[2] == "requests" -> {
                val authenticator = authenticatorFor(path[1], header("X-Client-Token"))
                val request = requests[path[3]]?.takeIf { it.candidates.any { id -> credentials[id]?.authenticatorId == authenticator.id } }
                    ?: throw ApiException(404, "request_not_found", "No request ${path[3]}")
                expire(request)
                if (post) updateRequest(request, body) else 200 to requestJson(request, exchange.remoteAddress.address.hostAddress)
            }
            path == listOf("credentials") && post -> {
                val authenticator = authenticatorFor(body.text("authenticator_id") ?: "", header("X-Client-Token"))
                createCredential(authenticator, unwrapKey(header("X-Encrypted-Key")), body)
            }
            path.size == 2 && path[0] == "credentials" -> {
                val credential = credentialFor(path[1], header("X-Client-Token"))
                if (post) updateCredential(credential, unwrapKey(header("X-Encrypted-Key")), body) else 200 to credentialJson(credential)
            }
            path.size == 4 && path[0] == "credentials" && path[2] == "requests" && post ->
                commitRequest(credentialFor(path[1], header("X-Client-Token")), path[3], body)
            else -> throw ApiException(404, "not_found", "${exchange.requestMethod} ${exchange.requestURI.path}")
        }
    }

    private fun createAuthenticator(sessionKey: ByteArray, body: JsonObject): Pair<Int, JsonElement> {
        val authenticator = Authenticator(UUID.randomUUID().toString(), randomBytes(32), randomBytes(32),
            body.text("device_id") ?: throw ApiException(400, "bad_request", "device_id missing"),
            body.text("device_name") ?: "", body.text("device_token") ?: "")
        authenticators[authenticator.id] = authenticator
        return 201 to buildJsonObject {
            put("authenticator_id", authenticator.id)
            put("authenticator_key", seal(authenticator.key, sessionKey))
            put("push_encryption_key", seal(authenticator.pushKey, sessionKey))
        }
    }

    private fun createCredential(authenticator: Authenticator, sessionKey: ByteArray, body: JsonObject): Pair<Int, JsonElement> {
        val code = codes[body.text("activation_code")] ?: throw ApiException(400, "invalid_activation_code", "Unknown activation code")
        if (code.used) throw ApiException(400, "used_activation_code", "The activation code was used")
        if (code.expires.isBefore(ZonedDateTime.now())) throw ApiException(404, "expired_activation_code", "The activation code expired")
        val user = users.getOrPut(code.userId) { User() }
        body.text("user_id")?.let {
            if (it != code.userId.toString() && it != user.ixmevexId) throw ApiException(400, "user_mismatch", "The code belongs to another user")
        }
        code.used = true
        val credential = Credential(UUID.randomUUID().toString(), authenticator.id, randomBytes(32), randomBytes(32), randomBytes(32), code)
        credentials[credential.id] = credential
        return 201 to buildJsonObject {
            put("credential_id", credential.id)
            put("credential_key", seal(credential.key, sessionKey))
            put("challenge_binding_key", seal(credential.bindingKey, sessionKey))
            put("common_name", code.commonName)
            put("user_id", code.userId)
            put("issuer_name", code.issuerName)
            put("issuer_id", code.issuerId)
            put("issuer_logo_url", code.issuerLogoUrl)
            put("issuer_color", code.issuerColor)
            put("biometric_token", seal(credential.biometricToken, sessionKey))
            put("account_status", accountStatus(user))
        }
    }

    /** `pin` holds "oldPinHashHex:newPinHashHex" sealed with the session key; either part may be empty. */
    private fun updateCredential(credential: Credential, sessionKey: ByteArray, body: JsonObject): Pair<Int, JsonElement?> {
        val user = users.getValue(credential.code.userId)
        val (oldPin, newPin) = body.text("pin")?.let { unseal(it, sessionKey).decodeToString().split(":").map { part -> part.hexToBytes() } }
            ?: listOf(null, null)
        val status = body.text("credential_status")
        if (oldPin != null) checkPin(user, oldPin)
        if (newPin != null) {
            if (oldPin == null && user.pinHash != null) throw ApiException(401, "unauthorized", "The current PIN is needed")
            user.pinHash = newPin
            if (credential.status == "initiated") credential.status = "active"
        }
        if (status != null) {
            if (status != "revoked" && oldPin == null && newPin == null) throw ApiException(401, "unauthorized", "The PIN is needed")
            credential.status = status
        }
        return 204 to null
    }

    private fun updateRequest(request: Request, body: JsonObject): Pair<Int, JsonElement?> {
        if (request.status != "pending") throw ApiException(403, "request_${request.status}", "The request is ${request.status}")
        when (val status = body.text("request_status")) {
            "denied" -> request.status = status
            "assigned" -> {
                val credentialId = body.text("credential_id")
                if (request.credentialId == null && credentialId in request.candidates) {
                    request.credentialId = credentialId
                    pushes += pendingPush(request, credentialId!!)
                } else if (credentialId != request.credentialId) throw ApiException(400, "user_mismatch", "Not this credential's request")
            }
            else -> throw ApiException(400, "bad_request", "request_status $status")
        }
        return 204 to null
    }

    private fun commitRequest(credential: Credential, requestId: String, body: JsonObject): Pair<Int, JsonElement?> {
        val request = requests[requestId]?.takeIf { it.credentialId == credential.id }
            ?: throw ApiException(404, "request_not_found", "No request $requestId")
        expire(request)
        if (request.status != "pending") throw ApiException(403, "request_${request.status}", "The request is ${request.status}")
        val status = body.text("request_status") ?: "approved"
        if (body.text("cryptogram") != hmac(credential.bindingKey, "${request.midChallenge}:${request.ssidChallenge}:$status"))
            throw ApiException(401, "unauthorized", "Wrong cryptogram")
        val user = users.getValue(credential.code.userId)
        val userAuth = body.text("user_auth")
        if (userAuth != hmac(credential.biometricToken, request.ssidChallenge)) {
            val pinHash = user.pinHash ?: throw ApiException(401, "unauthorized", "No PIN set")
            checkPin(user, if (userAuth == hmac(pinHash, request.ssidChallenge)) pinHash else ByteArray(0))
        }
        request.status = status
        return 204 to null
    }

    private fun checkPin(user: User, pinHash: ByteArray) {
        if (user.locked) throw ApiException(401, "account_locked", "Too many wrong PINs")
        if (user.pinHash?.let { MessageDigest.isEqual(it, pinHash) } == true) {
            user.wrongPins = 0
            return
        }
        user.wrongPins++
        if (user.wrongPins >= 3) {
            user.locked = true
            throw ApiException(401, "account_locked", "Too many wrong PINs")
        }
        throw ApiException(401, "invalid_pin", "Wrong PIN, ${3 - user.wrongPins} tries left")
    }

    private fun accountStatus(user: User) = when {
        user.locked -> "locked"
        user.pinHash == null -> "initiated"
        else -> "active"
    }

    private fun credentialJson(credential: Credential) = buildJsonObject {
        put("credential_id", credential.id)
        put("credential_status", credential.status)
        put("account_status", accountStatus(users.getValue(credential.code.userId)))
        put("issuer_name", credential.code.issuerName)
        put("issuer_logo_url", credential.code.issuerLogoUrl)
        put("issuer_color", credential.code.issuerColor)
    }

    private fun requestJson(request: Request, callerIp: String) = buildJsonObject {
        val credential = credentials.getValue(request.credentialId ?: request.candidates.first())
        put("request_id", request.id)
        put("request_status", request.status)
        put("create_time", request.created.toString())
        put("expire_time", request.expires.toString())
        put("user_id", credential.code.userId.toInt())
        put("request_reference", request.reference)
        put("merchant_name", request.merchantName)
        put("operation", request.operation)
        put("browser_name", request.browserName)
        put("ip", callerIp)
        put("allowed_biometrics", buildJsonArray { request.allowedBiometrics.forEach { add(JsonPrimitive(it)) } })
        put("allowed_issuers", buildJsonArray { request.candidates.forEach { add(JsonPrimitive(credentials.getValue(it).code.issuerId)) } })
        put("expires_in", maxOf(0L, request.expires.toEpochSecond() - ZonedDateTime.now().toEpochSecond()).toInt())
    }

    private fun expire(request: Request) {
        if (request.status == "pending" && request.expires.isBefore(ZonedDateTime.now())) request.status = "expired"
    }

    /** The PIN self-service page of credential `credentialId`: GET the form, POST its `pin`. */
    private fun selfService(exchange: HttpExchange) {
        val query = form(exchange.requestURI.rawQuery)
        val credential = synchronized(this) { credentials[query["credentialId"]] }
        when {
            credential == null -> exchange.sendResponseHeaders(404, -1)
            exchange.requestMethod == "POST" -> {
                val pin = form(exchange.requestBody.readBytes().decodeToString())["pin"] ?: ""
                synchronized(this) {
                    users.getValue(credential.code.userId).apply {
                        pinHash = MessageDigest.getInstance("SHA-256").digest(pin.toByteArray()); wrongPins = 0; locked = false
                    }
                }
                exchange.responseHeaders.add("Location", query["completeUrl"])
                exchange.sendResponseHeaders(302, -1)
            }
            else -> {
                val page = "<html><body><form method=\"post\"><label>New PIN <input name=\"pin\" type=\"password\" inputmode=\"numeric\"></label>" +
                    "<button>Save</button></form></body></html>"
                exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
                exchange.sendResponseHeaders(200, page.toByteArray().size.toLong())
                exchange.responseBody.use { it.write(page.toByteArray()) }
            }
        }
        exchange.close()
    }

    private fun form(text: String?): Map<String, String> = (text ?: "").split("&").filter { "=" in it }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    // endregion

    // region tokens and crypto

    /** X-Client-Token: "id.epochSeconds.mac" over "id.epochSeconds.deviceIdHex", at most 5 minutes off. */
    private fun checkToken(token: String, id: String, key: ByteArray, deviceIdHex: String) {
        val parts = token.split(".")
        val fresh = parts.size == 3 && parts[0] == id &&
            Math.abs(System.currentTimeMillis() / 1000 - (parts[1].toLongOrNull() ?: 0)) < 300
        val mac = Base64.getUrlEncoder().withoutPadding().encodeToString(hmacBytes(key, "${parts[0]}.${parts.getOrNull(1)}.$deviceIdHex"))
        if (!fresh || !MessageDigest.isEqual(mac.toByteArray(), parts[2].toByteArray())) throw ApiException(401, "unauthorized", "Bad client token")
    }

    private fun authenticatorFor(id: String, token: String): Authenticator {
        val authenticator = authenticators[id] ?: throw ApiException(401, "unauthorized", "Unknown authenticator")
        checkToken(token, id, authenticator.key, authenticator.deviceIdHex)
        return authenticator
    }

    private fun credentialFor(id: String, token: String): Credential {
        val credential = credentials[id] ?: throw ApiException(404, "not_found", "No credential $id")
        checkToken(token, id, credential.key, authenticators.getValue(credential.authenticatorId).deviceIdHex)
        return credential
    }

    private fun unwrapKey(wrapped: String): ByteArray = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding").run {
        init(Cipher.DECRYPT_MODE, rsaKey.toRSAPrivateKey(), OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT))
        doFinal(Base64.getDecoder().decode(wrapped))
    }

    private fun seal(plain: ByteArray, key: ByteArray): String {
        val iv = randomBytes(12)
        val sealed = Cipher.getInstance("AES/GCM/NoPadding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
            doFinal(plain)
        }
        return Base64.getEncoder().encodeToString(iv + sealed)
    }

    private fun unseal(sealed: String, key: ByteArray): ByteArray {
        val bytes = Base64.getDecoder().decode(sealed)
        return Cipher.getInstance("AES/GCM/NoPadding").run {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, bytes, 0, 12))
            doFinal(bytes, 12, bytes.size - 12)
        }
    }

    private fun hmacBytes(key: ByteArray, message: String): ByteArray =
        Mac.getInstance("HmacSHA256").run { init(SecretKeySpec(key, "HmacSHA256")); doFinal(message.toByteArray()) }

    private fun hmac(key: ByteArray, message: String) = Base64.getEncoder().encodeToString(hmacBytes(key, message))

    private fun randomBytes(size: Int) = ByteArray(size).also { random.nextBytes(it) }

    private fun randomText() = Base64.getEncoder().encodeToString(randomBytes(24))

    private fun String.hexToBytes(): ByteArray? = if (isEmpty()) null else chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    private fun JsonObject.text(name: String): String? = (get(name) as? JsonPrimitive)?.takeIf { it !is JsonNull }?.contentOrNull

    // endregion

    companion object {
        /** Starts the server on a free loopback port. */
        fun start(): WorkIdApiStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            return WorkIdApiStandIn(server).also { standIn ->
                server.createContext("/mid-api/") { standIn.handle(it) }
                server.createContext("/mid-api/selfservice-api/") { standIn.selfService(it) }
                server.start()
            }
        }

        /** By hand: starts the server, prints its base URL and an activation code per `name:userId` argument. */
        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = start()
            println("WorkIdApiStandIn: ${standIn.baseUrl}")
            args.map { it.split(":") }.forEach { standIn.addActivationCode(it[0], it[1].toLong()) }
        }
    }
}
