/*
 * Binds the finish button, pin view and toolbar of the address map fragment from its root view,
 * and releases them on unbind. The button and toolbar must exist and match their types, or
 * construction throws; the pin comes from a plain lookup.
 */
package com.ellenia.direto.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.dreamPizzas.R;

public final class AddressMapFragment_ViewBinding implements Unbinder {

  private AddressMapFragment target;

  public AddressMapFragment_ViewBinding(final AddressMapFragment target, View source) {
    this.target = target;

    target.mFinishButton = Utils.findRequiredViewAsType(source, R.id.finish_button, "field 'mFinishButton'", Button.class);
    // Unlike the other two views, a missing pin id gives null here rather than an exception.
    target.mPin = source.findViewById(com.ellenia.direto.R.id.pin);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AddressMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFinishButton = null;
    target.mPin = null;
    target.mToolbar = null;
  }
}
