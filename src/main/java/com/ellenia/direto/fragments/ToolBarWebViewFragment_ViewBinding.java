/*
 * Binds the toolbar of a ToolBarWebViewFragment from a source view and nulls it on unbind; the
 * lookup throws if the id is missing or the view is not a Toolbar, and a second unbind throws
 * IllegalStateException.
 */
package com.ellenia.direto.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.dreamPizzas.R;

public class ToolBarWebViewFragment_ViewBinding implements Unbinder {
  private ToolBarWebViewFragment target;

  public ToolBarWebViewFragment_ViewBinding(ToolBarWebViewFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ToolBarWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
