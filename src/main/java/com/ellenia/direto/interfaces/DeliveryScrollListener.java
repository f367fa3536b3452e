package com.ellenia.direto.interfaces;

/** Told by widgets.DeliveryScrollView of its vertical scroll position y (pixels from the top) on every scroll. */
public interface DeliveryScrollListener {

    void onScrolled(int y);
}
