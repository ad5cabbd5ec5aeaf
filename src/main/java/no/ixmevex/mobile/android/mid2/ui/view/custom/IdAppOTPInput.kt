/*
 * An edit text for a four-symbol one-time code. Its own text is transparent, and onDraw instead
 * paints each typed symbol upper-cased above one of four underscores. The text watcher copies the
 * text into currentOTPValue and redraws. Once four symbols exist, it notifies the OTPListener
 * after hideDelay. startX, symbolY and underscoreY stay zero until onMeasure sets them. showError
 * shakes startX through ShowErrorUpdateListener and resets the input through
 * ShowErrorAnimatorListener.
 */
package no.ixmevex.mobile.android.mid2.ui.view.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextPaint
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import no.ixmevex.mobile.android.mid2.R

class IdAppOTPInput(context: Context, set: AttributeSet?)
    : AppCompatEditText(context, set, R.attr.editTextStyle) {
    private val textColor = context.getColor(R.color.idAppColorOTPSymbol)
    private val activeColor = context.getColor(R.color.idAppColorOTPActive)
    private val inactiveColor = context.getColor(R.color.idAppColorOTPInactive)
    private val errorColor = context.getColor(R.color.idAppColorOTPError)
    private val containerWidth = resources.getDimension(R.dimen.idapp_view_otp_input_width)

    // The OTP has 4 symbols, each drawn above its own underscore
    private val startEndPadding = 8 * resources.displayMetrics.density
    /**
     * With the 200dp container and density 2: (400 - 32) / 4 = 92px per symbol, giving a 59.8px
     * underscore and a 32.2px gap.
     */
    private val totalContentWidthPerDigit = (containerWidth - startEndPadding * 2) / 4
    /**
     * Each slot is 65% underscore and 35% gap, and the symbol text size equals the underscore
     * width.
     */
    internal val underscoreWidth = totalContentWidthPerDigit * .65f
    internal val underscoreSpace = totalContentWidthPerDigit - underscoreWidth
    private val underscoreHeight = 4 * resources.displayMetrics.density

    private val symbolSize = underscoreWidth
    internal var startX = 0f
    private var symbolY = 0f
    private var underscoreY = 0f
    private val hideDelay = 300L
    internal val hideDelayError = 1500L

    /**
     * The listener is notified before the field is stored, on every assignment, even when the
     * value is unchanged.
     */
    internal var isShowingError = false
    set(value) {
        otpListener?.onErrorEvent(value)
        field = value
    }

    private val textMeasureRect = Rect()
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = this@IdAppOTPInput.typeface
        textSize = symbolSize
        color = textColor
        textAlign =  Paint.Align.CENTER
        style = Paint.Style.FILL
    }
    private val underscorePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeCap = Paint.Cap.ROUND
        strokeWidth = underscoreHeight
    }

    internal var currentOTPValue = ""

    interface OTPListener {
        fun onOTPEntered(otp: String)
        fun onErrorEvent(showing: Boolean)
    }

    private var otpListener: OTPListener? = null

    init {
        isCursorVisible = false
        background = null
        setPadding(0, 0, 0, 0)
        // Transparent text, no cursor and no background hide the editor's own rendering, so only
        // the symbols from onDraw show.
        setTextColor(context.getColor(android.R.color.transparent))
        inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
        imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        setSingleLine()

        // The += appends to any filters already set instead of replacing them. Characters beyond
        // the fourth are dropped.
        val filter = InputFilter.LengthFilter(4)
        filters += filter

        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    val newOTPValue = editable.toString()
                    // Skips callbacks whose text matches the stored value, such as the setText("")
                    // done after currentOTPValue was already emptied.
                    if (newOTPValue != currentOTPValue) {
                        currentOTPValue = newOTPValue
                        invalidate()
                        if (currentOTPValue.length == 4) {
                            // newOTPValue is captured now, so the listener gets the four symbols
                            // that were typed even if the text changes during the delay.
                            postDelayed({
                                otpListener?.onOTPEntered(newOTPValue)
                            }, hideDelay)
                        }
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        })
    }

    override fun onDetachedFromWindow() {
        // Clearing the listener means delayed callbacks posted earlier reach no one after detach.
        otpListener = null
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        var currentX = startX
        for (i in currentOTPValue.indices) {
            val symbol = Character.toUpperCase(currentOTPValue[i]).toString()
            // The paint is centre-aligned, so each symbol sits over the middle of its underscore.
            // Each slot advances by one underscore plus one gap.
            canvas?.drawText(symbol, currentX + underscoreWidth / 2, symbolY, textPaint)
            currentX += totalContentWidthPerDigit
        }

        currentX = startX
        for (i in 0 until 4) {
            // The error colour overrides all four underscores. Otherwise, typed positions up to
            // lastIndex are active. With empty input lastIndex is -1, so all four are inactive.
            underscorePaint.color = when {
                isShowingError -> errorColor
                i <= currentOTPValue.lastIndex -> activeColor
                else -> inactiveColor
            }
            canvas?.drawLine(currentX, underscoreY, currentX + underscoreWidth, underscoreY, underscorePaint)
            currentX += totalContentWidthPerDigit
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val intrinsicHeight = resources.getDimension(R.dimen.idapp_view_otp_input_height).toInt()
        val intrinsicWidth = resources.getDimension(R.dimen.idapp_view_otp_input_width).toInt()

        // AT_MOST takes the smaller of the intrinsic size and the limit, EXACTLY keeps the given
        // size, and any other mode uses the intrinsic size. Height follows the same rule.
        when (widthMode) {
            MeasureSpec.AT_MOST -> widthSize = minOf(intrinsicWidth, widthSize)
            MeasureSpec.EXACTLY -> { /*keep width as is*/ }
            else -> widthSize = intrinsicWidth
        }
        when (heightMode) {
            MeasureSpec.AT_MOST -> heightSize = minOf(intrinsicHeight, heightSize)
            MeasureSpec.EXACTLY -> { /*keep height as is*/ }
            else -> heightSize = intrinsicHeight
        }
        setMeasuredDimension(widthSize, heightSize)
        // Centres four underscores and the three gaps between them, with no trailing gap. With a
        // width of 400 and a slot of 92, 400 - 239.2 - 96.6 = 64.2, so startX is 32.1. Remeasuring
        // also resets any shake offset.
        startX = ((measuredWidth) - (underscoreWidth * 4) -
                underscoreSpace * 3) / 2

        // The baseline centres the height of "0" vertically. A height of 100 and a glyph height of
        // 40 give symbolY 70. With underscoreHeight 8, underscoreY = 100 - 17.5 + 4 = 86.5.
        textPaint.getTextBounds("0", 0, 1, textMeasureRect)
        symbolY = (textMeasureRect.height() + measuredHeight) / 2f
        underscoreY = measuredHeight - (symbolY / 4) + (underscoreHeight / 2)
    }

    fun setOnOTPEnteredListener(otpListener: OTPListener?) {
        this.otpListener = otpListener
    }

    /**
     * Shakes the underscores in the error colour, then (hideDelayError later) clears the error
     * and empties the input; the listener hears onErrorEvent(true), then onErrorEvent(false).
     */
    fun showError() {
        // The keyframes run 0, 3, -3, 3, -3, 0 over 300 ms.
        ValueAnimator.ofInt(0, 3, -3, 3, -3, 0).apply {
            duration = 300L
            addUpdateListener(ShowErrorUpdateListener(this@IdAppOTPInput))
            addListener(ShowErrorAnimatorListener(this@IdAppOTPInput))
        }.start()
    }

    companion object
}
