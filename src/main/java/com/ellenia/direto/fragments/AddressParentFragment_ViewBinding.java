/*
 * Wires the container, toolbar, view pager and tab layout of the parent address fragment from its
 * root view, and nulls them on unbind so the fragment keeps no views after its view is gone. The
 * three typed lookups throw when an id is missing or the view has another type.
 */
package com.ellenia.direto.fragments;

import android.support.design.R;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class AddressParentFragment_ViewBinding implements Unbinder {

  private AddressParentFragment target;

  public AddressParentFragment_ViewBinding(final AddressParentFragment target, View source) {
    this.target = target;

    // The container is optional, because findViewById returns null when the layout lacks the id.
    target.mContainer = source.findViewById(R.id.container);
    target.mToolBar = Utils.findRequiredViewAsType(source, com.ellenia.dreamPizzas.R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.ellenia.dreamPizzas.R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.tabs, "field 'mTabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    AddressParentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mToolBar = null;
    target.mViewPager = null;
    target.mTabs = null;
  }
}
