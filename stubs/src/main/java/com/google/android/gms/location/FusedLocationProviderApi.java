/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderApi (Google Play services location):
 * fixes from Android's LocationManager (see LocationServices).
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FusedLocationProviderApi {
    FusedLocationProviderApi() {
    }

    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    /** The newest last-known fix of any provider, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = LocationServices.locationManager(client);
        Location best = null;
        List<String> providers = manager.getAllProviders();
        for (String provider : providers) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * Only fastestInterval reaches LocationManager here, as the minimum time between fixes, and
     * the request's interval is ignored; Play services aims to deliver updates at that interval.
     */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager manager = LocationServices.locationManager(client);
        removeLocationUpdates(client, listener);
        String provider = null;
        for (String candidate : LocationServices.providersFor(request.getPriority())) {
            if (manager.getAllProviders().contains(candidate) && manager.isProviderEnabled(candidate)) {
                provider = candidate;
                break;
            }
        }
        if (provider == null) {
            return PendingResult.done(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "no location provider enabled", null));
        }
        android.location.LocationListener androidListener = new android.location.LocationListener() {
            private int delivered;

            @Override
            public void onLocationChanged(Location location) {
                // Expiry and the update count are checked only when a fix arrives, so the Android
                // listener stays registered until a fix comes after the limit; Play services
                // removes the request as soon as either limit is reached.
                if (SystemClock.elapsedRealtime() > request.getExpirationTime() || delivered >= request.getNumUpdates()) {
                    removeLocationUpdates(client, listener);
                    return;
                }
                delivered++;
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // throws SecurityException without the location permission, as Play services does
        manager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, androidListener, Looper.getMainLooper());
        synchronized (listeners) {
            listeners.put(listener, androidListener);
        }
        return PendingResult.done(Status.RESULT_SUCCESS);
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener androidListener;
        synchronized (listeners) {
            androidListener = listeners.remove(listener);
        }
        if (androidListener != null) {
            LocationServices.locationManager(client).removeUpdates(androidListener);
        }
        return PendingResult.done(Status.RESULT_SUCCESS);
    }
}
