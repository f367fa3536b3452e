package com.ellenia.direto.holders.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.direto.R;

public class MenuCategoryHolder_ViewBinding implements Unbinder {
  private MenuCategoryHolder target;

  public MenuCategoryHolder_ViewBinding(MenuCategoryHolder target, View source) {
    // These ids must exist in menu_category, which FeaturedItemsHolder inflates too.
    this.target = target;

    target.name = Utils.b(source, R.id.category_name, "field 'name'", TextView.class);
    target.description = Utils.b(source, R.id.category_description, "field 'description'", TextView.class);
  }
}
