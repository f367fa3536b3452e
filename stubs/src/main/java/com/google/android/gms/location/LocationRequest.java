/*
 * Stand-in for com.google.android.gms.location.LocationRequest (Google Play services location):
 * the quality of service asked of location updates. LocationServices' stand-in turns it into a
 * request to Android's LocationManager.
 */
package com.google.android.gms.location;

import android.os.SystemClock;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;
    public static final int PRIORITY_NO_POWER = 105;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    private long expirationTime = Long.MAX_VALUE;
    private int numUpdates = Integer.MAX_VALUE;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Play services sets fastestInterval to interval/6 unless setFastestInterval was called; this
     * stub only lowers it to the interval, so setInterval(60000) leaves 60000 here and 10000
     * there.
     */
    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        if (fastestInterval > millis) {
            fastestInterval = millis;
        }
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }

    public int getNumUpdates() {
        return numUpdates;
    }

    public LocationRequest setExpirationDuration(long millis) {
        long now = SystemClock.elapsedRealtime();
        this.expirationTime = millis > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + millis;
        return this;
    }

    /** Elapsed-realtime instant after which no more updates are delivered. */
    public long getExpirationTime() {
        return expirationTime;
    }
}
