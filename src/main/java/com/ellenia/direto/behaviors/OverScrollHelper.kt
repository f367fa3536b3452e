/*
 * Tracks an over-scroll distance past the top of a scroll as a negative offset and springs it back
 * to zero. consumeScroll grows the offset from nested pre-scroll. onRelease either closes a photo
 * or starts the spring. The spring writes offset through a custom property and reports each step
 * to the listener. pause freezes these reports and remembers the offset, and resume restarts the
 * spring.
 */
package com.ellenia.direto.behaviors

import android.content.res.Resources
import android.support.animation.FloatPropertyCompat
import android.support.animation.SpringAnimation
import android.support.animation.SpringForce
import android.view.View
import com.ellenia.direto.interfaces.Pausable
import com.ellenia.direto.interfaces.PhotoOpenerActivity
import kotlin.math.roundToInt

class OverScrollHelper(private val callback: OnUpdateListener) : Pausable {
    internal var offset: Int = 0
    internal var held: Boolean = false
    private var cancelled: Boolean = false
    private var savedOffset: Int = 0
    internal var springAnimation: SpringAnimation

    interface OnUpdateListener {
        fun onOverScroll(offset: Int, fromAnimation: Boolean)
    }

    init {
        val property = object : FloatPropertyCompat<Any>("amadoForever") {
            override fun setValue(`object`: Any, value: Float) {
                offset = value.roundToInt()
                if (!held) {
                    callback.onOverScroll(offset, true)
                }
            }

            override fun getValue(`object`: Any): Float {
                // While the helper is held, the spring reads the offset saved by pause.
                return (if (held) savedOffset else offset).toFloat()
            }
        }
        springAnimation = SpringAnimation(this, property).apply {
            setMinimumVisibleChange(1f)
            setSpring(SpringForce().apply {
                setFinalPosition(0f)
                setStiffness(SpringForce.STIFFNESS_LOW)
                setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
            })
        }
    }

    fun onRelease(view: View) {
        var exited = false

        cancelled = false

        if (!held) {
            val screen = Resources.getSystem().displayMetrics.heightPixels.toFloat()
            val context = view.context

            // Example: on a 1920 px tall screen, a pull beyond -480 asks a PhotoOpenerActivity to
            // close; if it does not close, any negative offset springs back.
            if (offset < -screen / 4 && context is PhotoOpenerActivity) {
                exited = context.closePhoto()
            }
            if (offset < 0 && !exited && !held) {
                springAnimation.start()
            }
        }
    }

    override fun pause() {
        savedOffset = offset
        held = true
    }

    override fun resume() {
        held = false
        springAnimation.start()
    }

    fun cancelAnimation() {
        cancelled = true
        springAnimation.cancel()
    }

    fun consumeScroll(totalDy: Int, dy: Int, consumed: IntArray) {
        // Acts only after cancelAnimation has set cancelled and only while the list is at most 1
        // px from its top. Example: offset 0 and dy -12 consume -12 and set offset to -12; from
        // -7, a dy of 10 would reach 3, so nothing is consumed.
        if (totalDy <= 1 && cancelled) {
            if (offset + dy < 0) {
                consumed[1] += dy
                offset += dy
                if (!held) {
                    callback.onOverScroll(offset, false)
                }
            }
        }
    }
}
