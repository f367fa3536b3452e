/*
 * Moves a header image in a CoordinatorLayout from the vertical nested scrolling of a sibling.
 * Consumed scroll accumulates in totalDy and lifts the image at half speed. Pulling past the top
 * goes through an OverScrollHelper, whose negative offset pushes the image down by a third of the
 * pull. The helper reports through onOverScroll both for drags and for its spring back to zero,
 * and pause and resume are forwarded to it.
 */
package com.ellenia.direto.behaviors

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.View
import com.ellenia.direto.interfaces.Pausable
import com.ellenia.direto.utils.ViewOffsetHelper

class ItemOptionsImageBehavior : CoordinatorLayout.Behavior<View>, OverScrollHelper.OnUpdateListener, Pausable {

    private lateinit var overScrollHelper: OverScrollHelper
    private var offsetHelper: ViewOffsetHelper? = null
    private var totalDy: Int = 0

    constructor() : super() {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet) : super() {
        setup()
    }

    private fun setup() {
        overScrollHelper = OverScrollHelper(this)
    }

    /**
     * The ViewOffsetHelper is made on the first layout and reused, and after each layout the
     * current over-scroll offset is applied again.
     */
    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        parent.onLayoutChild(child, layoutDirection)

        (offsetHelper ?: ViewOffsetHelper(child).apply { offsetHelper = this }).onViewLayout()
        onOverScroll(overScrollHelper.offset, false)

        return true
    }

    /**
     * Drag updates are dropped while the spring runs, and every update is dropped while the helper
     * is held. Example: totalDy 0 and offset -30 give (0 - 0 + 30) / 3 = 10 px down; results below
     * zero become 0.
     */
    override fun onOverScroll(offset: Int, fromAnimation: Boolean) {
        if (!fromAnimation && overScrollHelper.springAnimation.isRunning()) return
        if (overScrollHelper.held) return

        offsetHelper?.setOffset((0f.coerceAtLeast((0f - totalDy - offset) / 3f)).toInt())
    }

    /**
     * A new nested scroll stops any spring in progress, which also lets the helper start consuming
     * over-scroll in onNestedPreScroll.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        overScrollHelper.cancelAnimation()

        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type)
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, type: Int) {
        overScrollHelper.onRelease(child)

        super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        overScrollHelper.consumeScroll(totalDy, dy, consumed)

        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        if (dyConsumed != 0) {
            totalDy += dyConsumed
            // Example: after 100 px of consumed scroll the image sits 50 px up.
            child.translationY = -totalDy.toFloat() / 2.0f
        }
    }

    override fun pause() {
        overScrollHelper.pause()
    }

    override fun resume() {
        overScrollHelper.resume()
    }
}
