/*
 * Stand-in for icepick.Injector (Icepick). Object is the base of the per-class injectors
 * (<Class>$$Icepick); Helper reads and writes their fields in the Bundle, under keys prefixed with the
 * injector's own name so that classes of one hierarchy do not clash.
 */
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

public class Injector {

    /** Injector of an object: the base saves and restores nothing (a class with no @State field). */
    public static class Object<T> extends Injector {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    public static class Helper {
        private final String baseKey;
        private final Map<String, Bundler<?>> bundlers;

        public Helper(String baseKey, Map<String, Bundler<?>> bundlers) {
            this.baseKey = baseKey;
            this.bundlers = bundlers;
        }

        public boolean getBoolean(Bundle state, String key) {
            return state.getBoolean(baseKey + key);
        }

        public void putBoolean(Bundle state, String key, boolean value) {
            state.putBoolean(baseKey + key, value);
        }

        public int getInt(Bundle state, String key) {
            return state.getInt(baseKey + key);
        }

        public void putInt(Bundle state, String key, int value) {
            state.putInt(baseKey + key, value);
        }

        public long getLong(Bundle state, String key) {
            return state.getLong(baseKey + key);
        }

        public void putLong(Bundle state, String key, long value) {
            state.putLong(baseKey + key, value);
        }

        public double getDouble(Bundle state, String key) {
            return state.getDouble(baseKey + key);
        }

        public void putDouble(Bundle state, String key, double value) {
            state.putDouble(baseKey + key, value);
        }

        public String getString(Bundle state, String key) {
            return state.getString(baseKey + key);
        }

        public void putString(Bundle state, String key, String value) {
            state.putString(baseKey + key, value);
        }

        public Bundle getBundle(Bundle state, String key) {
            return state.getBundle(baseKey + key);
        }

        public void putBundle(Bundle state, String key, Bundle value) {
            state.putBundle(baseKey + key, value);
        }

        @SuppressWarnings("unchecked")
        public <P extends Parcelable> P getParcelable(Bundle state, String key) {
            return (P) state.getParcelable(baseKey + key);
        }

        public void putParcelable(Bundle state, String key, Parcelable value) {
            state.putParcelable(baseKey + key, value);
        }

        @SuppressWarnings("unchecked")
        public <S extends Serializable> S getSerializable(Bundle state, String key) {
            return (S) state.getSerializable(baseKey + key);
        }

        public void putSerializable(Bundle state, String key, Serializable value) {
            state.putSerializable(baseKey + key, value);
        }

        /** A value of a type Bundle does not know, through the Bundler registered under key. */
        @SuppressWarnings("unchecked")
        public <V> V getWithBundler(Bundle state, String key) {
            return (V) bundlers.get(key).get(baseKey + key, state);
        }

        @SuppressWarnings("unchecked")
        public <V> void putWithBundler(Bundle state, String key, V value) {
            ((Bundler<V>) bundlers.get(key)).put(baseKey + key, value, state);
        }
    }
}
