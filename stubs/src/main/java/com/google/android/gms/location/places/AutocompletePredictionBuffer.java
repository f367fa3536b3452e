/*
 * Stand-in for com.google.android.gms.location.places.AutocompletePredictionBuffer (Google Places API
 * for Android): the predictions of one autocomplete call with its status. get() answers null past the end,
 * and after release().
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.List;

public final class AutocompletePredictionBuffer implements Result {
    private final Status status;
    private List<AutocompletePrediction> predictions;

    AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> predictions) {
        this.status = status;
        this.predictions = predictions;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public AutocompletePrediction get(int position) {
        return position >= 0 && position < predictions.size() ? predictions.get(position) : null;
    }

    public void release() {
        predictions = Collections.emptyList();
    }
}
