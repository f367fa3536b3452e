package com.ellenia.direto.utils;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewTreeObserverUtil {

    private ViewTreeObserverUtil() {
    }

    /** Stops the listener from hearing the view's later layouts (a listener that must run once). */
    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
