/*
 * Shows one cart entry with its name, HTML description and edit and delete icons, and routes taps
 * on the icons back to the owning EditCartFragment. bind stores the current item in selectedItem,
 * which the click handlers read later, so a tap acts on the item last bound to this row. Delete
 * tracks a cart remove event and asks the fragment to confirm before deleting. Edit tracks a
 * view_item event and opens the item editor for a result.
 */
package com.ellenia.direto.holders;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellenia.direto.adapters.EditCartAdapter;
import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.dreamPizzas.R;
import com.ellenia.direto.extensions.FragmentExtensionsKt;
import com.ellenia.direto.extensions.TrackerExtensionsKt;
import com.ellenia.direto.fragments.EditCartFragment;
import com.ellenia.direto.fragments.ConfirmedDeleteItemAction;

public class EditCartViewHolder extends BaseViewHolder {
    @BindView(R.id.name) protected TextView mName;
    @BindView(R.id.description) protected TextView mDescription;
    @BindView(R.id.icon_delete) protected View mDeleteIcon;
    @BindView(R.id.icon_edit) protected View mEditIcon;

    private EditCartFragment fragment;
    /**
     * Replaced on every bind; the click listeners are also set in bind, so they never run before
     * it holds an item.
     */
    private EditCartAdapter.EditCartItem selectedItem;

    public EditCartViewHolder(final View view, final EditCartFragment fragment) {
        super(view);
        ButterKnife.bind(this, view);
        this.fragment = fragment;
    }

    @Override
    public final void bind(Object item) {
        selectedItem = (EditCartAdapter.EditCartItem) item;
        mName.setText(selectedItem.name);
        mDescription.setText(Html.fromHtml(selectedItem.description));
        mEditIcon.setOnClickListener(this::onEditClick);
        mDeleteIcon.setOnClickListener(this::onDeleteClick);

        // The check uses the text after Html.fromHtml, not the raw string, so the view is hidden
        // whenever the parsed text is empty.
        if (mDescription.getText().toString().isEmpty())
            mDescription.setVisibility(View.GONE);
        else
            mDescription.setVisibility(View.VISIBLE);
    }

    private void onDeleteClick(final View view) {
        TrackerExtensionsKt.trackEvent(FragmentExtensionsKt.tracker(), "cart", "remove");
        fragment.showDeleteConfirmation(new ConfirmedDeleteItemAction(fragment, selectedItem));
    }

    private void onEditClick(final View view) {
        TrackerExtensionsKt.trackEvent(FragmentExtensionsKt.tracker(), "cart", "view_item");
        // The edited result comes back to the fragment under editCartRequestCode.
        fragment.startActivityForResult(IntentsFactory.editItemIntent(fragment.getContext(), selectedItem.item), EditCartFragment.editCartRequestCode);
    }
}
