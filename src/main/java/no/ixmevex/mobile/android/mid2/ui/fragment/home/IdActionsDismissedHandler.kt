package no.ixmevex.mobile.android.mid2.ui.fragment.home

import d.a.a.AppDialog

import no.ixmevex.mobile.android.mid2.domain.model.GeneralId

class IdActionsDismissedHandler(
        private val fragment: HomeFragment, id: GeneralId
) : ((AppDialog) -> Unit) {

    override fun invoke(dialog: AppDialog) {
        // Clears the fragment's reference so the dismissed sheet is not reused.
        fragment.idActionsBottomSheet = null
    }
}
