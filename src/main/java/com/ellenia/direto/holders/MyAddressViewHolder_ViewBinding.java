/*
 * Binds the title and subtitle text views of a MyAddressViewHolder, leaving either null when its
 * id is absent, and nulls both on unbind, which throws on a second call.
 */
package com.ellenia.direto.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.R;

public class MyAddressViewHolder_ViewBinding implements Unbinder {
  private MyAddressViewHolder target;

  public MyAddressViewHolder_ViewBinding(MyAddressViewHolder target, View source) {
    this.target = target;

    // The title id is taken from the imported com.facebook.login.R and the subtitle id from
    // com.ellenia.dreamPizzas.R.
    target.mTitle = Utils.findOptionalViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findOptionalViewAsType(source, com.ellenia.dreamPizzas.R.id.subtitle, "field 'mSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubtitle = null;
  }
}
