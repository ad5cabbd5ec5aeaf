/*
 * Holds the ProtectedAppStorage reference for other code to use and only logs when constructed.
 */
package no.ixmevex.mobile.android.mid2.data.repository.local

import com.elvishew.xlog.XLog

import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppStorage
import no.ixmevex.mobile.android.mid2.helpers.getLog

class PrivateIdLocalService(
    val protectedAppStorage: ProtectedAppStorage
) {

    init {
        XLog.i(getLog("Init"))
    }
}
