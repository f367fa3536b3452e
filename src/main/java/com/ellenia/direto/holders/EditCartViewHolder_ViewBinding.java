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

    target.mName = Utils.b(source, R.id.name, "field 'mName'", TextView.class);
    target.mDescription = Utils.b(source, com.ellenia.direto.R.id.description, "field 'mDescription'", TextView.class);
    // The two icons are bound as plain Views with no class argument, since only click listeners
    // are set on them.
    target.mDeleteIcon = Utils.a(source, com.ellenia.direto.R.id.icon_delete, "field 'mDeleteIcon'");
    target.mEditIcon = Utils.a(source, com.ellenia.direto.R.id.icon_edit, "field 'mEditIcon'");
  }
}
