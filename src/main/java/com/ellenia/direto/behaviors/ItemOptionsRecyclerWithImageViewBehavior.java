/*
 * Extends the parent recycler behavior so that a purely vertical nested scroll is accepted at
 * once. When any nested scroll starts, it cancels the over-scroll animation of the inherited
 * helper. When the scroll stops, it tells that helper the child was released before the parent's
 * own stop handling runs.
 */
package com.ellenia.direto.behaviors;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public final class ItemOptionsRecyclerWithImageViewBehavior extends ItemOptionsRecyclerViewBehavior {
  public ItemOptionsRecyclerWithImageViewBehavior() {
    super();
  }

  public ItemOptionsRecyclerWithImageViewBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild,
      View target, int nestedScrollAxes, int type) {
    getOverScrollHelper().cancelAnimation();
    // Only an axes value of exactly vertical skips the parent; a value that includes both axes is
    // not equal and is left to the parent to decide.
    return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target,
            nestedScrollAxes, type);
  }

  @Override
  public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int type) {
    getOverScrollHelper().onRelease(child);
    super.onStopNestedScroll(coordinatorLayout, child, target, type);
  }
}
