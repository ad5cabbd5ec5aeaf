package no.ixmevex.mobile.android.mid2.ui.fragment.home

import android.view.View

/**
 * Do nothing on click.
 */
object TipViewHolderNoOpClickListener : View.OnClickListener {
    /**
     * Being an object, this one instance can be shared by any number of views.
     */
    override fun onClick(view: View) {
        // NOP
    }
}
