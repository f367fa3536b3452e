/*
 * Binds the last order card of a MenuLastOrderViewHolder, made up of its title, status, date,
 * time, total, address and payment text views and its repeat order button, and nulls them on
 * unbind. All eight lookups are required, so the constructor throws if any id is missing or any
 * view has the wrong type. Once unbind has run, the binding holds no target, and a second call
 * throws IllegalStateException.
 */
package com.ellenia.direto.holders.menu;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.direto.R;

public final class MenuLastOrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind and is null afterwards, which is how unbind detects a repeated
   * call.
   */
  private MenuLastOrderViewHolder target;

  public MenuLastOrderViewHolder_ViewBinding(MenuLastOrderViewHolder target, View source) {
    // Binds the last order card's text views and its repeat button. All but the button take ids
    // from com.ellenia.direto.R.
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.last_order_title, "field 'mTitleView'", TextView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.last_order_status, "field 'mStatusView'", TextView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.last_order_date, "field 'mDateView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.last_order_time, "field 'mTimeView'", TextView.class);
    target.mTotalView = Utils.findRequiredViewAsType(source, R.id.last_order_total, "field 'mTotalView'", TextView.class);
    target.mAddressView = Utils.findRequiredViewAsType(source, R.id.last_order_address, "field 'mAddressView'", TextView.class);
    target.mPaymentView = Utils.findRequiredViewAsType(source, R.id.last_order_payment, "field 'mPaymentView'", TextView.class);
    // Only this id comes from com.ellenia.dreamPizzas.R. The view must be a Button in the layout.
    target.mRepeatOrderButton = Utils.findRequiredViewAsType(source, com.ellenia.dreamPizzas.R.id.repeat_order_button, "field 'mRepeatOrderButton'", Button.class);
  }

  @Override
  public void unbind() {
    MenuLastOrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the card's views.
    target.mTitleView = null;
    target.mStatusView = null;
    target.mDateView = null;
    target.mTimeView = null;
    target.mTotalView = null;
    target.mAddressView = null;
    target.mPaymentView = null;
    target.mRepeatOrderButton = null;
  }
}
