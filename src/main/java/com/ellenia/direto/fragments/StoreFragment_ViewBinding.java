/*
 * Looks up the store screen's views in a source view, stores them in a StoreFragment's fields, and
 * clears those fields again on unbind. The constructor does every lookup at once, and unbind may
 * run only once after it, since it nulls the kept target and throws IllegalStateException on a
 * second call. Required lookups throw if an id is missing or the view has the wrong type. The two
 * footer container lookups use plain findViewById and leave their field null when the id is
 * absent.
 */
package com.ellenia.direto.fragments;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.dreamPizzas.R;

public final class StoreFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private StoreFragment target;

  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    this.target = target;

    // The toolbar and recyclerView ids come from com.ellenia.dreamPizzas.R, and the other ids in
    // this class come from com.ellenia.direto.R. The quoted string names the field in the
    // exception thrown when the id is missing or the view is not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    // findViewById returns null rather than throwing when the id is absent, so mLastOrderFooter
    // and mLastOrderFooterContent may be null while every other field is set.
    target.mLastOrderFooter = source.findViewById(com.ellenia.direto.R.id.last_order_footer);
    target.mLastOrderFooterContent = source.findViewById(com.ellenia.direto.R.id.last_order_footer_content);
    // The footer's inner views go through Utils.findRequiredViewAsType like the toolbar, not
    // through the findViewById lookup above.
    target.mLastOrderArrow = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.last_order_footer_arrow, "field 'mLastOrderArrow'", ImageView.class);
    target.mLastOrderStatus = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.last_order_footer_status, "field 'mLastOrderStatus'", TextView.class);
    target.mLastOrderDate = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.last_order_footer_date, "field 'mLastOrderDate'", TextView.class);
    target.mLastOrderTotal = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.last_order_footer_total, "field 'mLastOrderTotal'", TextView.class);
    target.mLastOrderTime = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.last_order_footer_time, "field 'mLastOrderTime'", TextView.class);
    target.mLastOrderPayment = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.last_order_footer_payment, "field 'mLastOrderPayment'", TextView.class);
    target.mLastOrderAddress = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.last_order_footer_address, "field 'mLastOrderAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the check above.
    this.target = null;

    // Nulling each view field drops the fragment's references to the old view tree.
    target.mToolbar = null;
    target.mAppbar = null;
    target.mRecyclerView = null;
    target.mCoordinatorLayout = null;
    target.mLastOrderFooter = null;
    target.mLastOrderFooterContent = null;
    target.mLastOrderArrow = null;
    target.mLastOrderStatus = null;
    target.mLastOrderDate = null;
    target.mLastOrderTotal = null;
    target.mLastOrderTime = null;
    target.mLastOrderPayment = null;
    target.mLastOrderAddress = null;
  }
}
