/*
 * Binds a fragment's payment methods screen: coordinator, toolbar, recycler view, finish button
 * and its label, total, and the change-for-cash input group with its no-change checkbox. The
 * constructor binds every field at once, and unbind releases them all and throws if called a
 * second time.
 */
package com.ellenia.direto.fragments;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.direto.R;
import com.ellenia.direto.widgets.MoneyInput;

public final class PaymentMethodsFragment_ViewBinding implements Unbinder {

  private PaymentMethodsFragment target;

  public PaymentMethodsFragment_ViewBinding(final PaymentMethodsFragment target, View source) {
    this.target = target;

    // The coordinator, finish button and change container come from plain findViewById calls, so
    // each is null when the layout lacks its id; the required lookups throw instead.
    target.mCoordinator = source.findViewById(R.id.offlinePaymentCoordinatorLayout);
    target.mToolBar = Utils.findRequiredViewAsType(source, com.ellenia.dreamPizzas.R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.ellenia.dreamPizzas.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mFinishButton = source.findViewById(com.ellenia.dreamPizzas.R.id.finish_button);
    target.mFinishButtonLabel = Utils.findRequiredViewAsType(source, com.ellenia.dreamPizzas.R.id.finish_button_label, "field 'mFinishButtonLabel'", TextView.class);
    target.mTotalView = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotalView'", TextView.class);
    target.mChangeContainer = source.findViewById(R.id.change_container);
    target.mChangeWrapper = Utils.findRequiredViewAsType(source, R.id.change_wrapper, "field 'mChangeWrapper'", TextInputLayout.class);
    // The change amount is bound as the app's MoneyInput widget, and the required lookup throws if
    // the view under this id is not of that type.
    target.mChangeView = Utils.findRequiredViewAsType(source, R.id.change, "field 'mChangeView'", MoneyInput.class);
    target.mNoChangeCheckBox = Utils.findRequiredViewAsType(source, R.id.no_change_checkbox, "field 'mNoChangeCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PaymentMethodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinator = null;
    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mFinishButton = null;
    target.mFinishButtonLabel = null;
    target.mTotalView = null;
    target.mChangeContainer = null;
    target.mChangeWrapper = null;
    target.mChangeView = null;
    target.mNoChangeCheckBox = null;
  }
}
