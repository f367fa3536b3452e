/*
 * Each constructor ends in init, which makes one GradientDrawable the background. tint later
 * recolours that same drawable, so the corners and the white text stay while only the fill
 * changes.
 */
package com.ellenia.direto.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button drawn as a rounded rectangle filled with one colour, white text. tint(color) gives
 * it the store's colour.
 */
public class RoundCornersButton extends AppCompatButton {

    /**
     * This is 8 dp, turned into pixels in init, so at density 3.0 the corners have a 24 px radius.
     */
    private static final float RADIUS_DP = 8f;
    /**
     * Opaque (alpha FF) dark grey, used until tint is called.
     */
    private static final int DEFAULT_COLOR = 0xFF424242;

    private final GradientDrawable shape = new GradientDrawable();

    public RoundCornersButton(Context context) {
        super(context);
        init();
    }

    public RoundCornersButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundCornersButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(RADIUS_DP * getResources().getDisplayMetrics().density);
        shape.setColor(DEFAULT_COLOR);
        // This replaces any background from XML or the style, so a background attribute on this
        // button has no effect.
        setBackground(shape);
        setTextColor(Color.WHITE);
    }

    public void tint(int color) {
        shape.setColor(color);
        invalidate();
    }
}
