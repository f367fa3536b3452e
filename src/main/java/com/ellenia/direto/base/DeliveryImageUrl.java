package com.ellenia.direto.base;

import android.net.Uri;

/**
 * An image of the app's server as a Glide model (GlideModule loads it). Glide writes the size
 * of the view into width and height before it asks buildUrl() for the address, which then asks
 * the server for the image at that size.
 */
public class DeliveryImageUrl {

    public final String url;
    public int width;
    public int height;

    public DeliveryImageUrl(String url) {
        this.url = url;
    }

    /** The url with width and height added as query parameters when they are known (positive). */
    public String buildUrl() {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (width <= 0 || height <= 0) {
            return url;
        }
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .build()
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeliveryImageUrl && (url == null ? ((DeliveryImageUrl) o).url == null : url.equals(((DeliveryImageUrl) o).url));
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }

    @Override
    public String toString() {
        return url;
    }
}
