package no.ixmevex.mobile.android.mid2.ui.fragment.home

import android.view.View

import d.i.a.j

import no.ixmevex.mobile.android.mid2.R

import v.s.a

class TipSettingsClickListener(private val holder: HomeFragment.TipViewHolder) :
    View.OnClickListener {
    override fun onClick(view: View) {
        with(holder.homeFragment) {
            // Opens notification settings through the activity's nav controller, guarded by the
            // home fragment destination.
            j.navigateIfOrIgnore(
                activityNavController,
                R.id.homeFragment,
                a(
                    R.id.action_global_settingsNotifications
                )
            )
        }
    }
}
