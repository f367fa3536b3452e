/*
 * Recognises the app's own deep links and checks they point at the brand saved in AppPreferences.
 * Each check first requires the app scheme, which needs a non-null url. It then matches the whole
 * URL against a pattern built from the scheme and a host string resource. Finally it compares a
 * path segment with the saved brand id.
 */
package com.ellenia.direto.utils;

import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.dreamPizzas.R;

import java.util.regex.Pattern;

public class DeepLinkUtil {

    private static boolean hasAppScheme(String url) {
        return url.startsWith(DeliveryApplication.getInstance().getAppScheme() + "://");
    }

    public static boolean isBrandLink(String url) {
        if (!hasAppScheme(url)) {
            return false;
        }
        String scheme = DeliveryApplication.getInstance().getAppScheme();
        AppPreferences.getInstance();
        String brandId = AppPreferences.getBrandId(DeliveryApplication.getInstance());
        return Pattern.compile("^" + scheme +
                        "://" + DeliveryApplication.getInstance().getApplicationContext().getResources().getString(R.string.app_brand_host) + "/[^/]*$")
                        .matcher(url).matches() &&
                lastPathSegment(url).equals(brandId);
    }

    public static boolean isStoreLink(String url) {
        if (!hasAppScheme(url)) {
            return false;
        }
        String scheme = DeliveryApplication.getInstance().getAppScheme();
        AppPreferences.getInstance();
        String brandId = AppPreferences.getBrandId(DeliveryApplication.getInstance());
        if (!Pattern.compile("^" + scheme +
                        "://" + DeliveryApplication.getInstance().getApplicationContext().getResources().getString(R.string.app_store_host) + "/[^/]*/[^/]*$")
                        .matcher(url).matches()) {
            return false;
        }
        // Store links carry the brand in the segment before the store
        String[] bits = url.split("/");
        return bits[bits.length - 2].equals(brandId);
    }

    /**
     * split drops trailing empty strings, so a URL ending in "/" yields the segment before that
     * slash.
     */
    public static String lastPathSegment(String url) {
        String[] bits = url.split("/");
        return bits[bits.length - 1];
    }

}
