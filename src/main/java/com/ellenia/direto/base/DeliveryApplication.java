/*
 * Application subclass that, on the main looper, builds the Dagger component and injects itself,
 * plants three Timber trees (debug with line-numbered tags, Crashlytics, Loggly), and prepares the
 * remote-config observable, notification channels and analytics. It then serves shared objects
 * that are built lazily on first request and reused: the cache client, image client, base URL and
 * Retrofit Webservices. getWebservices pulls in getBaseUrl and getCacheClient, whose header
 * interceptor reads AppPreferences on each request. The static instance, analytics and the
 * remote-config observable are only set by onCreate, so getInstance, getTracker and
 * getRemoteConfig depend on it having run first.
 */
package com.ellenia.direto.base;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.ellenia.direto.components.AppComponent;
import com.ellenia.direto.components.DaggerAppComponent;
import com.ellenia.direto.core.BuildTypeConfig;
import com.ellenia.direto.loggly.BufferedLogglyTree;
import com.ellenia.direto.model.entity.Category;
import com.ellenia.direto.model.remote.RemoteConfig;
import com.ellenia.direto.model.wrapper.GenericResponse;
import com.ellenia.direto.repositories.AppConfigRepository;
import com.ellenia.direto.services.NotificationService;
import com.ellenia.direto.utils.CacheInterceptor;
import com.ellenia.direto.utils.TextHelper;
import com.ellenia.dreamPizzas.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.GsonBuilder;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.net.ssl.SSLException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class DeliveryApplication extends Application {
    /**
     * Null until onCreate runs on the main looper; GlideModule reads it through getInstance.
     */
    private static DeliveryApplication instance;
    private static GoogleAnalytics analytics;
    private static Tracker tracker;
    private boolean playServicesOverride;

    private OkHttpClient cacheClient;
    private OkHttpClient imageClient;

    protected String baseUrl;
    protected Webservices webservices;

    private Observable<FirebaseRemoteConfig> remoteConfigObservable;

    public AppComponent appComponent;

    @Inject
    AppConfigRepository appConfigRepository;

    /**
     * Plain in-memory holder: setCategories stores the caller's list reference and getCategories
     * returns it, null until first set.
     */
    private List<Category> categories;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public final AppComponent getAppComponent() {
        return this.appComponent;
    }

    public final boolean isPlayServicesAvailable() {
        // When the override flag is set, the device check is skipped and true is returned.
        if (this.playServicesOverride)
            return true;

        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        return result == ConnectionResult.SUCCESS;
    }

    /**
     * Queries the device on each call and maps the status to a localized message. Unlike
     * isPlayServicesAvailable it ignores playServicesOverride. Any status not listed, for example
     * SERVICE_DISABLED, falls to the generic error string.
     */
    public final String getPlayServicesError() {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

        switch (result) {
            case ConnectionResult.SUCCESS:
                return "";
            case ConnectionResult.SERVICE_MISSING:
                return this.getString(R.string.play_services_missing);
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return this.getString(R.string.play_services_update_required);
            case ConnectionResult.RESTRICTED_PROFILE:
                return this.getString(R.string.play_services_restricted_profile);
            case ConnectionResult.SIGN_IN_REQUIRED:
                return this.getString(R.string.play_services_sign_in_required);
            case ConnectionResult.API_UNAVAILABLE:
                return this.getString(R.string.play_services_api_not_available);
            case ConnectionResult.NETWORK_ERROR:
                return this.getString(R.string.play_services_network_error);
            default:
                return this.getString(R.string.generic_error);
        }
    }

    @Override
    public void onCreate() {
        // Setup happens only on the main looper. Otherwise just the superclass onCreate runs, and
        // instance, appComponent, analytics and the remote-config observable stay null.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            super.onCreate();
        } else {
            // instance is published first, and the component is created and injected before
            // super.onCreate, so appConfigRepository is already filled when the superclass runs.
            instance = this;
            this.appComponent = DaggerAppComponent.create();
            this.appComponent.inject(this);
            super.onCreate();

            // Each planted tree receives every Timber call. This debug tree appends the caller's
            // line number to the default class-derived tag, giving tags like MainActivity:42.
            Timber.plant(new Timber.DebugTree() {
                @Override
                public final String createStackElementTag(StackTraceElement element) {
                    return super.createStackElementTag(element) + ":" + element.getLineNumber();
                }
            });

            // Fabric is initialized before the tree that calls Fabric.getLogger is planted.
            Fabric.with(this, new Crashlytics());
            // forwards warnings and errors to Crashlytics, skipping network failures
            Timber.plant(new Timber.Tree() {
                @Override
                public final void log(int priority, String tag, String message, Throwable throwable) {
                    // Lower priorities are dropped here.
                    if (priority == Log.WARN || priority == Log.ERROR) {
                        // Only errors carrying a throwable that is not one of these network
                        // exceptions reach e. Every warning and error still reaches d below.
                        if (priority == Log.ERROR && throwable != null && !(throwable instanceof UnknownHostException) && !(throwable instanceof SocketException) && !(throwable instanceof SSLException) && !(throwable instanceof SocketTimeoutException)) {
                            Fabric.getLogger().e(tag, message, throwable);
                        }

                        Fabric.getLogger().d(tag, message);
                    }
                }
            });
            Timber.plant(new BufferedLogglyTree(this, "YOUR_LOGGLY_CUSTOMER_TOKEN"));

            // Subscribers obtained through getRemoteConfig receive emissions on the Android main
            // thread.
            this.remoteConfigObservable = new RemoteConfig().firebaseRemoteConfig.observeOn(AndroidSchedulers.mainThread());

            NotificationService.createNotificationChannels(this);
            // analytics is only assigned here, so getTracker needs this line to have run before
            // its first call.
            analytics = GoogleAnalytics.getInstance(this);
        }
    }

    public final Observable<FirebaseRemoteConfig> getRemoteConfig() {
        return this.remoteConfigObservable;
    }

    public final OkHttpClient getImageClient() {
        // Built once and cached. The only addition over a default client is the Accept header
        // interceptor, and GlideModule hands this client to Glide.
        if (this.imageClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            Interceptor interceptor = DeliveryApplication::addImageAcceptHeader;
            if (interceptor == null) {
                throw new IllegalArgumentException("interceptor == null");
            }
            builder.addInterceptor(interceptor);
            imageClient = builder.build();
        }

        return this.imageClient;
    }

    private static Response addImageAcceptHeader(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.addHeader("Accept", "image/webp,image/*");
        }

        Request request = builder.build();
        return chain.proceed(request);
    }

    public static DeliveryApplication getInstance() {
        return instance;
    }

    public final Webservices getWebservices() {
        // Created on first call and reused. The base URL and cache client are read only then, so a
        // later change to baseUrl does not reach an existing Webservices.
        if (this.webservices == null) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                    .baseUrl(this.getBaseUrl())
                    .client(this.getCacheClient());
            GsonBuilder gsonBuilder = new GsonBuilder();
            // With HTML escaping off, characters such as <, > and & are written literally in
            // request JSON instead of as unicode escapes.
            gsonBuilder.disableHtmlEscaping();
            gsonBuilder.registerTypeAdapterFactory(DeliveryAdapterFactory.create());
            // Expects a literal T between date and time and a numeric zone offset such as -0300 at
            // the end.
            gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            retrofitBuilder = retrofitBuilder
                    .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            // With eager validation off, each service method's annotations are checked when that
            // method is first called, not when create runs.
            retrofitBuilder.validateEagerly(false);
            this.webservices = retrofitBuilder.build().create(Webservices.class);
        }

        return this.webservices;
    }

    public final String getBaseUrl() {
        // Read from BuildTypeConfig once and cached for the life of the process.
        if (this.baseUrl == null) {
            this.baseUrl = BuildTypeConfig.getBaseUrl();
        }

        return this.baseUrl;
    }

    public final OkHttpClient getCacheClient() {
        if (this.cacheClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Disk cache in the app cache directory, capped at 10 * 1024 * 1024 = 10485760 bytes.
            Cache cache = new Cache(this.getCacheDir(), 10L * 1024 * 1024);
            // The same CacheInterceptor instance is registered both as an interceptor and as a network interceptor below.
            CacheInterceptor cacheInterceptor = new CacheInterceptor();
            builder.cache(cache);
            // All three timeouts are ten minutes, so a stalled call can keep its subscriber
            // waiting that long before failing.
            builder.connectTimeout(10L, TimeUnit.MINUTES);
            builder.readTimeout(10L, TimeUnit.MINUTES);
            builder.writeTimeout(10L, TimeUnit.MINUTES);
            // Application interceptors run in registration order, so cacheInterceptor sees the
            // request before the header interceptor adds its headers. As a network interceptor it
            // runs again after OkHttp's cache layer, and only for requests that actually go to the
            // network.
            builder.addInterceptor(cacheInterceptor);
            AppPreferences preferences = AppPreferences.getInstance();
            builder.addInterceptor(chain -> this.addRequestHeaders(preferences, chain));
            builder.addNetworkInterceptor(cacheInterceptor);
            this.cacheClient = builder.build();
        }

        return this.cacheClient;
    }

    /**
     * Runs for each request through the cache client. It builds a new request carrying the device
     * ANDROID_ID, the app's User-Agent and version and, when one is stored, the user token.
     */
    private Response addRequestHeaders(AppPreferences preferences, Interceptor.Chain chain) throws IOException {
        // add headers to the request
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("X-Android-Id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

        try {
            String versionName = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
            // Result looks like "okhttp android-<OS release>
            // com.ellenia.dreamPizzas-<versionName>".
            builder.addHeader("User-Agent", "okhttp android-" +
                    TextHelper.join(new String[]{Build.VERSION.RELEASE})
                    + " " + TextHelper.join(new String[]{"com.ellenia.dreamPizzas"}) + "-" + versionName);
            builder.addHeader("X-App-Version", versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "error trying to get app version");
        }

        // The token is read fresh on each request, so a changed stored token applies from the next
        // call. A null or empty value adds no header.
        String xUserToken = AppPreferences.getInstance().get("token", "");
        if (xUserToken != null && !xUserToken.isEmpty()) {
            builder.addHeader("X-User-Token", xUserToken);
        }

        Request request = builder.build();
        return chain.proceed(request);
    }

    /**
     * Sends the brand string, the stored store_id and the registration id; when no store_id is
     * saved, 0L is sent as "0". The call is scheduled by DefaultSchedulers, and the returned
     * Subscription lets the caller unsubscribe.
     */
    public final Subscription registerPushToken(String registrationId, Subscriber<? super GenericResponse> subscriber) {
        Webservices webservices = this.getWebservices();
        String brand = this.getString(R.string.BRAND);
        AppPreferences.getInstance();
        return webservices.registerPushToken(brand, String.valueOf(AppPreferences.getInstance().get("store_id", Long.valueOf(0L))), registrationId)
                        .compose(DefaultSchedulers.applySchedulers())
                        .subscribe(subscriber);
    }

    public final String getAppScheme() {
        return getApplicationContext().getResources().getString(R.string.app_scheme);
    }

    public final void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public final List<Category> getCategories() {
        return this.categories;
    }

    /**
     * Each call builds a new Room database object for the file named main.
     * fallbackToDestructiveMigration makes Room drop and recreate tables when the schema version
     * changes without a migration, losing the stored rows.
     */
    public final AppDatabase getDatabase() {
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(this, AppDatabase.class, "main");
        builder.fallbackToDestructiveMigration();
        return builder.build();
    }

    /**
     * Declared synchronized so concurrent first calls create a single tracker. It is built from
     * the global_tracker XML config and then reused.
     */
    public final synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }
}
