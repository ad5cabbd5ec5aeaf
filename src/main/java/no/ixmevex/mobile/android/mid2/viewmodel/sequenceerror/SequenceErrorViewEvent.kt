/*
 * Declares the one view event the sequence error screen sends, which asks for private id removal.
 */
package no.ixmevex.mobile.android.mid2.viewmodel.sequenceerror

import no.ixmevex.mobile.android.mid2.viewmodel.BaseViewModel

sealed class SequenceErrorViewEvent : BaseViewModel.Event {
  override fun toString(): String = this::class.java.simpleName
  object RemovePrivateId : SequenceErrorViewEvent()
}
