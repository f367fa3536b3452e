/*
 * Binds the name and description text views of a FeaturedItemsHolder, leaving either null when its
 * id is absent, and nulls both on unbind, which throws on a second call.
 */
package com.ellenia.direto.holders.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.direto.R;

public class FeaturedItemsHolder_ViewBinding implements Unbinder {
  private FeaturedItemsHolder target;

  public FeaturedItemsHolder_ViewBinding(FeaturedItemsHolder target, View source) {
    this.target = target;

    // Ids here come from com.ellenia.direto.R, while the holder's @BindView ids use
    // com.ellenia.dreamPizzas.R.
    target.name = Utils.findOptionalViewAsType(source, R.id.category_name, "field 'name'", TextView.class);
    target.description = Utils.findOptionalViewAsType(source, R.id.category_description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    FeaturedItemsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.description = null;
  }
}
