/*
 * Draws a placeholder logo: a filled circle as wide as the shorter side of the bounds, with the
 * uppercased first non-blank character of the text centred on it. The letter is fixed at
 * construction, while radius and text size are recomputed from the bounds on each draw. Alpha and
 * colour filter go to both paints, so plate and letter change together.
 */
package no.ixmevex.mobile.android.mid2.ui.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import no.ixmevex.mobile.android.mid2.R

/**
 * A logo in place of a missing one: the first letter of [text] on a round plate.
 */
class TextDrawable(context: Context, text: String) : Drawable() {

    /**
     * A blank text gives an empty letter, and then only the plate is drawn.
     */
    private val letter = text.trim().take(1).uppercase()
    private val platePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColor(R.color.idAppColorPlaceholder) }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.idAppColorTextPrimary)
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val radius = minOf(b.width(), b.height()) / 2f
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, platePaint)
        // The text size follows the radius: 48 px bounds give a 24 px letter.
        textPaint.textSize = radius
        canvas.drawText(letter, b.exactCenterX(), b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        platePaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        platePaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
