package com.ellenia.direto.utils;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Moves a view up or down from where its parent laid it out (CoordinatorLayout behaviors):
 * onViewLayout() takes the laid-out position after each layout and puts the offset back on it;
 * setOffset(offset) places the view offset pixels below that position.
 */
public class ViewOffsetHelper {

    private final View view;
    private int layoutTop;
    private int offsetTop;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public void onViewLayout() {
        layoutTop = view.getTop();
        apply();
    }

    public boolean setOffset(int offset) {
        if (offsetTop != offset) {
            offsetTop = offset;
            apply();
            return true;
        }
        return false;
    }

    private void apply() {
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));
    }
}
