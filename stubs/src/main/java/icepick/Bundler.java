/*
 * Stand-in for icepick.Bundler (Icepick): saves a value of a type Bundle does not know, and reads it back.
 */
package icepick;

import android.os.Bundle;

public interface Bundler<T> {
    void put(String key, T value, Bundle bundle);

    T get(String key, Bundle bundle);
}
