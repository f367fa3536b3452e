/*
 * Stand-in for com.google.android.gms.location.places.AutocompletePrediction (Google Places API for Android).
 */
package com.google.android.gms.location.places;

public final class AutocompletePrediction {
    private final String placeId;
    /**
     * Stored but never returned, unlike the real class, whose getFullText hands this text back.
     */
    private final String fullText;

    AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }
}
