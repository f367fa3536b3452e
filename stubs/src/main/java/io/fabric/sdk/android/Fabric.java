/*
 * Stand-in for io.fabric.sdk.android.Fabric: keeps the kits the app starts and the logger they share.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static volatile Fabric singleton;
    private static final Logger LOGGER = new Logger();
    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = Collections.unmodifiableList(kits);
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    singleton = new Fabric(Arrays.asList(kits));
                    // Kits are only logged, not started; Fabric runs each kit's initialization on
                    // its first with() call.
                    for (Kit kit : kits) {
                        Log.i("Fabric", "Initializing " + kit.getIdentifier());
                    }
                }
            }
        }
        return singleton;
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
