/*
 * Binds the name and description text views of a MenuCategoryHolder, leaving either null if its id
 * is absent, and nulls both on unbind, which throws IllegalStateException on a second call.
 */
package com.ellenia.direto.holders.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.direto.R;

public class MenuCategoryHolder_ViewBinding implements Unbinder {
  private MenuCategoryHolder target;

  public MenuCategoryHolder_ViewBinding(MenuCategoryHolder target, View source) {
    this.target = target;

    target.name = Utils.findOptionalViewAsType(source, R.id.category_name, "field 'name'", TextView.class);
    target.description = Utils.findOptionalViewAsType(source, R.id.category_description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuCategoryHolder target = this.target;
    // Nulling target first makes the check above reject any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.description = null;
  }
}
