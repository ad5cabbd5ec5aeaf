/*
 * Closes the actions dialog for a two-factor account, then asks the user to confirm its removal.
 * Only the confirm action sends RemoveCredential with the account's GeneralId to the home view
 * model.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import android.view.View

import com.afollestad.materialdialogs.MaterialDialog

import no.ixmevex.mobile.android.mid2.domain.model.GeneralId
import no.ixmevex.mobile.android.mid2.viewmodel.home.HomeViewEvent

class RemoveTwoFaAccountListener(
        private val dialog: MaterialDialog, private val fragment: HomeFragment, private val generalId: GeneralId,
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
        fragment.showGeneralDialog(
                title = fragment.getRemoteString("modal_remove_twofa_account_title"),
                message = fragment.getRemoteString("modal_remove_id_twofa_body"),
                positive = fragment.getRemoteString("modal_remove_id_confirm_button"),
                positiveAction = { fragment.homeViewModel.sendEvent(HomeViewEvent.RemoveCredential(generalId)) }
        )
    }
}
