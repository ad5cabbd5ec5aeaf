/*
 * A click listener that dismisses the given dialog whenever the view it is attached to is clicked.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import android.view.View

import com.afollestad.materialdialogs.MaterialDialog

class DismissOfflineDialogListener(
        private val dialog: MaterialDialog, fragment: HomeFragment
) : View.OnClickListener {

    override fun onClick(view: View?) = dialog.dismiss()
}
