/*
 * Builds, posts and cancels the system notifications for private and work identity requests, and
 * sets up the notification channel that has sound. Each show method wraps its request data in
 * PendingIntents that open PushPrivateActivity or PushWorkActivity, builds a high-priority
 * notification on the sound channel, and posts it under a tag that the matching cancel method
 * reuses. On Android O and later, updateNotificationChannel should run before anything is posted,
 * because there the channel decides sound, vibration and importance. isNotificationChannelEnabled
 * reads that same channel back.
 */
package no.ixmevex.mobile.android.mid2.helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import java.util.UUID

import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.data.helpers.NotificationHelper
import no.ixmevex.mobile.android.mid2.data.storage.RemoteConfigStorage
import no.ixmevex.mobile.android.mid2.ui.activity.PushPrivateActivity
import no.ixmevex.mobile.android.mid2.ui.activity.PushWorkActivity

class NotificationHelperImpl(context: Context, private val remoteConfigStorage: RemoteConfigStorage) :
        NotificationHelper {

    /**
     * The application context is kept instead of the caller's context, so the helper does not hold
     * on to an Activity.
     */
    private val applicationContext = context.applicationContext

    private val notificationManagerCompat = NotificationManagerCompat.from(applicationContext)
    private val PRIVATE_NOTIFICATION_TAG = "PRIVATE_NOTIFICATION_TAG"
    private val PUSH_CHANNEL_ID_SOUND = applicationContext.getString(R.string.push_notification_channel_id_with_sound)
    /**
     * The old channel id is used only to find and delete that channel in
     * updateNotificationChannel.
     */
    private val PUSH_CHANNEL_ID_OLD = applicationContext.getString(R.string.push_notification_channel_id_old)
    private val soundUri = Uri.parse("android.resource://no.ixmevex.mobile.android.mid2/2131886080")
    private val actionConfirm = context.getString(R.string.notification_button_confirm)
    private val actionDeny = context.getString(R.string.notification_button_deny)

    override fun showPrivateIdNotification(encryptedCC2Request: String) {
        d(getLog("showPrivateIdNotification", "encryptedCC2Request: $encryptedCC2Request"))

        // The request code is the hash of the encrypted request. FLAG_UPDATE_CURRENT puts the
        // latest extras into an existing matching PendingIntent, so posting the same request again
        // reuses that intent with current data.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            encryptedCC2Request.hashCode(),
            PushPrivateActivity.getStartIntent(applicationContext)
                .putExtra("cc2request", encryptedCC2Request),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(applicationContext, PUSH_CHANNEL_ID_SOUND).run {
            setSmallIcon(R.drawable.ic_notification_small_24dp)
            setContentTitle(applicationContext.getString(R.string.ixmevex_id))
            setContentText(remoteConfigStorage.getString("push_private_confirm_assignment"))
            setContentIntent(pendingIntent)
            val notificationColor = ContextCompat.getColor(applicationContext, R.color.idAppColorNotification)
            color = notificationColor
            // The sound, vibration and priority set here only take effect below Android O. The
            // pattern 0,250,250,250 means start at once, vibrate 250 ms, pause 250 ms, then
            // vibrate 250 ms.
            setSound(soundUri, AudioManager.STREAM_NOTIFICATION)
            setVibrate(longArrayOf(0, 250, 250, 250))
            priority = NotificationCompat.PRIORITY_MAX
            build()
        }

        // Show private notification
        notificationManagerCompat.notify(PRIVATE_NOTIFICATION_TAG, 0, notification)
    }

    /**
     * Every private notification is posted with this same tag and id 0, so at most one is shown at
     * a time. A new one replaces the old, and this call removes it.
     */
    override fun cancelPrivateIdNotification() {
        d(getLog("cancelPrivateIdNotification"))
        notificationManagerCompat.cancel(PRIVATE_NOTIFICATION_TAG, 0)
    }

    /**
     * The notification is posted with requestId as its tag and id 0. Each work request therefore
     * gets its own notification, and posting the same requestId again replaces it.
     */
    override fun showWorkIdNotification(requestId: String, title: String, message: String) {
        d(getLog("showWorkIdNotification", "requestId: $requestId"))

        // All three PendingIntents share this request code. The action is part of PendingIntent
        // matching, and each action ends in a random UUID. The open, confirm and deny intents
        // therefore stay separate, and even a repeat call for the same requestId creates new
        // intents instead of updating earlier ones.
        val requestCodeOpen = requestId.hashCode()
        val pendingIntentOpen = PendingIntent.getActivity(
                applicationContext,
                requestCodeOpen,
                PushWorkActivity.getStartIntent(applicationContext)
                        .setAction(
                                PushWorkActivity.PushWorkIdNotification.Action.OPEN.value + "_" +
                                UUID.randomUUID().toString()
                        )
                        .putExtra("no.ixmevex.mobile.android.mid2.key.WORK_ID_REQUEST_ID", requestId),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val requestCodeConfirm = requestId.hashCode()
        val pendingIntentConfirm = PendingIntent.getActivity(
                applicationContext,
                requestCodeConfirm,
                PushWorkActivity.getStartIntent(applicationContext)
                        .setAction(
                                PushWorkActivity.PushWorkIdNotification.Action.CONFIRM.value + "_" +
                                UUID.randomUUID().toString()
                        )
                        .putExtra("no.ixmevex.mobile.android.mid2.key.WORK_ID_REQUEST_ID", requestId),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val requestCodeDeny = requestId.hashCode()
        val pendingIntentDeny = PendingIntent.getActivity(
                applicationContext,
                requestCodeDeny,
                PushWorkActivity.getStartIntent(applicationContext)
                        .setAction(
                                PushWorkActivity.PushWorkIdNotification.Action.DENY.value + "_" +
                                UUID.randomUUID().toString()
                        )
                        .putExtra("no.ixmevex.mobile.android.mid2.key.WORK_ID_REQUEST_ID", requestId),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(applicationContext, PUSH_CHANNEL_ID_SOUND).run {
            setSmallIcon(R.drawable.ic_notification_small_24dp)
            setContentTitle(title)
            setContentText(message)
            setContentIntent(pendingIntentOpen)
            val notificationColor = ContextCompat.getColor(applicationContext, R.color.idAppColorNotification)
            color = notificationColor
            setSound(soundUri, AudioManager.STREAM_NOTIFICATION)
            setVibrate(longArrayOf(0, 250, 250, 250))
            priority = NotificationCompat.PRIORITY_MAX
            // Deny is added before confirm, which sets their order in the action row. No icon
            // resource is passed for either action.
            addAction(0, actionDeny, pendingIntentDeny)
            addAction(0, actionConfirm, pendingIntentConfirm)
            build()
        }

        // Show work id notification
        notificationManagerCompat.notify(requestId, 0, notification)
    }

    override fun cancelWorkIdNotification(requestId: String) {
        d(getLog("cancelWorkIdNotification", "requestId: $requestId"))
        notificationManagerCompat.cancel(requestId, 0)
    }

    override fun cancelAllNotifications() {
        d(getLog("cancelAllNotifications"))
        notificationManagerCompat.cancelAll()
    }

    /**
     * Returns false when the app's notifications are switched off, and otherwise returns true
     * below Android O. On O and later, it returns true only if the sound channel's importance is
     * above IMPORTANCE_NONE, so blocking just that channel gives false.
     */
    override fun isNotificationChannelEnabled(): Boolean {
        val currentApiVersion = Build.VERSION.SDK_INT
        var notificationEnabled = notificationManagerCompat.areNotificationsEnabled()
        if (!notificationEnabled) {
            return false
        } else {
            if (currentApiVersion >= Build.VERSION_CODES.O) {
                val notificationManager = applicationContext.getSystemService(NotificationManager::class.java)!!
                val notificationChannel = notificationManager.getNotificationChannel(PUSH_CHANNEL_ID_SOUND)

                return notificationChannel.importance > NotificationManager.IMPORTANCE_NONE
            }
        }
        return notificationEnabled
    }

    /**
     * Below Android O this does nothing. On O and later, it deletes the old-id channel if it
     * exists, then creates the sound channel with high importance, the notification sound and the
     * builders' vibration pattern. The channel's visible name comes from remote config.
     */
    override fun updateNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManagerCompat.run {
                getNotificationChannels()
                        .filter { it.id == PUSH_CHANNEL_ID_OLD }
                        .forEach { deleteNotificationChannel(it.id) }
            }

            // Update notification channel
            NotificationChannel(
                    PUSH_CHANNEL_ID_SOUND,
                    remoteConfigStorage.getString("android_notification_channel_id_sign"),
                    NotificationManager.IMPORTANCE_HIGH
            ).apply {
                val audioAttributes = AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()
                setSound(soundUri, audioAttributes)
            }.apply {
                enableVibration(true)
                vibrationPattern = longArrayOf(0, 250, 250, 250)
            }.apply {
                // If a channel with this id already exists, the system keeps the user's sound and
                // vibration settings and only updates details such as the name.
                notificationManagerCompat.createNotificationChannel(this)
            }
        }
    }
}
