/*
 * Stand-in for pl.charmas.android.reactivelocation.observables.BaseLocationObservable (ReactiveLocation,
 * android-reactive-location, RxJava 1): an Observable.OnSubscribe that connects a GoogleApiClient with
 * LocationServices.API for each subscriber, hands it to onGoogleApiClientReady, and disconnects it
 * on unsubscribe. A failed connection reaches the subscriber as GoogleAPIConnectionException.
 */
package pl.charmas.android.reactivelocation.observables;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/**
 * A client still connecting when the subscriber leaves is not disconnected, and a throw from
 * onGoogleApiClientReady is not sent to onError, unlike the library, which does both.
 */
public abstract class BaseLocationObservable<T> implements Observable.OnSubscribe<T> {
    private final Context ctx;

    protected BaseLocationObservable(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void call(Subscriber<? super T> subscriber) {
        GoogleApiClient[] holder = new GoogleApiClient[1];
        GoogleApiClient client = new GoogleApiClient.Builder(ctx)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        if (!subscriber.isUnsubscribed()) {
                            onGoogleApiClientReady(holder[0], subscriber);
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        subscriber.onError(new GoogleAPIConnectionSuspendedException(cause));
                    }
                })
                .addOnConnectionFailedListener(result ->
                        subscriber.onError(new GoogleAPIConnectionException("Error connecting to GoogleApiClient.", result)))
                .build();
        holder[0] = client;
        client.connect();
        subscriber.add(Subscriptions.create(() -> {
            if (client.isConnected()) {
                onUnsubscribed(client);
                client.disconnect();
            }
        }));
    }

    protected abstract void onGoogleApiClientReady(GoogleApiClient apiClient, Observer<? super T> observer);

    protected void onUnsubscribed(GoogleApiClient apiClient) {
    }

    /** The connection was suspended after it was made. */
    public static class GoogleAPIConnectionSuspendedException extends RuntimeException {
        GoogleAPIConnectionSuspendedException(int cause) {
            super("GoogleApiClient connection suspended, cause " + cause);
        }
    }
}
