/*
 * Declares the two view events the settings about screen sends: removing all work ids, or removing
 * the private id.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.settings

import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

sealed class SettingsAboutViewEvent : BaseViewModel.Event {
  override fun toString(): String = this::class.java.simpleName
  object RemoveWorkIds : SettingsAboutViewEvent()
  object RemovePrivateId : SettingsAboutViewEvent()
}
