/*
 * Stores each credential list the flow emits on the view model, then rebuilds the general id list.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.home

import kotlinx.coroutines.flow.Flow
import no.ixmevex.mobile.android.mid2.domain.model.Credential

internal suspend fun HomeViewModel.collectCredentialList(credentialListStateFlow: Flow<List<Credential>>) {
    credentialListStateFlow.collect { credentialList ->
        this.credentialList = credentialList
        updateGeneralIdList()
    }
}
