/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Maps Android API).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
