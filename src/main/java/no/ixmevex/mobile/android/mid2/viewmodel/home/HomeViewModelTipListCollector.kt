/*
 * Replaces the state's tip list with each list the flow emits and keeps the other state fields.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.home

import kotlinx.coroutines.flow.Flow
import no.ixmevex.mobile.android.mid2.domain.model.Tip

internal suspend fun HomeViewModel.collectTipList(tipListStateFlow: Flow<List<Tip>>) {
    tipListStateFlow.collect { tipList ->
        state = state.copy(tipList = tipList)
    }
}
