package no.ixmevex.mobile.android.mid2.data.helpers

import com.elvishew.xlog.XLog
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import no.ixmevex.mobile.android.mid2.domain.model.FirebaseToken
import no.ixmevex.mobile.android.mid2.helpers.getLog

/**
 * The push token of this installation, as activation hands it to the servers.
 */
object FirebaseMessagingHelper {

    /**
     * EMPTY when Messaging gives none (no Play services, no network): the ID is then activated
     * without push, and the token follows through onNewToken once there is one.
     */
    suspend fun getFirebaseToken(): FirebaseToken = try {
        FirebaseToken(FirebaseMessaging.getInstance().token.await())
    } catch (e: Exception) {
        XLog.w(getLog("getFirebaseToken", e.toString()))
        FirebaseToken.EMPTY
    }
}
