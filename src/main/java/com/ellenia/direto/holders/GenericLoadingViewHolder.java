package com.ellenia.direto.holders;

import android.view.View;

/** A row that only shows that more is loading (layout item_loading); it has nothing to bind. */
public class GenericLoadingViewHolder<T> extends BaseViewHolder<T> {

    public GenericLoadingViewHolder(View itemView) {
        super(itemView);
    }
}
