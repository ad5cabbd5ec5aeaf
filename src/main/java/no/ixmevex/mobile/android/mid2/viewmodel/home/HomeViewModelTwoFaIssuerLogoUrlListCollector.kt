/*
 * Stores each TwoFa issuer logo URL list the flow emits on the view model, then rebuilds the
 * general id list from the stored lists.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.home

import kotlinx.coroutines.flow.Flow
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaIssuerLogoUrl

internal suspend fun HomeViewModel.collectTwoFaIssuerLogoUrlList(twoFaIssuerLogoUrlListFlow: Flow<List<TwoFaIssuerLogoUrl>>) {
    twoFaIssuerLogoUrlListFlow.collect { twoFaIssuerLogoUrlList ->
        this.twoFaIssuerLogoUrlList = twoFaIssuerLogoUrlList
        updateGeneralIdList()
    }
}
