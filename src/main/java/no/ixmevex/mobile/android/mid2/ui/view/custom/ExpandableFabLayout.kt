package no.ixmevex.mobile.android.mid2.ui.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * An add menu: the extended FAB among its children opens and closes the FabOption children, each
 * shown on a row with its label. Closed, the FAB shows [openExtendedFabText] shrunk; open, it shows
 * [closeExtendedFabText] extended.
 */
class ExpandableFabLayout(context: Context, set: AttributeSet? = null) : LinearLayoutCompat(context, set) {

    val fabOptions = mutableListOf<FabOption>()
    private var extendedFab: ExtendedFloatingActionButton? = null
    private var isOpen = false

    var openExtendedFabText: String = ""
        set(value) {
            field = value
            if (!isOpen) extendedFab?.contentDescription = value
        }
    var closeExtendedFabText: String = ""

    init {
        orientation = VERTICAL
        gravity = Gravity.END or Gravity.BOTTOM
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val children = (0 until childCount).map { getChildAt(it) }
        removeAllViews()
        children.forEach { child ->
            when (child) {
                is FabOption -> {
                    fabOptions.add(child)
                    val label = child.fabOptionLabel
                    addView(LinearLayout(context).apply {
                        orientation = HORIZONTAL
                        gravity = label.position.value
                        addView(label)
                        (label.layoutParams as LinearLayout.LayoutParams).marginEnd = label.marginPx.toInt()
                        addView(child, child.layoutParams.width, child.layoutParams.height)
                    }, WRAP_CONTENT, WRAP_CONTENT)
                    child.defaultOnClickBehavior = {
                        close()
                        child.fabOptionEnabled
                    }
                    child.visibility = View.GONE
                    label.visibility = View.GONE
                }
                is ExtendedFloatingActionButton -> {
                    extendedFab = child
                    addView(child)
                    child.setOnClickListener { if (isOpen) close() else open() }
                }
                else -> addView(child)
            }
        }
    }

    fun open() {
        isOpen = true
        extendedFab?.apply {
            text = closeExtendedFabText
            contentDescription = closeExtendedFabText
            extend()
        }
        fabOptions.filterNot { it.isHidden }.forEach { option ->
            listOf<View>(option, option.fabOptionLabel).forEach { view ->
                view.animate().cancel()
                view.alpha = 0f
                view.visibility = View.VISIBLE
                view.animate().alpha(1f).setDuration(option.openingDurationMs).setListener(null).start()
            }
        }
    }

    fun close() {
        isOpen = false
        extendedFab?.apply {
            text = openExtendedFabText
            contentDescription = openExtendedFabText
            shrink()
        }
        fabOptions.filter { it.visibility == View.VISIBLE }.forEach { option ->
            option.animate().cancel()
            option.animate().alpha(0f).setDuration(option.closingDurationMs).setListener(option.hideOnAnimationEnd).start()
            option.fabOptionLabel.animate().cancel()
            option.fabOptionLabel.animate().alpha(0f).setDuration(option.closingDurationMs)
                .setListener(option.fabOptionLabel.hideOnAnimationEnd).start()
        }
    }
}
