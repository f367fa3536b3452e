/*
 * Extends the support bottom sheet behavior so the sheet moves up over a Snackbar in the same
 * CoordinatorLayout, and so a failure while intercepting touches does not propagate.
 */
package com.ellenia.direto.behaviors

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.min

class BottomSheetBehavior<V : View> : android.support.design.widget.BottomSheetBehavior<V> {
    constructor() : super()
    constructor(context: Context, set: AttributeSet) : super(context, set)

    /**
     * Any Throwable from the parent intercept counts as not intercepting the event.
     */
    final override fun onInterceptTouchEvent(coordinatorLayout: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(coordinatorLayout, child, event)
        } catch (e: Throwable) {
            false
        }
    }

    final override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        return dependency is Snackbar.SnackbarLayout
    }

    /**
     * A 48 px Snackbar at translationY 0 lifts the sheet to -48; while it slides in at
     * translationY 48 the result is 0.
     */
    final override fun onDependentViewChanged(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        child!!.translationY = min(0.0f, dependency.translationY - dependency.height)
        return true
    }
}
