/*
 * Handles taps on the five rating stars. It turns the tapped star's id into a rating from 1 to 5,
 * checks the stars up to that rating, and sets the follow-up message and positive button to match.
 * A rating of 4 or 5 shows the "good" message, and its button opens the store listing. A lower
 * rating shows the "bad" message, and its button composes a feedback e-mail. Both buttons use a
 * RatingActionListener, which reaches the fragment back through this listener.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

import android.view.View

import com.afollestad.materialdialogs.MaterialDialog

import no.ixmevex.mobile.android.mid2.R
import no.ixmevex.mobile.android.mid2.databinding.DialogRateAppBinding

class RatingStarsClickListener(
        private val binding: DialogRateAppBinding, dialog: MaterialDialog, val fragment: HomeFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // An id that is not one of the five stars gives 0, which unchecks every star and takes the
        // low-rating path.
        val rating = when (view.id) {
            R.id.cb_dialog_rate_app_star1 -> 1
            R.id.cb_dialog_rate_app_star2 -> 2
            R.id.cb_dialog_rate_app_star3 -> 3
            R.id.cb_dialog_rate_app_star4 -> 4
            R.id.cb_dialog_rate_app_star5 -> 5
            else -> 0
        }
        binding.apply {
            // A star is checked when its position is at most the rating. For example, rating 3
            // checks stars 1 to 3 and clears 4 and 5, so tapping a lower star also unchecks the
            // higher ones.
            cbDialogRateAppStar1.isChecked = (rating >= 1)
            cbDialogRateAppStar2.isChecked = (rating >= 2)
            cbDialogRateAppStar3.isChecked = (rating >= 3)
            cbDialogRateAppStar4.isChecked = (rating >= 4)
            cbDialogRateAppStar5.isChecked = (rating >= 5)
            fragment.animate(clDialogRateApp)
            if (rating >= 4) {
                binding.tvDialogRateAppMessage2.text = fragment.getRemoteString("android_dialog_rate_app_message_good")
                binding.tvDialogRateAppMessage2.visibility = View.VISIBLE
                // The button's listener is replaced on every tap, so it always acts on the latest
                // rating rather than the first one picked.
                binding.bDialogRateAppPositive.setOnClickListener(
                        RatingActionListener(
                                0, rating, this@RatingStarsClickListener
                        )
                )
                binding.bDialogRateAppPositive.visibility = View.VISIBLE
            } else {
                binding.tvDialogRateAppMessage2.text = fragment.getRemoteString("android_dialog_rate_app_message_bad")
                binding.tvDialogRateAppMessage2.visibility = View.VISIBLE
                binding.bDialogRateAppPositive.setOnClickListener(
                        RatingActionListener(
                                1, rating, this@RatingStarsClickListener
                        )
                )
                binding.bDialogRateAppPositive.visibility = View.VISIBLE
            }
        }
    }
}
