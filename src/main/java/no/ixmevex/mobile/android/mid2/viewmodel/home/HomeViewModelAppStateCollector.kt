/*
 * Mirrors each app state the flow emits into the view model's state, and on every switch from
 * offline to online it sends events to refresh the private id and the credentials.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.home

import kotlinx.coroutines.flow.Flow

import no.ixmevex.mobile.android.mid2.domain.model.AppState

internal suspend fun HomeViewModel.collectAppState(appStateFlow: Flow<AppState>) {
    appStateFlow.collect { appState ->
        // Coming back online: refresh the private id and the credentials
        if (state.appState.isOffline != appState.isOffline && !appState.isOffline) {
            sendEvent(HomeViewEvent.UpdatePrivateId)
            sendEvent(HomeViewEvent.UpdateCredentials)
        }

        // This is assigned after the check, so the comparison above still reads the previous
        // offline flag.
        state = state.copy(appState = appState)
    }
}
