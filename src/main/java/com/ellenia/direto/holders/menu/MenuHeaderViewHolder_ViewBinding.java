/*
 * Binds the menu header's views into a MenuHeaderViewHolder: the store name, address, time table,
 * map button, and background and logo images. The container and map button are looked up with
 * findViewById and stay null if missing. Every other lookup throws when its id is absent or the
 * view has another type. unbind nulls all the fields and throws IllegalStateException if called a
 * second time.
 */
package com.ellenia.direto.holders.menu;

import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class MenuHeaderViewHolder_ViewBinding implements Unbinder {
  private MenuHeaderViewHolder target;

  public MenuHeaderViewHolder_ViewBinding(MenuHeaderViewHolder target, View source) {
    this.target = target;

    target.mContainer = source.findViewById(R.id.container);
    target.mStoreName = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.store_name, "field 'mStoreName'", TextView.class);
    target.mStoreAddress = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.store_address, "field 'mStoreAddress'", TextView.class);
    // Like mContainer, mSeeMapButton may be null, so code using it has to check first.
    target.mSeeMapButton = source.findViewById(com.ellenia.direto.R.id.see_map_button);
    target.mStoreTimeTable = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.store_time_table, "field 'mStoreTimeTable'", TextView.class);
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.background_image, "field 'mBackgroundImage'", ImageView.class);
    // The logo id comes from com.ellenia.dreamPizzas.R, the container id from
    // android.support.design.R, and the rest from com.ellenia.direto.R.
    target.mLogoImage = Utils.findRequiredViewAsType(source, com.ellenia.dreamPizzas.R.id.logo_image, "field 'mLogoImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MenuHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, including the two that may already be
    // null.
    target.mContainer = null;
    target.mStoreName = null;
    target.mStoreAddress = null;
    target.mSeeMapButton = null;
    target.mStoreTimeTable = null;
    target.mBackgroundImage = null;
    target.mLogoImage = null;
  }
}
