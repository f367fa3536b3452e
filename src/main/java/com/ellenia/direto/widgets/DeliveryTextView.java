package com.ellenia.direto.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** The app's text view: an AppCompatTextView (tintable compound drawables, fonts from the theme). */
public class DeliveryTextView extends AppCompatTextView {

    public DeliveryTextView(Context context) {
        super(context);
    }

    public DeliveryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeliveryTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
