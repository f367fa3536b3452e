package com.ellenia.direto.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the list rows. The adapter calls bind(item); a holder overrides bind, or onBind, which
 * bind calls. recycle() is called when the row leaves the screen for reuse.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(T item) {
        onBind(item);
    }

    public void onBind(T item) {
    }

    public void recycle() {
    }
}
