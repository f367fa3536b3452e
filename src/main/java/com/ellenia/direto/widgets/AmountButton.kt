/*
 * Builds its three children in code, in the order minus button, amount text, plus button, and
 * draws both signs with SignDrawable. The amount setter keeps the shown text in step with amount.
 * Because mAmountSubject is a BehaviorSubject, each new subscriber first gets the last pair sent
 * and then every later change.
 */
package com.ellenia.direto.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.util.Pair
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.ellenia.direto.R
import rx.subjects.BehaviorSubject

/**
 * A "- amount +" counter for an option that can be chosen several times. The buttons
 * (decreaseButton, increaseButton) change the amount within min..max and send (itemId, amount)
 * through mAmountSubject; setting amount from outside only shows it. While isLocked, the
 * buttons change nothing.
 */
class AmountButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Only the buttons (and increase) emit here, and a null itemId is sent as an empty string.
     */
    val mAmountSubject: BehaviorSubject<Pair<String, Int>> = BehaviorSubject.create()

    /**
     * The bounds are checked before each step, not when they are set. An amount set from outside
     * beyond them stays as it is, and a step can only move it back towards the range.
     */
    var max = Int.MAX_VALUE
    var min = 0
    var itemId: String? = null
    var isLocked = false

    var amount = 0
        set(value) {
            field = value
            amountView.text = value.toString()
        }

    private val decreaseButton = AppCompatImageView(context)
    private val increaseButton = AppCompatImageView(context)
    private val amountView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // This is 32 dp in pixels, so at density 2.0 each button is 64 px square and the amount
        // text is at least 64 px wide.
        val size = (32 * resources.displayMetrics.density).toInt()
        decreaseButton.id = R.id.decreaseButton
        decreaseButton.setImageDrawable(sign(false))
        decreaseButton.setOnClickListener { decrease() }
        increaseButton.id = R.id.increaseButton
        increaseButton.setImageDrawable(sign(true))
        increaseButton.setOnClickListener { increase() }
        amountView.gravity = Gravity.CENTER
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        amountView.minWidth = size
        // amount's initializer does not run its setter, so the starting text is written here.
        amountView.text = "0"
        addView(decreaseButton, LayoutParams(size, size))
        addView(amountView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(increaseButton, LayoutParams(size, size))
    }

    /** Paints both buttons and the amount in the option's colour. */
    fun setColor(color: Int) {
        (decreaseButton.drawable as SignDrawable).paintWith(color)
        (increaseButton.drawable as SignDrawable).paintWith(color)
        amountView.setTextColor(color)
    }

    /**
     * Public, unlike decrease, so code can step the amount up as a tap would, with the same lock,
     * bound and emission.
     */
    fun increase() {
        // With max 3 and amount 3, a tap does nothing and nothing is sent.
        if (!isLocked && amount < max) {
            amount += 1
            mAmountSubject.onNext(Pair(itemId ?: "", amount))
        }
    }

    private fun decrease() {
        // With min 0 and amount 1, a tap gives 0 and sends (itemId, 0), and a second tap sends
        // nothing.
        if (!isLocked && amount > min) {
            amount -= 1
            mAmountSubject.onNext(Pair(itemId ?: "", amount))
        }
    }

    private fun sign(plus: Boolean): SignDrawable = SignDrawable(plus, resources.displayMetrics.density)

    /** A ring with a minus or a plus in it, in one colour. */
    private class SignDrawable(private val plus: Boolean, private val density: Float) : GradientDrawable() {
        // Draws only the sign's lines, while the ring is the GradientDrawable's own stroke.
        private val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)

        init {
            shape = OVAL
            // The sign is dark grey until setColor is called.
            paintWith(Color.DKGRAY)
        }

        fun paintWith(color: Int) {
            // The ring is 2 dp thick, like the sign's lines, and the transparent fill leaves the
            // inside clear.
            setStroke((2 * density).toInt(), color)
            setColor(Color.TRANSPARENT)
            paint.color = color
            invalidateSelf()
        }

        override fun draw(canvas: android.graphics.Canvas) {
            // Draws the ring first, then the lines on top of it.
            super.draw(canvas)
            val b = bounds
            // Each arm reaches a quarter of the width from the centre: on bounds 0..64 the minus
            // runs from x=16 to x=48.
            val arm = b.width() / 4f
            paint.strokeWidth = 2 * density
            canvas.drawLine(b.exactCenterX() - arm, b.exactCenterY(), b.exactCenterX() + arm, b.exactCenterY(), paint)
            // A vertical line of the same length turns the minus into a plus.
            if (plus) {
                canvas.drawLine(b.exactCenterX(), b.exactCenterY() - arm, b.exactCenterX(), b.exactCenterY() + arm, paint)
            }
        }
    }
}
