/*
 * A callback that, given a credential, sends SuspendedRevokedCredentialNotified for it to the home
 * view model.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import no.ixmevex.mobile.android.mid2.domain.model.GeneralId
import no.ixmevex.mobile.android.mid2.viewmodel.home.HomeViewEvent

class SuspendedCredentialNotifier(private val fragment: HomeFragment) : (GeneralId) -> Unit {

    override fun invoke(generalId: GeneralId) {
        fragment.homeViewModel.sendEvent(HomeViewEvent.SuspendedRevokedCredentialNotified(generalId))
    }
}
