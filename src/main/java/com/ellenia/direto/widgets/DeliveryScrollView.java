/*
 * Holds a single listener and passes it only the new top, which comes after NestedScrollView's own
 * handling of each change.
 */
package com.ellenia.direto.widgets;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.ellenia.direto.interfaces.DeliveryScrollListener;

/** A scroll view that tells its listener its vertical position (pixels scrolled from the top) after every scroll. */
public class DeliveryScrollView extends NestedScrollView {

    /**
     * There is at most one listener: setting another replaces it, and null turns the reports off.
     */
    private DeliveryScrollListener scrollListener;

    public DeliveryScrollView(Context context) {
        super(context);
    }

    public DeliveryScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeliveryScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(DeliveryScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first, so the listener sees the view already scrolled.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only the new top is passed: scrolling from 120 to 180 px reports 180, not the 60 px
            // change.
            scrollListener.onScrolled(t);
        }
    }
}
