/*
 * Stand-in for com.google.android.gms.location.places.Place (Google Places API for Android).
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    /**
     * Only getLatLng reads these fields back; the real Place also returns its id, name and
     * address.
     */
    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;

    Place(String id, String name, String address, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
