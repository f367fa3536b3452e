/*
 * Binds the second address step's form: read-only zip, street and city labels, the editable
 * address fields with their TextInputLayout wrappers, and the change-zip and confirm buttons.
 * Every lookup is required, so the layout must contain all fourteen ids with matching view types,
 * or the constructor throws before the fragment can use any field. unbind reverses the constructor
 * and sets each of the same fields back to null.
 */
package com.ellenia.direto.fragments;

import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.direto.R;

public final class AddressSecondStepFragment_ViewBinding implements Unbinder {

  /**
   * Held only between construction and the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private AddressSecondStepFragment target;

  public AddressSecondStepFragment_ViewBinding(final AddressSecondStepFragment target, View source) {
    this.target = target;

    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mTypedZipCodeView = Utils.findRequiredViewAsType(source, R.id.typed_zip_code, "field 'mTypedZipCodeView'", TextView.class);
    target.mChangeZipButton = Utils.findRequiredViewAsType(source, com.ellenia.dreamPizzas.R.id.change_zip_button, "field 'mChangeZipButton'", Button.class);
    target.mTypedStreetView = Utils.findRequiredViewAsType(source, R.id.typed_street, "field 'mTypedStreetView'", TextView.class);
    target.mTypedCityView = Utils.findRequiredViewAsType(source, R.id.typed_city, "field 'mTypedCityView'", TextView.class);
    target.mStreetWrapper = Utils.findRequiredViewAsType(source, R.id.street_wrapper, "field 'mStreetWrapper'", TextInputLayout.class);
    target.mStreetView = Utils.findRequiredViewAsType(source, R.id.street, "field 'mStreetView'", TextView.class);
    target.mNeighborhoodWrapper = Utils.findRequiredViewAsType(source, R.id.neighborhood_wrapper, "field 'mNeighborhoodWrapper'", TextInputLayout.class);
    target.mNeighborhood = Utils.findRequiredViewAsType(source, R.id.neighborhood, "field 'mNeighborhood'", TextView.class);
    target.mNumberWrapper = Utils.findRequiredViewAsType(source, R.id.number_wrapper, "field 'mNumberWrapper'", TextInputLayout.class);
    // Number and complement are bound as EditText while the other inputs are bound as TextView, so
    // only these two fields expose EditText methods to the fragment.
    target.mNumberView = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumberView'", EditText.class);
    target.mComplementWrapper = Utils.findRequiredViewAsType(source, R.id.complement_wrapper, "field 'mComplementWrapper'", TextInputLayout.class);
    target.mComplementView = Utils.findRequiredViewAsType(source, R.id.complement, "field 'mComplementView'", EditText.class);
    target.mConfirmAddressButton = Utils.findRequiredViewAsType(source, com.ellenia.dreamPizzas.R.id.confirm_address_button, "field 'mConfirmAddressButton'", Button.class);
  }

  @Override
  public void unbind() {
    AddressSecondStepFragment target = this.target;
    // Copying target into a local first lets the method clear the field and still null out the
    // views; a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.mTypedZipCodeView = null;
    target.mChangeZipButton = null;
    target.mTypedStreetView = null;
    target.mTypedCityView = null;
    target.mStreetWrapper = null;
    target.mStreetView = null;
    target.mNeighborhoodWrapper = null;
    target.mNeighborhood = null;
    target.mNumberWrapper = null;
    target.mNumberView = null;
    target.mComplementWrapper = null;
    target.mComplementView = null;
    target.mConfirmAddressButton = null;
  }
}
