/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config). No
 * Firebase server can be reached from here: fetch() completes unsuccessfully, nothing is activated, and
 * the values are the in-app defaults the app sets.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, Object> defaults = new HashMap<>();
    /** Values fetched and activated; none can be fetched on this host, so it stays empty. */
    private final Map<String, Object> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    /** Asks for the server's values; with no server here the task fails (values stay as they are). */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        Task<Void> task = new Task<>();
        task.setException(new FirebaseRemoteConfigFetchException("no Remote Config server on this host"));
        return task;
    }

    /** Makes the last fetched values active; false as no fetch ever succeeds here. */
    public synchronized boolean activateFetched() {
        return false;
    }

    /** The active value of key, else its default, as a string; "" when neither exists. */
    public synchronized String getString(String key) {
        Object value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : String.valueOf(value);
    }

    public static class FirebaseRemoteConfigFetchException extends Exception {
        public FirebaseRemoteConfigFetchException(String message) {
            super(message);
        }
    }
}
