package no.ixmevex.mobile.android.mid2.data.helpers

/**
 * The app's notifications: a private-ID request, work-ID requests by id, and the channel they use.
 */
interface NotificationHelper {
    fun showPrivateIdNotification(encryptedCC2Request: String)
    fun cancelPrivateIdNotification()
    fun showWorkIdNotification(requestId: String, title: String, message: String)
    fun cancelWorkIdNotification(requestId: String)
    fun cancelAllNotifications()
    fun isNotificationChannelEnabled(): Boolean
    fun updateNotificationChannel()
}
