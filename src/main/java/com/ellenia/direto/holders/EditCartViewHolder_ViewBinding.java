/*
 * Binds the name, description and two icon views of an EditCartViewHolder and nulls them on
 * unbind, which throws on a second call.
 */
package com.ellenia.direto.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.dreamPizzas.R;

public class EditCartViewHolder_ViewBinding implements Unbinder {
  private EditCartViewHolder target;

  public EditCartViewHolder_ViewBinding(EditCartViewHolder target, View source) {
    this.target = target;

    // The two text views are optional and stay null when their ids are absent, while the icon
    // lookups throw if missing; the name id comes from com.ellenia.dreamPizzas.R, the rest from
    // com.ellenia.direto.R.
    target.mName = Utils.findOptionalViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mDescription = Utils.findOptionalViewAsType(source, com.ellenia.direto.R.id.description, "field 'mDescription'", TextView.class);
    target.mDeleteIcon = Utils.findRequiredView(source, com.ellenia.direto.R.id.icon_delete, "field 'mDeleteIcon'");
    target.mEditIcon = Utils.findRequiredView(source, com.ellenia.direto.R.id.icon_edit, "field 'mEditIcon'");
  }

  @Override
  public void unbind() {
    EditCartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mDescription = null;
    target.mDeleteIcon = null;
    target.mEditIcon = null;
  }
}
