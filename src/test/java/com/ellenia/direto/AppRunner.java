package com.ellenia.direto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import orderingserver.OrderingServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the program in a test as a user runs it: a fresh ordering server stand-in on a free port
 * (the app finds it through the setting direto.server.url), then the launcher activity.
 */
public final class AppRunner {
    private AppRunner() {
    }

    /**
     * Starts a fresh stand-in server and points the app at it. Call it from @BeforeClass: the
     * application is made before @Before and keeps the server address of its first request.
     */
    public static int startServer() {
        int port;
        try {
            port = OrderingServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("direto.server.url", "http://localhost:" + port + "/");
        // The stores' hours go by the server's clock: the tests run at an hour the stores are open.
        setServerTime(java.util.Calendar.WEDNESDAY, 20);
        return port;
    }

    /** The server's clock on the coming weekday (a Calendar constant) at the hour. */
    public static void setServerTime(int weekDay, int hour) {
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.set(java.util.Calendar.HOUR_OF_DAY, hour);
        at.set(java.util.Calendar.MINUTE, 0);
        while (at.get(java.util.Calendar.DAY_OF_WEEK) != weekDay) {
            at.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        OrderingServer.setTime(at.getTimeInMillis());
    }

    /** Moves the clock's zone so that it is now hour:minute on the phone; the caller restores the zone. */
    public static void setPhoneTime(int hour, int minute) {
        long day = 24 * 3600_000L;
        long offset = (hour * 3600_000L + minute * 60_000L) - System.currentTimeMillis() % day;
        offset = offset > day / 2 ? offset - day : offset <= -day / 2 ? offset + day : offset;
        java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((int) offset, "test"));
    }

    /** What a device has and Robolectric lacks: the id the app sends with each request. */
    public static void prepareDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "robolectric-device");
        // A device starts each run in a new process and creates the manifest's content providers
        // (FacebookInitProvider starts Facebook's SDK) before the application; Robolectric keeps
        // the SDK's statics from an earlier test and creates providers only when first asked for.
        android.content.Context app = RuntimeEnvironment.getApplication();
        if (app == providersApp) {
            return;
        }
        providersApp = app;
        try {
            setStatic("com.facebook.FacebookSdk", "sdkInitialized", false);
            setStatic("com.facebook.login.LoginManager", "instance", null);
            setStatic("com.facebook.AccessTokenManager", "instance", null);
            for (android.content.pm.ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class), p.authority);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static android.content.Context providersApp;

    private static void setStatic(String type, String name, Object value) throws Exception {
        java.lang.reflect.Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static <T extends Activity> T launch(Class<T> activity) {
        prepareDevice();
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            Thread.sleep(20);
        }
    }

    /** The index-th shown row of the list whose holder is of the given kind (not a loading row), once it shows. */
    public static View row(RecyclerView list, Class<?> kind, int index) throws Exception {
        List<View> rows = new ArrayList<>();
        waitFor(() -> {
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (kind.isInstance(list.getChildViewHolder(list.getChildAt(i)))) {
                    rows.add(list.getChildAt(i));
                }
            }
            return rows.size() > index;
        });
        return rows.get(index);
    }

    /** The texts of the visible text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
