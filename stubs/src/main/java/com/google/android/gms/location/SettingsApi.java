/*
 * Stand-in for com.google.android.gms.location.SettingsApi (Google Play services location): the
 * location settings check, against the providers of Android's LocationManager (see LocationServices).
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

/**
 * A final class here, while the real SettingsApi is an interface, so no other implementation can
 * be supplied.
 */
public final class SettingsApi {
    SettingsApi() {
    }

    /**
     * Success when a provider that can serve every request is enabled; otherwise a status whose
     * resolution opens the system's location settings.
     */
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        LocationManager manager = LocationServices.locationManager(client);
        boolean satisfied = true;
        for (LocationRequest locationRequest : request.getLocationRequests()) {
            boolean any = false;
            for (String provider : LocationServices.providersFor(locationRequest.getPriority())) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider) && manager.getAllProviders().contains(provider) && manager.isProviderEnabled(provider)) {
                    any = true;
                    break;
                }
            }
            satisfied &= any;
        }
        Status status;
        if (satisfied) {
            status = Status.RESULT_SUCCESS;
        } else {
            Context context = client.getContext();
            Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            PendingIntent resolution = PendingIntent.getActivity(context, 0, settings, PendingIntent.FLAG_IMMUTABLE);
            // A failed check always yields RESOLUTION_REQUIRED, never SETTINGS_CHANGE_UNAVAILABLE,
            // and resolving it opens the system location settings screen rather than Play
            // services' turn-on dialog.
            status = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "location is off", resolution);
        }
        return PendingResult.done(new LocationSettingsResult(status));
    }
}
