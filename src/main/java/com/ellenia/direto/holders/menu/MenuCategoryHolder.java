/*
 * Shows a menu category row with its name and description, built through create from the
 * menu_category layout. The description view is hidden when the category's description is empty
 * and shown otherwise, and its text is set either way.
 */
package com.ellenia.direto.holders.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellenia.direto.adapters.MenuAdapter;
import com.ellenia.direto.holders.BaseViewHolder;
import com.ellenia.direto.model.entity.Category;
import com.ellenia.dreamPizzas.R;

public class MenuCategoryHolder extends BaseViewHolder {

    @BindView(R.id.category_name) TextView name;
    @BindView(R.id.category_description) TextView description;
    private static int layoutId = R.layout.menu_category;

    @Override
    public final void bind(final Object item) {
        // Same cast rule as in FeaturedItemsHolder: the item must be an AdapterItem.
        final Category category = ((MenuAdapter.AdapterItem) item).category;
        name.setText(category.name);
        // Visibility is set on each bind because rows are recycled. The description must not be
        // null, since isEmpty is called on it.
        description.setVisibility(category.description.isEmpty() ? View.GONE : View.VISIBLE);
        description.setText(category.description);
    }

    public static MenuCategoryHolder create(final ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new MenuCategoryHolder(view);
    }

    private MenuCategoryHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
