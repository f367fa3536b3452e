/*
 * Looks up a place by its id through the Places API as an RxJava Observable. create wraps a new
 * instance in Observable.create. onGoogleApiClientReady starts getPlaceById with the client it
 * receives and relays the result.
 */
package com.ellenia.direto.utils;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

import rx.Observable;
import rx.Observer;

public class PlaceByIdObservable extends BaseGeoDataObservable<PlaceBuffer> {

    private final String placeId;

    /**
     * Private, so instances are made only through create.
     */
    private PlaceByIdObservable(Context ctx, String placeId) {
        super(ctx);
        this.placeId = placeId;
    }


    public static Observable<PlaceBuffer> create(Context ctx, String placeId) {
        return Observable.create(new PlaceByIdObservable(ctx, placeId));
    }

    /**
     * A NullPointerException while starting the request becomes onError, with nothing else
     * emitted. Otherwise the PlaceBuffer arrives via onNext, then onCompleted, and the subscriber
     * must release it.
     */
    @Override
    public final void onGoogleApiClientReady(GoogleApiClient apiClient, Observer<? super PlaceBuffer> emit) {
        PendingResult<PlaceBuffer> result;
        try {
            result = Places.GeoDataApi.getPlaceById(apiClient, placeId);
        } catch (NullPointerException e) {
            emit.onError(e);
           return;
        }
        // There is one callback per request, giving one PlaceBuffer and then completion. A lookup
        // that finds nothing still arrives here, and the buffer's status tells the subscriber.
        result.setResultCallback(places -> {
            emit.onNext(places);
            emit.onCompleted();
        });
    }
}
