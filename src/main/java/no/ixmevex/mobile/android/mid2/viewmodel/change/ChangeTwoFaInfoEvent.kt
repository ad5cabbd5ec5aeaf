/*
 * Events the two-factor info view model handles: loading one token by id, and relabelling it.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.change

import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

sealed class ChangeTwoFaInfoEvent : BaseViewModel.Event {

    data class GetTwoFaToken(val twoFaTokenId: String) : ChangeTwoFaInfoEvent()

    data class UpdateTwoFaLabel(val twoFaTokenId: String, val label: String) : ChangeTwoFaInfoEvent()
}
