package com.ellenia.direto.widgets

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent

/**
 * A RecyclerView that reports single taps (a touch that goes up without scrolling) to its
 * listener before handling them; a listener answering true consumes the tap.
 */
class SingleTapRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : RecyclerView(context, attrs, defStyle) {

    private var singleTapUpListener: ((MotionEvent?) -> Boolean)? = null
    private var tapConsumed = false

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            tapConsumed = singleTapUpListener?.invoke(e) ?: false
            return tapConsumed
        }
    })

    fun setOnSingleTapUpListener(listener: (MotionEvent?) -> Boolean) {
        singleTapUpListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        tapConsumed = false
        detector.onTouchEvent(ev)
        if (tapConsumed) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }
}
