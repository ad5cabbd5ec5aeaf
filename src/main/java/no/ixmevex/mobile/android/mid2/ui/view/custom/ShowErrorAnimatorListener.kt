/*
 * Drives the error state of an IdAppOTPInput around its shake animation. The error shows from the
 * start of the animation and clears hideDelayError after it ends, when the input is also emptied.
 */
package no.ixmevex.mobile.android.mid2.ui.view.custom

import android.animation.Animator

class ShowErrorAnimatorListener(private val input: IdAppOTPInput) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator?) {
        input.postDelayed({
            input.isShowingError = false
            // The shake leaves startX displaced, so it is recomputed with the centring formula
            // from onMeasure.
            input.startX = ((input.measuredWidth) - (input.underscoreWidth * 4) -
                    input.underscoreSpace * 3) / 2
            // Emptied before setText, so the text watcher sees no change and neither redraws nor
            // notifies again.
            input.currentOTPValue = ""
            input.setText("")
            input.invalidate()
        }, input.hideDelayError)
    }

    override fun onAnimationCancel(animator: Animator?) {}
    override fun onAnimationStart(animator: Animator?) {
        input.isShowingError = true
    }
    override fun onAnimationRepeat(animator: Animator?) {}
}
