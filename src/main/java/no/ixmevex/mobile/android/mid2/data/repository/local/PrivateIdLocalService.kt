package no.ixmevex.mobile.android.mid2.data.repository.local

import d.d.a.d_2

import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppStorage

/**
 * Only holds storage; construction does nothing beyond the init log.
 */
class PrivateIdLocalService(
    private val protectedAppStorage: ProtectedAppStorage
) {

    init {
        d_2.b(getLog("Init"))
    }
}
