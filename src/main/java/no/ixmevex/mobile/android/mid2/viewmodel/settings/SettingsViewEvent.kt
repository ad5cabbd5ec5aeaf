/*
 * Settings event whose one object requests the TwoFa activation lookup, printed by its class name.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.settings

import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

sealed class SettingsViewEvent : BaseViewModel.Event {

    object GetTwoFaActivated : SettingsViewEvent()

    override fun toString(): String = this::class.java.simpleName
}
