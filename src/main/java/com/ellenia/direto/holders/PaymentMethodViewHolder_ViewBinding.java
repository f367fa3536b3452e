/*
 * Binds the radio button, image and description of a PaymentMethodViewHolder from a source view
 * and nulls them on unbind; a second unbind throws IllegalStateException.
 */
package com.ellenia.direto.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.direto.R;
import com.ellenia.direto.widgets.ToggleableRadioButton;

public final class PaymentMethodViewHolder_ViewBinding implements Unbinder {
  private PaymentMethodViewHolder target;

  /**
   * All three ids come from com.ellenia.direto.R. The view under radio_button must be a
   * ToggleableRadioButton.
   */
  public PaymentMethodViewHolder_ViewBinding(PaymentMethodViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // hold all three.
    target.mRadioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'mRadioButton'", ToggleableRadioButton.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentMethodViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets the null check above catch a repeated call.
    this.target = null;

    target.mRadioButton = null;
    target.mImage = null;
    target.mDescription = null;
  }
}
