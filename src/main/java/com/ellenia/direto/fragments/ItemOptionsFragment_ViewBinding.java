/*
 * Binds the container, toolbar and total label of the item options fragment, and clears them on
 * unbind. Toolbar and total are required and type-checked; the container comes from a plain lookup
 * and may be null.
 */
package com.ellenia.direto.fragments;

import android.support.design.R;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ItemOptionsFragment_ViewBinding implements Unbinder {

  private ItemOptionsFragment target;

  public ItemOptionsFragment_ViewBinding(final ItemOptionsFragment target, View source) {
    this.target = target;

    target.mContainer = source.findViewById(R.id.container);
    target.mToolBar = Utils.findRequiredViewAsType(source, com.ellenia.dreamPizzas.R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTotalTextView = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.total, "field 'mTotalTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemOptionsFragment target = this.target;
    // Only the first unbind succeeds; later calls throw because target is now null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mToolBar = null;
    target.mTotalTextView = null;
  }
}
