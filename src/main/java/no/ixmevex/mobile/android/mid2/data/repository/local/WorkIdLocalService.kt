/*
 * Mirrors stored credentials and work ID requests into state flows seeded from ProtectedAppStorage
 * at construction. The credential flow changes only through updateCredentialListFlow. The mutable
 * holder for requests is public, so any caller can set its value directly.
 */
package no.ixmevex.mobile.android.mid2.data.repository.local

import com.elvishew.xlog.XLog
import com.nimbusds.jose.jwk.RSAKey

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import no.ixmevex.mobile.android.mid2.data.storage.ProtectedAppStorage
import no.ixmevex.mobile.android.mid2.domain.model.Credential
import no.ixmevex.mobile.android.mid2.domain.model.WorkIdRequest
import no.ixmevex.mobile.android.mid2.helpers.getLog

class WorkIdLocalService(
    val protectedAppStorage: ProtectedAppStorage
) {

    private val _credentialListFlow: MutableStateFlow<List<Credential>>
    val credentialListFlow: StateFlow<List<Credential>>
    /**
     * Unlike the credential flow, this holder is public and mutable, and values set on it do not
     * change storage.
     */
    val _workIdRequestListFlow: MutableStateFlow<List<WorkIdRequest>>
    val workIdRequestListFlow: StateFlow<List<WorkIdRequest>>
    /**
     * Null until the repository assigns it; nothing in this class reads or writes it.
     */
    var rsaKeyCache: RSAKey? = null


    init {
        _credentialListFlow = MutableStateFlow(getCredentialList())
        credentialListFlow = _credentialListFlow.asStateFlow()

        _workIdRequestListFlow = MutableStateFlow(getWorkIdRequestList())
        workIdRequestListFlow = _workIdRequestListFlow.asStateFlow()

        XLog.i(getLog("Init"))
    }

    fun getCredentialList(): List<Credential> {
        XLog.d(getLog("getCredentialList"))
        return protectedAppStorage.credentialList.items.map { it.toCredential() }
    }

    fun getWorkIdRequestList(): List<WorkIdRequest> {
        XLog.d(getLog("getWorkIdRequestList"))
        return protectedAppStorage.workIdRequestList.items.map { it.toWorkIdRequest() }
    }

    /**
     * Reads storage again on every call, so call it after stored credentials change, because the
     * flow does not watch storage.
     */
    fun updateCredentialListFlow() {
        _credentialListFlow.value = getCredentialList()
    }
}
