package com.ellenia.direto.adapters;

import android.support.v7.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base of the adapters that change their rows while the list may be laying out. RecyclerView
 * refuses notify calls made during a layout or a scroll, so safeNotify posts them to the list
 * in that case and runs them at once otherwise.
 */
public abstract class DeliveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The list showing this adapter (null while there is none). */
    public abstract RecyclerView getRecyclerView();

    public void safeNotify(final Function0<Unit> notify) {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notify.invoke();
                }
            });
        } else {
            notify.invoke();
        }
    }
}
