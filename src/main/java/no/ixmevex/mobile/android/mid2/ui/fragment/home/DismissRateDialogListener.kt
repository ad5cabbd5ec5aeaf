package no.ixmevex.mobile.android.mid2.ui.fragment.home

import android.view.View

import d.a.a.AppDialog

class DismissRateDialogListener(
        private val dialog: AppDialog, fragment: HomeFragment
) : View.OnClickListener {

    /**
     * Closes the rating dialog without sending any rating event.
     */
    override fun onClick(view: View?) = dialog.dismiss()
}
