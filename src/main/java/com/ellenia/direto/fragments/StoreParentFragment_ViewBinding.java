/*
 * Binds a StoreParentFragment's view pager and bottom navigation bar from a source view and nulls
 * both on unbind, which throws IllegalStateException if called a second time.
 */
package com.ellenia.direto.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.ellenia.dreamPizzas.R;

public final class StoreParentFragment_ViewBinding implements Unbinder {
  private StoreParentFragment target;

  public StoreParentFragment_ViewBinding(StoreParentFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has another type; the pager id comes
    // from com.ellenia.dreamPizzas.R and the navigation id from com.ellenia.direto.R.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.bottom_navigation, "field 'bottomNavigation'", AHBottomNavigation.class);
  }

  @Override
  public void unbind() {
    StoreParentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bottomNavigation = null;
  }
}
