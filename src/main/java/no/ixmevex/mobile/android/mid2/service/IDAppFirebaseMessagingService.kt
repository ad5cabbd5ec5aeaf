/*
 * Receives Firebase Cloud Messaging callbacks and forwards them as events to an injected
 * PushEventServiceHandler. Data messages are sorted by payload key: a non-blank cc2request becomes
 * a relay event, otherwise a non-blank event becomes a decrypt event with title and body, and
 * anything else is only logged. New registration tokens are forwarded the same way. Every forward
 * is posted to the main looper, so sendEvent runs on the main thread rather than on the thread
 * that delivered the callback.
 */
package no.ixmevex.mobile.android.mid2.service

import android.os.Handler
import android.os.Looper
import com.elvishew.xlog.XLog
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import no.ixmevex.mobile.android.mid2.data.servicehandler.PushEventServiceHandler
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.helpers.getLog
import org.koin.android.ext.android.inject

class IDAppFirebaseMessagingService : FirebaseMessagingService() {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Koin resolves this lazily on first access, which happens inside a posted lambda on the main
     * thread.
     */
    private val pushEventServiceHandler: PushEventServiceHandler by inject()

    override fun onCreate() {
        super.onCreate()
        XLog.d(getLog("onCreate"))
    }

    override fun onDestroy() {
        XLog.d(getLog("onDestroy"))
        super.onDestroy()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if the remoteMessage contains a data payload.
        val data = remoteMessage.data
        // A message carrying only a notification part logs its body and stops, so nothing is
        // forwarded.
        if (data.isNullOrEmpty()) {
            remoteMessage.notification?.let {
                XLog.i(getLog("onMessageReceived", "Message Notification Body: ${it.body}"))
            }
            XLog.e(getLog("onMessageReceived"), IllegalStateException("remoteMessage.data is null or empty"))
            return
        }
        XLog.v(getLog("onMessageReceived", "Message data payload: ${remoteMessage.data}"))

        val encryptedCC2Request = data[FCM_KEY_CC2REQUEST]
        val encryptedEventString = data[FCM_KEY_EVENT]
        // cc2request wins when both keys are present, and the event payload is then ignored.
        if (!encryptedCC2Request.isNullOrBlank()) {
            mainHandler.post {
                pushEventServiceHandler.sendEvent(PushEventServiceHandler.Event.RelayPrivatePush(encryptedCC2Request))
            }
        } else if (!encryptedEventString.isNullOrBlank()){
            // A missing title or body becomes an empty string, so DecryptEvent always receives
            // non-null text.
            val bodyFromPayload = data[FCM_KEY_BODY] ?: ""
            val titleFromPayload = data[FCM_KEY_TITLE] ?: ""
            mainHandler.post {
                pushEventServiceHandler.sendEvent(PushEventServiceHandler.Event.DecryptEvent(encryptedEventString, titleFromPayload, bodyFromPayload))
            }
        } else {
            XLog.e(getLog("onMessageReceived"), IllegalStateException("EncryptedCC2Request or EncryptedEventString null or empty"))
        }
    }

    override fun onNewToken(token: String) {
        val firebaseToken = FirebaseToken(token)
        XLog.v(getLog("onNewToken", "Token: $firebaseToken"))

        mainHandler.post {
            pushEventServiceHandler.sendEvent(PushEventServiceHandler.Event.UpdateFirebaseToken(firebaseToken))
        }
    }

    companion object {
        private const val FCM_KEY_EVENT = "event"
        private const val FCM_KEY_TITLE = "title"
        private const val FCM_KEY_BODY = "body"
        private const val FCM_KEY_CC2REQUEST = "cc2request"
    }
}
