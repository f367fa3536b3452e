/*
 * Runs a Places autocomplete query for a text, bounds and filter as an RxJava Observable. create
 * wraps a new instance in Observable.create, which keeps the constructor private. When
 * onGoogleApiClientReady receives a client and the observer, it starts the request. It then relays
 * the single prediction buffer that the result callback delivers.
 */
package com.ellenia.direto.utils;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import rx.Observable;
import rx.Observer;

public class GeoAutocompleteObservable extends BaseGeoDataObservable<AutocompletePredictionBuffer> {

    private final String query;
    private final LatLngBounds bounds;
    private final AutocompleteFilter filter;

    private GeoAutocompleteObservable(Context ctx, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        super(ctx);
        this.query = query;
        this.bounds = bounds;
        this.filter = filter;
    }

    public static Observable<AutocompletePredictionBuffer> create(Context ctx, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        return Observable.create(new GeoAutocompleteObservable(ctx, query, bounds, filter));
    }

    /**
     * A NullPointerException thrown while starting the request reaches the subscriber as onError,
     * and nothing else is emitted. Otherwise the buffer arrives via onNext, then onCompleted.
     * The subscriber owns the buffer and must release it.
     */
    @Override
    public final void onGoogleApiClientReady(GoogleApiClient apiClient, Observer<? super AutocompletePredictionBuffer> emit) {
        PendingResult<AutocompletePredictionBuffer> result;
        try {
            // The catch covers only starting the request. A query that fails later still reaches
            // the callback as a buffer, and the subscriber must check its status.
            result = Places.GeoDataApi.getAutocompletePredictions(apiClient, query, bounds, filter);
        } catch (NullPointerException e) {
            emit.onError(e);
            return;
        }
        // The result callback fires once, so each request emits exactly one buffer before
        // completing.
        result.setResultCallback(buffer -> {
            emit.onNext(buffer);
            emit.onCompleted();
        });
    }
}
