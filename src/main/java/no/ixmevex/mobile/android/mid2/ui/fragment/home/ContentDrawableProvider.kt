/*
 * Maps an index from 0 to 5 to one of six drawable resources for the home screen's ID content
 * rows. Each call passes the held ContentViewHolder's context and the chosen resource ID to a, and
 * returns that result as a Drawable?.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import android.graphics.drawable.Drawable

import no.ixmevex.mobile.android.mid2.R

import v.b.d.a.a.a

class ContentDrawableProvider(
    private val index: Int,
    private val holder: Any
) :
    () -> Drawable? {
    /**
     * Each branch casts holder to ContentViewHolder, so any other holder type throws
     * ClassCastException. An index outside 0 to 5 throws NullPointerException.
     */
    override fun invoke(): Drawable? = when (index) {
        0 -> a(
            (holder as HomeFragment.IdViewHolder.ContentViewHolder).context,
            R.drawable.background_home_id_blocked_suspended_logo
        )
        1 -> a(
            (holder as HomeFragment.IdViewHolder.ContentViewHolder).context,
            R.drawable.ic_private_id_locked_24dp
        )
        2 -> a(
            (holder as HomeFragment.IdViewHolder.ContentViewHolder).context,
            R.drawable.ripple_on_id_blocked
        )
        3 -> a(
            (holder as HomeFragment.IdViewHolder.ContentViewHolder).context,
            R.drawable.ripple_on_id_active_private
        )
        4 -> a(
            (holder as HomeFragment.IdViewHolder.ContentViewHolder).context,
            R.drawable.ripple_on_id_suspended
        )
        5 -> a(
            (holder as HomeFragment.IdViewHolder.ContentViewHolder).context,
            R.drawable.ripple_on_id_active_work
        )
        else -> throw NullPointerException()
    }
}
