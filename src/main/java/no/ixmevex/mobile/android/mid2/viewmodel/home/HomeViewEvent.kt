/*
 * Events the home screen sends to its view model: argument-free ones are singleton objects, while
 * data classes carry the credential's GeneralId or the tip id.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.home

import no.ixmevex.mobile.android.mid2.domain.model.GeneralId
import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

sealed class HomeViewEvent : BaseViewModel.Event {

    object GetOfflineStateFlow : HomeViewEvent()
    object StopAppStateFlow : HomeViewEvent()
    object UpdatePrivateId : HomeViewEvent()
    object UpdateCredentials : HomeViewEvent()
    object ClearPrivateIdRequest : HomeViewEvent()
    object UserRatedApp : HomeViewEvent()
    object RateAppDialogShowed : HomeViewEvent()
    data class SuspendedRevokedCredentialNotified(val generalId: GeneralId) : HomeViewEvent()
    data class RemoveCredential(val generalId: GeneralId) : HomeViewEvent()
    data class HideTip(val tipId: Int) : HomeViewEvent()

    /**
     * Objects print as their simple name, such as UserRatedApp. This override is not final, so the
     * data classes still generate their own toString with their fields.
     */
    override fun toString(): String = javaClass.simpleName
}
