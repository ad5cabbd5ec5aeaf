package no.ixmevex.mobile.android.mid2.ui.fragment.home

import android.view.View

import d.a.a.AppDialog

class DismissOfflineDialogListener(
        private val dialog: AppDialog, fragment: HomeFragment
) : View.OnClickListener {

    /**
     * Only closes the dialog; the view argument may be null.
     */
    override fun onClick(view: View?) = dialog.dismiss()
}
