/*
 * Sends the click to the notification settings screen through the holder's HomeFragment, using its
 * activity navigation controller and the global settingsNotifications action with no arguments.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import android.view.View

import androidx.navigation.ActionOnlyNavDirections

import no.ixmevex.mobile.android.mid2.R

import no.ixmevex.mobile.android.mid2.helpers.navigateIfOrIgnore

class TipSettingsClickListener(private val holder: HomeFragment.TipViewHolder) :
    View.OnClickListener {
    override fun onClick(view: View) {
        with(holder.homeFragment) {
            activityNavController.navigateIfOrIgnore(
                R.id.homeFragment,
                ActionOnlyNavDirections(
                    R.id.action_global_settingsNotifications
                )
            )
        }
    }
}
