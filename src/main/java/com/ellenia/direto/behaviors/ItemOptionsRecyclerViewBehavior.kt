/*
 * Positions a scrolling list in a CoordinatorLayout so it starts one action bar height down and
 * rises as the user scrolls, with pulls past the top handled by an OverScrollHelper. The action
 * bar size comes from the theme of the given context, or from the application instance when the
 * no-argument constructor is used. totalDy tracks consumed vertical scroll, and onOverScroll turns
 * it and the helper's offset into the list's offset. The class is open, but its layout, scroll and
 * pause methods are final.
 */
package com.ellenia.direto.behaviors

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.interfaces.Pausable
import com.ellenia.direto.utils.ViewOffsetHelper

open class ItemOptionsRecyclerViewBehavior : CoordinatorLayout.Behavior<View>, OverScrollHelper.OnUpdateListener, Pausable {
    lateinit var overScrollHelper: OverScrollHelper
    private var offsetHelper: ViewOffsetHelper? = null
    private var totalDy: Int = 0
    private var actionBarHeight: Int = 0
    private var context: Context? = null

    constructor() : super() {
        context = DeliveryApplication.getInstance()
        setup()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
        setup()
    }

    private fun setup() {
        val typedValue = TypedValue()

        // If the theme has no actionBarSize, actionBarHeight stays 0 and the list starts with no
        // gap.
        if (context!!.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, context!!.resources.displayMetrics)
        }

        overScrollHelper = OverScrollHelper(this)
    }

    final override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        parent.onLayoutChild(child, layoutDirection)

        (offsetHelper ?: ViewOffsetHelper(child).apply { offsetHelper = this }).onViewLayout()
        onOverScroll(overScrollHelper.offset, false)

        return true
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type)
    }

    /**
     * Example: actionBarHeight 56, totalDy 20 and offset 0 give 36; an over-scroll offset of -30
     * at totalDy 0 gives 86; anything below 0 is clamped to 0.
     */
    final override fun onOverScroll(offset: Int, fromAnimation: Boolean) {
        if (!fromAnimation && overScrollHelper.springAnimation.isRunning()) return
        if (overScrollHelper.held) return

        offsetHelper?.setOffset(0f.coerceAtLeast(actionBarHeight.toFloat() - totalDy - offset).toInt())
    }

    final override fun onNestedPreScroll(parent: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        overScrollHelper.consumeScroll(totalDy, dy, consumed)

        // While the scroll position stays strictly between 0 and actionBarHeight, about half of dy
        // is consumed here. Example: totalDy 10 and dy 7 consume 7 / 2 = 3 plus 10 % 2 = 0;
        // totalDy 11 consumes 4.
        if (dy != 0 && totalDy + dy < actionBarHeight && totalDy + dy > 0) {
            consumed[1] += dy / 2 + totalDy % 2
        }

        super.onNestedPreScroll(parent, child, target, dx, dy, consumed, type)
    }

    final override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        // The offset is recomputed after every nested scroll, so the list keeps following the gap
        // as it closes.
        totalDy += dyConsumed
        onOverScroll(overScrollHelper.offset, false)
    }

    final override fun pause() {
        overScrollHelper.pause()
    }

    final override fun resume() {
        overScrollHelper.resume()
    }
}
