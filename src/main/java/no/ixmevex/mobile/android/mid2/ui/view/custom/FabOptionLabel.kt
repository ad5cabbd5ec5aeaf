/*
 * A padded text view that acts as the tappable label of a FabOption. The button creates it,
 * switches labelEnabled along with its own enabled state, and routes the label's clicks to itself.
 */
package no.ixmevex.mobile.android.mid2.ui.view.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import no.ixmevex.mobile.android.mid2.R

class FabOptionLabel(context: Context, set: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle)
    : AppCompatTextView(context, null, defStyleAttr) {
    val position = Position.LEFT
    val marginPx = resources.getDimension(R.dimen.idapp_view_fab_label_margin)
    val translationXPx = resources.getDimension(R.dimen.idapp_view_fab_label_margin)
    val visibleToHiddenDurationMs = 50L
    val hiddenToVisibleDurationMs = 75L

    /**
     * Generates an id when the label is created in code, so other views can reference it.
     */
    init {
        if (this.id == View.NO_ID) {
            this.id = View.generateViewId()
        }

        setTextAppearance(R.style.IDAppTextAppearanceNormal16sp)
        val padding = resources.getDimension(R.dimen.idapp_view_fab_label_padding).toInt()
        // There is no end padding, so the text stops at the label's edge.
        setPadding(padding, padding, 0, padding)
    }

    /**
     * Disabling applies the disabled overlay text colour as well as isEnabled false, which matches
     * the tint change on the button.
     */
    internal var labelEnabled = true
        set(value) {
            setTextColor(context.getColor(
                    if (value) R.color.idAppColorTextPrimary
                    else R.color.idAppColorAddButtonOverlayLabelDisabled
            ))
            isEnabled = value
            field = value
        }

    /**
     * Keeps the label visible during its animation and takes it out of layout only when the
     * animation ends.
     */
    val hideOnAnimationEnd = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animator: Animator?) {
            visibility = View.GONE
        }
    }

    /**
     * Each value combines a horizontal side with vertical centring.
     */
    enum class Position(val value: Int) {
        LEFT(Gravity.START or Gravity.CENTER_VERTICAL),
        RIGHT(Gravity.END or Gravity.CENTER_VERTICAL)
    }
}
