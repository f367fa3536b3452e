/*
 * Binds the one required toolbar of the delivery fees map fragment, throwing during construction
 * if the layout lacks it, and nulls it again on unbind; unbinding twice throws
 * IllegalStateException.
 */
package com.ellenia.direto.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.dreamPizzas.R;

public final class DeliveryFeesMapFragment_ViewBinding implements Unbinder {

  private DeliveryFeesMapFragment target;

  public DeliveryFeesMapFragment_ViewBinding(final DeliveryFeesMapFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    DeliveryFeesMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
