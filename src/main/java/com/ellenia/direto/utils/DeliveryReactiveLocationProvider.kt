/*
 * Wraps Google Play services location calls as RxJava observables. Both public methods pass a
 * callback to withClient, which builds one client per subscriber and runs that callback only after
 * the client reports it is connected. checkLocationSettings emits a single status and then
 * completes. getUpdatedLocation keeps emitting fixes and registers its own cleanup that removes
 * the listener on unsubscribe.
 */
package com.ellenia.direto.utils

import android.content.Context
import android.location.Location
import android.os.Bundle
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import pl.charmas.android.reactivelocation.observables.GoogleAPIConnectionException
import rx.Observable
import rx.Subscriber
import rx.subscriptions.Subscriptions

/**
 * Location services as observables. Each subscription connects its own GoogleApiClient and
 * disconnects it when unsubscribed; a failed connection ends in GoogleAPIConnectionException.
 */
class DeliveryReactiveLocationProvider(context: Context) {

    /**
     * Only the application context is kept, so clients built later do not hold on to the caller's
     * activity.
     */
    private val context: Context = context.applicationContext

    /**
     * The status of the location settings for a high-accuracy request: success, or a status
     * whose resolution asks the user to turn location on.
     */
    fun checkLocationSettings(): Observable<Status> {
        val request = LocationSettingsRequest.Builder()
            .addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
            .build()
        return withClient { client, subscriber ->
            LocationServices.SettingsApi.checkLocationSettings(client, request)
                .setResultCallback { result: LocationSettingsResult ->
                    if (!subscriber.isUnsubscribed) {
                        // The isUnsubscribed check drops a result that arrives after
                        // unsubscribing; otherwise exactly one status is sent before completion.
                        subscriber.onNext(result.status)
                        subscriber.onCompleted()
                    }
                }
        }
    }

    /**
     * Every location fix the request yields, until unsubscribed.
     */
    fun getUpdatedLocation(locationRequest: LocationRequest): Observable<Location> {
        return withClient { client, subscriber ->
            val listener = LocationListener { location ->
                if (!subscriber.isUnsubscribed) {
                    subscriber.onNext(location)
                }
            }
            try {
                // Without location permission this throws SecurityException; the error then ends
                // the stream and no removal hook is added.
                LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, listener)
            } catch (e: SecurityException) {
                subscriber.onError(e)
                return@withClient
            }
            subscriber.add(Subscriptions.create {
                // The listener can only be removed through a connected client, so removal is
                // skipped once the client is disconnected.
                if (client.isConnected) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(client, listener)
                }
            })
        }
    }

    private fun <T> withClient(block: (GoogleApiClient, Subscriber<in T>) -> Unit): Observable<T> {
        return Observable.create { subscriber ->
            lateinit var client: GoogleApiClient
            val callbacks = object : GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
                override fun onConnected(bundle: Bundle?) {
                    try {
                        block(client, subscriber)
                    } catch (e: Throwable) {
                        // Any exception thrown by block, including one from its Play services
                        // calls, reaches the subscriber as onError.
                        subscriber.onError(e)
                    }
                }

                // A suspension sends no event, so the stream stays open without ending.
                override fun onConnectionSuspended(cause: Int) {
                }

                override fun onConnectionFailed(result: ConnectionResult) {
                    subscriber.onError(GoogleAPIConnectionException("Error connecting to GoogleApiClient.", result))
                }
            }
            client = GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(callbacks)
                .addOnConnectionFailedListener(callbacks)
                .build()
            // The hook is added before connect(), so unsubscribing while the client is still
            // connecting disconnects it too.
            subscriber.add(Subscriptions.create {
                if (client.isConnected || client.isConnecting) {
                    client.disconnect()
                }
            })
            client.connect()
        }
    }
}
