/*
 * Connects an OptionViewHolder to the views of its row and later disconnects them. The constructor
 * looks up each view by id in the given source view and stores it in a field of the holder, and
 * unbind sets those fields back to null.
 */
package com.ellenia.direto.holders.options;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.direto.widgets.AmountButton;
import com.ellenia.dreamPizzas.R;

public final class OptionViewHolder_ViewBinding implements Unbinder {
  private OptionViewHolder target;

  /**
   * Binds the option row (item_option): its name, description and price, the three controls of
   * which one shows per choice type, and the unavailable mark.
   */
  public OptionViewHolder_ViewBinding(OptionViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type; the quoted field
    // name goes into that error message.
    target.amountButton = Utils.findRequiredViewAsType(source, R.id.amount_button, "field 'amountButton'", AmountButton.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CompoundButton.class);
    target.optionDescription = Utils.findRequiredViewAsType(source, R.id.option_description, "field 'optionDescription'", TextView.class);
    target.optionName = Utils.findRequiredViewAsType(source, R.id.option_name, "field 'optionName'", TextView.class);
    target.optionPrice = Utils.findRequiredViewAsType(source, R.id.option_price, "field 'optionPrice'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", CompoundButton.class);
    // status is only checked for presence, not for a type.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
  }

  @Override
  public void unbind() {
    // Clears the reference to the holder first, then nulls each of its view fields, so the holder
    // no longer holds the row's views.
    OptionViewHolder target = this.target;
    this.target = null;
    target.amountButton = null;
    target.checkbox = null;
    target.optionDescription = null;
    target.optionName = null;
    target.optionPrice = null;
    target.radioButton = null;
    target.status = null;
  }
}
