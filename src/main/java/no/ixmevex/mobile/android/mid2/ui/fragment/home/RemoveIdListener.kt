/*
 * Closes the ID actions dialog, then opens a confirmation dialog for removing the credential. Only
 * its confirm button sends RemoveCredential for this GeneralId to the home view model.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import android.view.View

import com.afollestad.materialdialogs.MaterialDialog

import no.ixmevex.mobile.android.mid2.domain.model.GeneralId
import no.ixmevex.mobile.android.mid2.viewmodel.home.HomeViewEvent

class RemoveIdListener(
        private val dialog: MaterialDialog, private val fragment: HomeFragment, private val generalId: GeneralId,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The actions dialog is dismissed before the confirmation opens, so the two dialogs are
        // never shown at the same time.
        dialog.dismiss()
        fragment.showGeneralDialog(
                title = fragment.getRemoteString("modal_remove_id_title"),
                message = when {
                    // Private IDs get the plain body text. Any other ID gets the work ID body,
                    // with %MERCHANT% replaced by the ID's name.
                    generalId.isPrivateId -> fragment.getRemoteString("modal_remove_id_body")
                    else -> fragment.getRemoteString("modal_remove_work_id_body").replace(
                            "%MERCHANT%", generalId.name
                    )
                },
                positive = fragment.getRemoteString("modal_remove_id_confirm_button"),
                positiveAction = { fragment.homeViewModel.sendEvent(HomeViewEvent.RemoveCredential(generalId)) }
        )
    }
}
