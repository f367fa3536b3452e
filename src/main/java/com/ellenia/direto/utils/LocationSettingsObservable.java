/*
 * Checks whether the device's location settings satisfy a high-accuracy request and emits the
 * resulting Status through RxJava. create wraps a new instance in Observable.create.
 * onGoogleApiClientReady builds the settings request, starts the check and forwards the result's
 * Status through emitSettingsResult. Only onNext is called; onCompleted is not.
 */
package com.ellenia.direto.utils;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import pl.charmas.android.reactivelocation.observables.BaseLocationObservable;

import rx.Observable;
import rx.Observer;

public class LocationSettingsObservable extends BaseLocationObservable<Status> {

    private LocationSettingsObservable(Context context) {
        super(context);
    }

    public static Observable<Status> create(Context ctx) {
        return Observable.create(new LocationSettingsObservable(ctx));
    }

    @Override
    public final void onGoogleApiClientReady(GoogleApiClient apiClient, Observer<? super Status> emit) {
        // High accuracy is the level tested. The emitted Status code tells the caller the outcome,
        // such as SUCCESS or RESOLUTION_REQUIRED.
        LocationRequest locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .build();

        PendingResult<LocationSettingsResult> result;
        try {
            // A NullPointerException while starting the check goes to onError, and nothing else is
            // emitted.
            result = LocationServices.SettingsApi.checkLocationSettings(apiClient, settingsRequest);
        } catch (NullPointerException e) {
            emit.onError(e);
            return;
        }
        result.setResultCallback(locationSettingsResult -> emitSettingsResult(emit, locationSettingsResult));
    }

    /**
     * The observer is raw-typed, so the Status is passed on without a generic type check.
     */
    private static void emitSettingsResult(Observer emit, LocationSettingsResult result) {
        Status status = result.getStatus();
        emit.onNext(status);
    }
}
