package no.ixmevex.mobile.android.mid2.viewmodel.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import no.ixmevex.mobile.android.mid2.domain.model.HomeImageUrl

internal class HomeImageUrlCollector(
    private val homeImageUrlFlow: Flow<HomeImageUrl?>,
    private val model: HomeViewModel
) {

    /**
     * A missing or EMPTY url is replaced by DEFAULT, so this flow never puts EMPTY into state.
     */
    suspend fun collect() = homeImageUrlFlow.collect { url ->
        model.state =
            model.state.copy(homeImageUrl = if (url == null || url == HomeImageUrl.EMPTY) HomeImageUrl.DEFAULT else url)
    }
}
