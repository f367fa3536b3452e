/*
 * Stand-in for com.google.android.gms.common.GoogleApiAvailability (Google Play services).
 * The play-services stand-ins of this module do their work with Android's own services, so they are
 * always available: the check answers ConnectionResult.SUCCESS.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
