/*
 * Draws a progress ring: a stroked circle as the track, an arc sweeping clockwise from the top
 * over progress out of progressMax, and the string from getText centred inside. Colours, stroke
 * width, maximum and text size are read from XML attributes once in init, with app colours and
 * density-scaled sizes as defaults. setProgress and the progressMax setter only store the value
 * and call invalidate, so each change shows on the next onDraw. getText is evaluated on every
 * draw, so a new text appears at the next redraw.
 */
package no.ixmevex.mobile.android.mid2.ui.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import no.ixmevex.mobile.android.mid2.R

/**
 * A ring that shows how much of [progressMax] is left, with [getText] drawn in its middle.
 */
class ProgressCircleView(context: Context, set: AttributeSet? = null) : View(context, set) {

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    /**
     * The round cap makes the arc ends rounded, while the track stays a plain closed stroke.
     */
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val oval = RectF()
    private var progress = 0

    var progressMax: Int = 100
        set(value) {
            field = value
            invalidate()
        }

    var getText: () -> String = { "" }

    init {
        val a = context.obtainStyledAttributes(set, R.styleable.ProgressCircleView)
        circlePaint.color = a.getColor(R.styleable.ProgressCircleView_circleColor, context.getColor(R.color.idAppColorOTPInactive))
        progressPaint.color =
            a.getColor(R.styleable.ProgressCircleView_circleProgressColor, context.getColor(R.color.idAppColorOTPActive))
        // The default is 4 dp in pixels, for example 12 px at density 3. Track and arc share this
        // width, so the arc lies exactly over the track.
        val strokeWidth = a.getDimension(R.styleable.ProgressCircleView_circleStrokeWidth, 4 * resources.displayMetrics.density)
        circlePaint.strokeWidth = strokeWidth
        progressPaint.strokeWidth = strokeWidth
        // When the attribute is absent, the current value of 100 is kept.
        progressMax = a.getInt(R.styleable.ProgressCircleView_progressMax, progressMax)
        textPaint.color = a.getColor(R.styleable.ProgressCircleView_textCircleColor, context.getColor(R.color.idAppColorTextPrimary))
        // scaledDensity makes the 12 sp default follow the user's font scale.
        textPaint.textSize = a.getDimension(R.styleable.ProgressCircleView_textCircleSize, 12 * resources.displayMetrics.scaledDensity)
        // The TypedArray must not be read after recycle, so every attribute is copied out above.
        a.recycle()
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on the oval's edge, so half its width is inset to keep it inside the
        // view. A stroke of 8 px gives an inset of 4 px.
        val inset = circlePaint.strokeWidth / 2
        oval.set(paddingLeft + inset, paddingTop + inset, width - paddingRight - inset, height - paddingBottom - inset)
        canvas.drawOval(oval, circlePaint)
        // Progress is clamped to 0..progressMax. With max 100, a progress of 30 gives 0.3, which
        // is a 108° sweep, and a progress of 150 gives a full circle. A max of zero or less draws
        // no arc, which avoids a division by zero.
        val fraction = if (progressMax > 0) progress.coerceIn(0, progressMax).toFloat() / progressMax else 0f
        // -90° is twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90f, 360f * fraction, false, progressPaint)
        // Ascent is negative and descent positive, so subtracting half their sum centres the
        // glyphs vertically. With ascent -11 and descent 3, the baseline sits 4 px below the
        // centre.
        canvas.drawText(getText(), oval.centerX(), oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }
}
