/*
 * Shows a featured items group as a menu row, reusing the menu_category layout. It puts the
 * group's name in the name view and hides the description view on every bind. Rows are built
 * through create, which inflates the layout against the parent without attaching it.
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
import com.ellenia.direto.model.entity.FeaturedItems;
import com.ellenia.dreamPizzas.R;

public class FeaturedItemsHolder extends BaseViewHolder{

    @BindView(R.id.category_name) TextView name;
    @BindView(R.id.category_description) TextView description;
    private static int layoutId = R.layout.menu_category;

    @Override
    public final void bind(Object item) {
        // The item must be an AdapterItem, or the cast throws.
        FeaturedItems featuredItems = ((MenuAdapter.AdapterItem) item).featuredItems;
        name.setText(featuredItems.name);
        description.setVisibility(View.GONE);
    }

    public static FeaturedItemsHolder create(final ViewGroup parent) {
        // Passing false leaves attaching to the RecyclerView; the parent only supplies the layout
        // params.
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new FeaturedItemsHolder(view);
    }

    private FeaturedItemsHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
