/*
 * Takes push-related events through a buffered shared flow and handles them one at a time on a
 * coroutine started in the given scope. Callers queue events with sendEvent, which never suspends.
 * The collector passes each event to onEach, which does one of three things: updates the Firebase
 * token through both use cases, relays a private push to a notification, or decrypts and decodes a
 * work push. A work push is decoded in two steps: first an envelope that names the event type,
 * then the message as the matching WorkRequestEvent subclass. That subclass rewrites the stored
 * WorkIdRequest, and then a pending request gets a notification while any other status cancels it.
 */
package no.ixmevex.mobile.android.mid2.data.servicehandler

import android.util.Base64

import com.elvishew.xlog.XLog

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

import no.ixmevex.mobile.android.mid2.data.helpers.NotificationHelper
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.domain.model.WorkIdRequest
import no.ixmevex.mobile.android.mid2.domain.usecase.PrivateIdUseCase
import no.ixmevex.mobile.android.mid2.domain.usecase.WorkIdUseCase
import no.ixmevex.mobile.android.mid2.domain.utils.Either
import no.ixmevex.mobile.android.mid2.helpers.getLog

/**
 * The collector is launched in pushEventCoroutineScope, so events are handled only while that
 * scope is active. Cancelling the scope stops all later processing, and sendEvent can still queue
 * events until the buffer fills.
 */
