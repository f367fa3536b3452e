package com.ellenia.direto.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar to go with a screen's toolbar: with darken, a darker shade of the
 * toolbar's colour (as Material's primary-dark), else the colour itself. No activity, nothing.
 */
public final class StatusBarColor {

    private StatusBarColor() {
    }

    public static void setColor(Activity activity, int color, boolean darken) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(darken ? darker(color) : color);
    }

    public static void setStatusBarColor(Activity activity, int color, boolean darken) {
        setColor(activity, color, darken);
    }

    /** The colour with its brightness cut by a fifth, alpha kept. */
    static int darker(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
