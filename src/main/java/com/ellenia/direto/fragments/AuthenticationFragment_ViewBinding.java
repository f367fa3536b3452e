/*
 * Attaches the toolbar, view pager, tab layout and loading container to an authentication
 * fragment, and detaches them on unbind. The first three are required and type-checked, so a
 * missing id throws during construction; the loading container comes from a plain findViewById and
 * stays null if absent.
 */
package com.ellenia.direto.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.dreamPizzas.R;

public final class AuthenticationFragment_ViewBinding implements Unbinder {

  private AuthenticationFragment target;

  public AuthenticationFragment_ViewBinding(final AuthenticationFragment target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mLoading = source.findViewById(com.ellenia.direto.R.id.loading_container);
  }

  @Override
  public void unbind() {
    AuthenticationFragment target = this.target;
    // Rejects a second unbind, which would otherwise just null fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mViewPager = null;
    target.mTabs = null;
    target.mLoading = null;
  }
}
