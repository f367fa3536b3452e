/*
 * Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics): the kit handed to Fabric.with.
 * Crash reports are not uploaded from here; Fabric's logger writes to Android's log.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }
}