class PushEventServiceHandler(
    pushEventCoroutineScope: CoroutineScope,
    val privateIdUseCase: PrivateIdUseCase,
    val workIdUseCase: WorkIdUseCase,
    val notificationHelper: NotificationHelper
) {

    /**
     * With no replay, an event sent before the collector below subscribes would be dropped, so the
     * collector subscribes before init returns (UNDISPATCHED). Once sixteen
     * events are waiting behind the one being handled, tryEmit in sendEvent returns false.
     */
    val _serviceHandlerEventFlow = MutableSharedFlow<Event>(extraBufferCapacity = 16)

    init {
        XLog.i(getLog("init"))
        // The collector runs one event at a time, in the order sent. An exception escaping onEach
        // is logged, and the collector goes on with the next event.
        pushEventCoroutineScope.launch(CoroutineName("PushEventServiceHandlerFlow"), CoroutineStart.UNDISPATCHED) {
            // A shared flow never completes, so collect() does not return on its own. The
            // collector lives until its coroutine is cancelled.
            _serviceHandlerEventFlow
                .onEach {
                    try {
                        onEach(it)
                    } catch (exception: Exception) {
                        // Cancellation is rethrown so that cancelling the scope ends the
                        // collector. Without this line the catch would swallow it and the loop
                        // would try to keep going.
                        if (exception is CancellationException) throw exception
                        XLog.e(this@PushEventServiceHandler.getLog("init"), exception)
                    }
                }
                .catch { XLog.e(this@PushEventServiceHandler.getLog("init"), it) }
                .collect()
        }
    }

    /**
     * Handles a single event and returns when it is done, which is what keeps events in order.
     * Failures while decoding a work push are logged and end the call. A failed fetch or store in
     * ProcessWorkRequestEvent ends the call without a log. Exceptions thrown by the use case calls
     * or the notification helper leave this method and are logged by the collector in init.
     */
    suspend fun onEach(event: Event) {
        XLog.d(getLog("onEach", event.toString()))
        when (event) {
            is Event.UpdateFirebaseToken -> {
                // The two token updates run in order and their results are not checked. If the
                // first call throws, the second is not reached.
                PrivateIdUseCase.Request.UpdateFirebaseToken(event.firebaseToken)
                    .process(privateIdUseCase)

                WorkIdUseCase.Request.UpdateFirebaseToken(event.firebaseToken)
                    .process(workIdUseCase)
            }
            is Event.RelayPrivatePush -> {
                notificationHelper.showPrivateIdNotification(
                    event.encryptedCC2Request
                )
            }
            is Event.DecryptEvent -> {
                // The decryption key belongs to the authenticator, so a work push cannot be read
                // until GetAuthenticator succeeds. On failure the event is dropped after logging.
                when (val authenticatorResponse =
                    WorkIdUseCase.Request.GetAuthenticator().process(workIdUseCase)) {
                    is Either.Failure -> {
                        XLog.e(getLog("GetAuthenticator"), authenticatorResponse.exception)
                        return
                    }
                    is Either.Success -> {
                        val authenticator = authenticatorResponse.value

                        // Base64 text without line wrapping is turned into bytes, decrypted with
                        // the authenticator's pushEncryptionKey, read as UTF-8 and decoded as the
                        // envelope. Any Throwable from any step, such as malformed Base64 or JSON,
                        // becomes a Failure. An event_type that is not in PushEventType also fails
                        // here, because eventType has no default for coerceInputValues to use.
                        val workEvent: Either<Throwable, WorkPushEvent> = try {
                            Either.Success(
                                WorkPushEvent.JSON.decodeFromString<WorkPushEvent>(
                                    Base64.decode(event.encryptedEvent, Base64.NO_WRAP)
                                        .decryptAsAES(authenticator.pushEncryptionKey)
                                        .toString(Charsets.UTF_8)
                                )
                            )
                        } catch (e: Throwable) {
                            Either.Failure(e)
                        }
                        when (workEvent) {
                            is Either.Failure -> {
                                XLog.e(getLog("DecryptEvent"), workEvent.exception)
                                return
                            }
                            is Either.Success -> {
                                // The JsonObject is written back to text and decoded again as the
                                // subclass named by eventType. For example, event_type
                                // request_pending with event_message
                                // {"request_id":"r1","credential_id":"c1","mid_challenge":"m","ssid_challenge":"s"}
                                // yields WorkRequestPendingEvent for r1. A missing required field,
                                // such as credential_id, throws and is logged at the Failure
                                // branch below.
                                val pushEvent: Either<Throwable, WorkRequestEvent> = try {
                                    Either.Success(
                                        when (workEvent.value.eventType) {
                                            WorkPushEvent.PushEventType.request_active -> {
                                                WorkPushEvent.JSON.decodeFromString<WorkRequestEvent.WorkRequestActiveEvent>(
                                                    workEvent.value.eventMessage.toString()
                                                )
                                            }
                                            WorkPushEvent.PushEventType.request_assigned -> {
                                                WorkPushEvent.JSON.decodeFromString<WorkRequestEvent.WorkRequestAssignedEvent>(
                                                    workEvent.value.eventMessage.toString()
                                                )
                                            }
                                            WorkPushEvent.PushEventType.request_pending -> {
                                                WorkPushEvent.JSON.decodeFromString<WorkRequestEvent.WorkRequestPendingEvent>(
                                                    workEvent.value.eventMessage.toString()
                                                )
                                            }
                                            WorkPushEvent.PushEventType.request_denied -> {
                                                WorkPushEvent.JSON.decodeFromString<WorkRequestEvent.WorkRequestDeniedEvent>(
                                                    workEvent.value.eventMessage.toString()
                                                )
                                            }
                                            WorkPushEvent.PushEventType.request_expired -> {
                                                WorkPushEvent.JSON.decodeFromString<WorkRequestEvent.WorkRequestExpiredEvent>(
                                                    workEvent.value.eventMessage.toString()
                                                )
                                            }
                                            WorkPushEvent.PushEventType.request_cancelled -> {
                                                WorkPushEvent.JSON.decodeFromString<WorkRequestEvent.WorkRequestCancelledEvent>(
                                                    workEvent.value.eventMessage.toString()
                                                )
                                            }
                                        }
                                    )
                                } catch (e: Throwable) {
                                    Either.Failure(e)
                                }
                                when (pushEvent) {
                                    is Either.Failure -> {
                                        XLog.e(getLog("DecryptEvent"), pushEvent.exception)
                                        return
                                    }
                                    is Either.Success -> {
                                        // The event is handled straight away by this handler,
                                        // before the next event in the flow.
                                        onEach(
                                            Event.ProcessWorkRequestEvent(
                                                workRequestEvent = pushEvent.value,
                                                title = event.title,
                                                body = event.body
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            is Event.ProcessWorkRequestEvent -> {
                // The push carries only the fields it changes, so the request already stored under
                // requestId is loaded first and used as the base for the update.
                val getWorkIdRequestResponse =
                    WorkIdUseCase.Request.GetWorkIdRequest(
                        event.workRequestEvent.requestId
                    )
                        .process(workIdUseCase)

                val workIdRequest = when (getWorkIdRequestResponse) {
                    is Either.Failure -> return
                    is Either.Success -> getWorkIdRequestResponse.value
                }

                // The subclass decides which fields change. For example, an expired event for r1
                // returns a copy of r1 with status set to expired and every other field kept.
                val updatedWorkIdRequest = event.workRequestEvent.updateWorkIdRequest(workIdRequest)

                when (WorkIdUseCase.Request.AddOrReplaceWorkIdRequest(updatedWorkIdRequest)
                    .process(workIdUseCase)) {
                    is Either.Failure -> return
                    is Either.Success -> {
                        // The branch depends on requestStatus, the fixed per-subclass value, and
                        // not on the stored request's status. For example, an assigned event
                        // leaves the stored status as it was but still cancels the notification,
                        // because its requestStatus is assigned. Only a pending event shows a
                        // notification.
                        when (event.workRequestEvent.requestStatus) {
                            WorkIdRequest.Status.pending -> {
                                notificationHelper.showWorkIdNotification(
                                    updatedWorkIdRequest.requestId,
                                    event.title,
                                    event.body
                                )
                            }
                            else -> {
                                notificationHelper.cancelWorkIdNotification(
                                    updatedWorkIdRequest.requestId
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This call does not suspend. If no slot is free in the buffer, the caller gets an
     * IllegalStateException and the event is not queued.
     */
    fun sendEvent(event: Event) {
        XLog.i(getLog("sendEvent", event.toString()))

        val result = _serviceHandlerEventFlow.tryEmit(event)

        if (!result) throw IllegalStateException("_serviceHandlerEventChannel buffer is full")
    }

    sealed class Event {
        /**
         * Data classes do not generate their own toString over this final one, so the logs in
         * onEach and sendEvent show only the type name. For example, UpdateFirebaseToken(token) is
         * logged as "UpdateFirebaseToken", without the token, the encrypted text, the title or the
         * body.
         */
        final override fun toString() = this::class.java.simpleName

        data class UpdateFirebaseToken(val firebaseToken: FirebaseToken) : Event()
        /**
         * The string is passed unchanged to showPrivateIdNotification. This handler does not
         * decode it.
         */
        data class RelayPrivatePush(val encryptedCC2Request: String) : Event()
        /**
         * encryptedEvent is Base64 text. title and body are not used for decryption and are
         * carried through to the work notification.
         */
        data class DecryptEvent(
            val encryptedEvent: String,
            val title: String,
            val body: String
        ) : Event()

        /**
         * onEach builds this event itself after a DecryptEvent succeeds. It can also be sent
         * directly with an already decoded WorkRequestEvent.
         */
        data class ProcessWorkRequestEvent(
            val workRequestEvent: WorkRequestEvent,
            val title: String,
            val body: String
        ) : Event()
    }

    /**
     * This is the outer layer of a decrypted work push. event_message is kept as a raw JsonObject
     * so that it can be decoded a second time once eventType is known.
     */
    @Serializable
    data class WorkPushEvent(
        @SerialName("event_type") val eventType: PushEventType,
        @SerialName("event_message") val eventMessage: JsonObject,
    ) {

        /**
         * Each constant name is the exact event_type string on the wire, so renaming a constant
         * changes which JSON is accepted.
         */
        enum class PushEventType {
            request_active,
            request_assigned,
            request_pending,
            request_denied,
            request_expired,
            request_cancelled
        }

        companion object {

            /**
             * The same settings are used for the envelope and for every subclass. Unknown keys in
             * either layer are ignored. A null for a field that has a default, such as
             * device_name, takes that default.
             */
            val JSON = Json {
                encodeDefaults = true
                ignoreUnknownKeys = true
                coerceInputValues = true
            }

        }

    }

    sealed class WorkRequestEvent {
        abstract val requestStatus: WorkIdRequest.Status
        abstract val requestId: String
        abstract fun updateWorkIdRequest(currentWorkIdRequest: WorkIdRequest): WorkIdRequest

        @Serializable
        data class WorkRequestActiveEvent(
            @SerialName("request_id") override val requestId: String,
            @Transient override val requestStatus: WorkIdRequest.Status = WorkIdRequest.Status.active
        ) : WorkRequestEvent() {

            /**
             * Sets requestId and the active status. All other stored fields are kept.
             */
            override fun updateWorkIdRequest(currentWorkIdRequest: WorkIdRequest): WorkIdRequest {
                return currentWorkIdRequest.copy(
                    requestId = requestId,
                    status = requestStatus
                )
            }
        }

        @Serializable
        data class WorkRequestAssignedEvent(
            @SerialName("request_id") override val requestId: String,
            @SerialName("device_name") val deviceName: String = "",
            @Transient override val requestStatus: WorkIdRequest.Status = WorkIdRequest.Status.assigned
        ) : WorkRequestEvent() {

            /**
             * Marks the request as assigned on another device and records that device's name, or
             * "" when device_name is absent. The stored status field is not changed.
             */
            override fun updateWorkIdRequest(currentWorkIdRequest: WorkIdRequest): WorkIdRequest {
                return currentWorkIdRequest.copy(
                    requestId = requestId,
                    pushStatus = WorkIdRequest.PushStatus.ASSIGNED_ON_ANOTHER,
                    deviceName = deviceName
                )
            }
        }

        @Serializable
        data class WorkRequestPendingEvent(
            @SerialName("request_id") override val requestId: String,
            @SerialName("credential_id") val credentialId: String,
            @SerialName("mid_challenge") val midChallenge: String,
            @SerialName("ssid_challenge") val ssidChallenge: String,
            @Transient override val requestStatus: WorkIdRequest.Status = WorkIdRequest.Status.pending
        ) : WorkRequestEvent() {

            /**
             * This is the only update that takes in the credential id and both challenges, along
             * with the pending status.
             */
            override fun updateWorkIdRequest(currentWorkIdRequest: WorkIdRequest): WorkIdRequest {
                return currentWorkIdRequest.copy(
                    requestId = requestId,
                    status = requestStatus,
                    credentialId = credentialId,
                    midChallenge = midChallenge,
                    ssidChallenge = ssidChallenge
                )
            }

            // The challenges are left out of the string form
            override fun toString(): String {
                return "WorkRequestPendingEvent(requestId='$requestId', credentialId='$credentialId', requestStatus=$requestStatus)"
            }
        }

        @Serializable
        data class WorkRequestDeniedEvent(
            @SerialName("request_id") override val requestId: String,
            @SerialName("device_name") val deviceName: String = "",
            @Transient override val requestStatus: WorkIdRequest.Status = WorkIdRequest.Status.denied
        ) : WorkRequestEvent() {

            /**
             * Works like the assigned update but sets DENIED_ON_ANOTHER, and the stored status is
             * again left as it was.
             */
            override fun updateWorkIdRequest(currentWorkIdRequest: WorkIdRequest): WorkIdRequest {
                return currentWorkIdRequest.copy(
                    requestId = requestId,
                    pushStatus = WorkIdRequest.PushStatus.DENIED_ON_ANOTHER,
                    deviceName = deviceName
                )
            }
        }

        @Serializable
        data class WorkRequestExpiredEvent(
            @SerialName("request_id") override val requestId: String,
            @Transient override val requestStatus: WorkIdRequest.Status = WorkIdRequest.Status.expired
        ) : WorkRequestEvent() {

            /**
             * Sets requestId and the expired status. After the store succeeds, onEach cancels any
             * notification for this request.
             */
            override fun updateWorkIdRequest(currentWorkIdRequest: WorkIdRequest): WorkIdRequest {
                return currentWorkIdRequest.copy(
                    requestId = requestId,
                    status = requestStatus
                )
            }
        }

        @Serializable
        data class WorkRequestCancelledEvent(
            @SerialName("request_id") override val requestId: String,
            @Transient override val requestStatus: WorkIdRequest.Status = WorkIdRequest.Status.cancelled
        ) : WorkRequestEvent() {

            /**
             * Sets requestId and the cancelled status. As with expired, onEach then removes the
             * request's notification.
             */
            override fun updateWorkIdRequest(currentWorkIdRequest: WorkIdRequest): WorkIdRequest {
                return currentWorkIdRequest.copy(
                    requestId = requestId,
                    status = requestStatus
                )
            }
        }

    }

}
