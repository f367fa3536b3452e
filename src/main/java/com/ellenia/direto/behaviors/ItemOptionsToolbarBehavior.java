/*
 * Moves the attached view upward as vertical nested scrolling consumes distance, at twice the
 * scroll rate. It keeps a running total of consumed pixels and applies that total, negated and
 * doubled, as the view's Y translation.
 */
package com.ellenia.direto.behaviors;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public final class ItemOptionsToolbarBehavior extends CoordinatorLayout.Behavior<View> {
  public ItemOptionsToolbarBehavior() {
    super();
  }

  public ItemOptionsToolbarBehavior(Context context, AttributeSet attrs) {
    super();
  }

  /**
   * Running sum of consumed vertical pixels; nothing here resets it, so it carries over between
   * gestures and falls back as scrolling reverses.
   */
  private int scrollOffset;

  @Override
  public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild,
      View target, int nestedScrollAxes, int type) {
    return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target,
            nestedScrollAxes, type);
  }

  @Override
  public final void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target,
      int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

    if (dyConsumed != 0) {
      scrollOffset += dyConsumed;
      // Example: consuming 30 and then 20 pixels gives an offset of 50 and a translationY of -100.
      child.setTranslationY(-scrollOffset * 2f);
    }
  }
}
