package no.ixmevex.mobile.android.mid2

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.UUID

/**
 * Stand-in for Firebase Messaging's registration at Google's servers, which this host can't reach (tests and the
 * start name it in robolectric.properties): the installation's push token is made once per run, as a device gets
 * one from the server.
 */
@Implements(FirebaseMessaging::class)
class ShadowFirebaseMessaging {

    @Implementation
    fun getToken(): Task<String> = Tasks.forResult(token)

    companion object {
        val token: String = UUID.randomUUID().toString()
    }
}
