/*
 * Runs when a dialog closes and clears the fragment's idActionsBottomSheet reference, so the
 * fragment no longer points at the closed sheet.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import com.afollestad.materialdialogs.MaterialDialog

import no.ixmevex.mobile.android.mid2.domain.model.GeneralId

class IdActionsDismissedHandler(
        private val fragment: HomeFragment, id: GeneralId
) : ((MaterialDialog) -> Unit) {

    override fun invoke(dialog: MaterialDialog) {
        fragment.idActionsBottomSheet = null
    }
}
