/*
 * Stand-in for com.google.android.gms.maps.UiSettings (Google Maps Android API): the map's user
 * interface switches. MapView's stand-in reads the gesture switches.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean mapToolbarEnabled = true;
    private boolean scrollGesturesEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }
}
