/*
 * Binds a view's visibility to a LiveData of View visibility constants. The view's hosting
 * activity is the lifecycle owner. If no activity is found, or the LiveData is null, nothing is
 * bound.
 */
package com.ellenia.direto.utils;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.BindingAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ellenia.direto.extensions.ViewExtensionsKt;

public final class BindingAdapterKt {
    @BindingAdapter({"mutableVisibility"})
    public static final void bindMutableVisibility(View view, MutableLiveData<Integer> visibility) {
        AppCompatActivity activity = ViewExtensionsKt.findActivity(view);
        if (activity != null && visibility != null) {
            visibility.observe(activity, (Integer newValue) -> {
                // A null value shows the view.
                int value = newValue != null? newValue.intValue() : View.VISIBLE;
                view.setVisibility(value);
            });
        }
    }
}
