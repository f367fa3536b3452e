/*
 * Stand-in for io.fabric.sdk.android.Logger (Fabric): Fabric's logger, writing to Android's log.
 */
package io.fabric.sdk.android;

import android.util.Log;

public class Logger {
    public void d(String tag, String text) {
        Log.d(tag, text);
    }

    public void e(String tag, String text, Throwable throwable) {
        Log.e(tag, text, throwable);
    }
}
