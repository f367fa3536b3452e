/*
 * Stand-in for com.google.android.gms.location.places.PlaceBuffer (Google Places API for Android): the
 * places of one lookup with its status. get() answers null past the end,
 * and after release().
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.List;

public final class PlaceBuffer implements Result {
    private final Status status;
    private List<Place> places;

    PlaceBuffer(Status status, List<Place> places) {
        this.status = status;
        this.places = places;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public Place get(int position) {
        return position >= 0 && position < places.size() ? places.get(position) : null;
    }

    public void release() {
        places = Collections.emptyList();
    }
}
