package com.ellenia.direto.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The loyalty program's progress towards a prize: a rounded bar filled with the prize colour up
 * to the approved percent, and with a paler shade of it up to the pending (sub) percent on top of
 * that. Percents go from 0 to 100; values outside are held to that range.
 */
class LoyaltyProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : View(context, attrs, defStyle) {

    private var progress = 0.0
    private var subProgress = 0.0
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(224, 224, 224) }
    private val approved = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val pending = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val rect = RectF()

    fun setColor(color: Int) {
        approved.color = color
        pending.color = Color.argb(96, Color.red(color), Color.green(color), Color.blue(color))
        invalidate()
    }

    fun setProgressPercent(percent: Double) {
        progress = percent.coerceIn(0.0, 100.0)
        invalidate()
    }

    fun setSubProgressPercent(percent: Double) {
        subProgress = percent.coerceIn(0.0, 100.0)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = resolveSize((8 * resources.displayMetrics.density).toInt(), heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        val radius = h / 2
        fun bar(fraction: Double, paint: Paint) {
            rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + (w * fraction).toFloat(), paddingTop + h)
            canvas.drawRoundRect(rect, radius, radius, paint)
        }
        bar(1.0, track)
        bar(Math.min(100.0, progress + subProgress) / 100, pending)
        bar(progress / 100, approved)
    }
}
