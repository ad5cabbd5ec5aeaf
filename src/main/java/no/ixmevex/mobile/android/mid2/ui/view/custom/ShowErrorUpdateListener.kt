/*
 * Adds each animated value to an IdAppOTPInput's startX and redraws it, which shakes the
 * underscores and symbols.
 */
package no.ixmevex.mobile.android.mid2.ui.view.custom

import android.animation.ValueAnimator

class ShowErrorUpdateListener(private val input: IdAppOTPInput) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator?) {
        // The values add up across frames rather than acting as an offset from the centre.
        input.startX += animator?.animatedValue as Int
        input.invalidate()
    }
}
