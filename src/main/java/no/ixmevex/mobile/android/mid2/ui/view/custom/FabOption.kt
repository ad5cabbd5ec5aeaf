/*
 * A floating action button that serves as one option and creates its own FabOptionLabel, keeping
 * the two in step. Setting fabOptionEnabled recolours and toggles both views, and setLabelText
 * feeds one string to the label and to the accessibility description. Clicks on either view pass
 * through defaultOnClickBehavior before they reach a caller's listener.
 */
package no.ixmevex.mobile.android.mid2.ui.view.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import no.ixmevex.mobile.android.mid2.R

class FabOption(context: Context, set: AttributeSet?)
    : FloatingActionButton(context, set, com.google.android.material.R.attr.floatingActionButtonStyle) {
    val fabOptionLabel = FabOptionLabel(context)
    var isHidden: Boolean = false
    /**
     * This gate runs before every click, and the caller's listener runs only when it returns true.
     * While it is null, every click is swallowed.
     */
    internal var defaultOnClickBehavior: (() -> Boolean)? = null
    val openingDurationMs = 200L
    val closingDurationMs = 100L

    /**
     * Generates an id when none was given in XML, so the button always has a usable id.
     */
    init {
        if (this.id == View.NO_ID) {
            this.id = View.generateViewId()
        }
    }

    internal fun setLabelText(text: String) {
        fabOptionLabel.text = text
        this.contentDescription = text
    }

    /**
     * The tint, isEnabled and the label's state are all set before the field is stored, so the
     * button and label always change together.
     */
    var fabOptionEnabled: Boolean = true
        set(value) {
            backgroundTintList = ColorStateList.valueOf(context.getColor(
                if (value) R.color.idAppColorAddButton
                else R.color.idAppColorAddButtonOverlayDisabled
            ))
            isEnabled = value
            fabOptionLabel.labelEnabled = value
            field = value
        }

    internal enum class FabOptionPosition(val value: Int) {
        ABOVE(Gravity.CENTER_HORIZONTAL or Gravity.TOP),
        BELOW(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
    }

    /**
     * The listener is wrapped rather than stored. The label forwards its taps through callOnClick,
     * so they hit the same gate. Passing null still installs the wrapper, which then only runs the
     * gate.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        super.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                if (defaultOnClickBehavior?.invoke() == true) {
                    onClickListener?.onClick(view)
                }
            }
        })
        this.fabOptionLabel.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                callOnClick()
            }

        })
    }

    /**
     * Sets GONE only when an animation it is attached to ends, so the button stays visible while
     * it animates.
     */
    val hideOnAnimationEnd = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animator: Animator?) {
            visibility = View.GONE
        }
    }
}
