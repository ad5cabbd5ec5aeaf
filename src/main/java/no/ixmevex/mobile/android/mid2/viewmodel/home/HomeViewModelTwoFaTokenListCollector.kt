/*
 * Stores each TwoFa token list the flow emits, then rebuilds the general id list.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.home

import kotlinx.coroutines.flow.Flow
import no.ixmevex.mobile.android.mid2.domain.model.TwoFaToken

internal suspend fun HomeViewModel.collectTwoFaTokenList(twoFaTokenListFlow: Flow<List<TwoFaToken>?>) {
    twoFaTokenListFlow.collect { twoFaTokenList ->
        this.twoFaTokenList = twoFaTokenList ?: listOf()
        updateGeneralIdList()
    }
}
