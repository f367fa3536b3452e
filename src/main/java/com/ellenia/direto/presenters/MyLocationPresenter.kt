/*
 * Drives the my-location screen. It connects a Google Play services client, checks location
 * settings and turns location fixes into a web-service lookup of nearby addresses, which are
 * deduplicated, sorted by distance and handed to the fragment. Control runs from
 * initLocationSearch through onConnected, startLocationUpdates and onLocationChanged to
 * loadNearAddresses and onGotCompleteAddressesResponse. All fragment work is passed to
 * runWhenAttached. mBestLocation and step are kept with @State, and once step is SECOND no further
 * fix is handled. onDestroy cancels the subscriptions and drops the client, so it must be the last
 * call.
 */
package com.ellenia.direto.presenters

import android.Manifest
import android.content.IntentSender
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.ellenia.direto.R
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.fragments.MyLocationFragment
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.wrapper.AddressesResponse
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.utils.Ask
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.TextHelper
import com.ellenia.direto.utils.Utils
import com.ellenia.direto.utils.ValidationUtil
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.places.Places
import icepick.State
import javax.inject.Inject
import rx.Observable
import rx.Subscription
import rx.internal.operators.OperatorToObservableSortedList
import rx.observables.BlockingObservable
import timber.log.Timber

/**
 * Registers itself as the client's connection and failure listener and as the location listener,
 * so those callbacks come back to the methods below.
 */
class MyLocationPresenter : SimplePresenter<MyLocationFragment>(),
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    @Inject lateinit var storeRepository: StoreRepository

    /**
     * Held so that onDestroy can unsubscribe and clear each of them.
     */
    private var searchSubscription: Subscription? = null
    private var addressesSubscription: Subscription? = null
    private var firstSubscription: Subscription? = null
    private var secondSubscription: Subscription? = null

    /**
     * Created in initLocationSearch and set back to null by stopLocationUpdates. A null or
     * disconnected client makes startLocationUpdates return early.
     */
    private var googleApiClient: GoogleApiClient? = null
    /**
     * Built alongside the client. startLocationUpdates reads it with !!, so on a real device it
     * must be set before that path runs.
     */
    private var locationRequest: LocationRequest? = null

    /**
     * Best fix so far, which each new fix must beat through ValidationUtil.isBetterLocation.
     * compareDistance relies on it being non-null.
     */
    @JvmField @State var mBestLocation: Location? = null
    /**
     * When this is SECOND, onLocationChanged ignores every fix.
     */
    @JvmField @State var step = CurrentStep.NO_GPS

    /**
     * Stops initLocationSearch from starting twice while a connect is pending. It is cleared when
     * the connection succeeds, is suspended or fails.
     */
    private var isSearchingLocation = false
    /**
     * True from onConnected until stopLocationUpdates. While it is true, initLocationSearch builds
     * no new client.
     */
    private var isConnected = false

    /**
     * Sorted, deduplicated list from the last address response. It reads as an empty list until
     * one arrives.
     */
    var mNearbyAddresses: List<Address>? = null
        private set
        get() = if (field == null) emptyList<Address>() else field

    enum class CurrentStep {
        NO_GPS,
        LOCATION_LIST,
        SECOND
    }

    /**
     * Injects dependencies before super.onCreate runs, so the injected field is set by then.
     */
    override fun onCreate(state: Bundle?) {
        DeliveryApplication.getInstance().appComponent.inject(this)
        super.onCreate(state)
    }

    /**
     * Cancels every held subscription, then stops updates and drops the client before the base
     * cleanup.
     */
    override fun onDestroy() {

        if (searchSubscription != null) {
            searchSubscription!!.unsubscribe()
            searchSubscription = null
        }

        if (addressesSubscription != null) {
            addressesSubscription!!.unsubscribe()
            addressesSubscription = null
        }

        if (firstSubscription != null) {
            firstSubscription!!.unsubscribe()
            firstSubscription = null
        }

        if (secondSubscription != null) {
            secondSubscription!!.unsubscribe()
            secondSubscription = null
        }

        stopLocationUpdates()

        super.onDestroy()
    }

    /**
     * Builds the client and request only while no connection is up. The connect outcome arrives in
     * onConnected or onConnectionFailed.
     */
    fun initLocationSearch() {

        if (isSearchingLocation) {
            return
        }
        runWhenAttached({ fragment ->

            if (!isConnected) {

                fragment.showLoading()
                fragment.removeSecondStep()

                val view = fragment.view!!.findViewById<RecyclerView>(R.id.my_location_recyclerView)
                view.visibility = View.GONE // Hide location list while connecting

                googleApiClient = GoogleApiClient.Builder(fragment.requireActivity())
                        .addApi(LocationServices.API)
                        .addApi(Places.GEO_DATA_API)
                        .addApi(Places.PLACE_DETECTION_API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build()

                // Asks for updates about every 10 s but no faster than every 8 s, and the request
                // expires after 30 s.
                locationRequest = LocationRequest.create()
                        .setInterval(10000L)
                        .setFastestInterval(8000L)
                        .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                        .setExpirationDuration(30000L)

                // A freshly built client is not connected yet, so this normally marks the search
                // as running and starts the connect.
                if (!googleApiClient!!.isConnected) {
                    isSearchingLocation = true
                    googleApiClient!!.connect()
                }
            }
        })
    }

    /**
     * Checks location settings for the balanced request plus a high-accuracy one and hands the
     * outcome to StartLocationUpdatesCallback. On an emulator, a fixed fix goes straight to
     * onLocationChanged instead.
     */
    fun startLocationUpdates() {

        if (Utils.isEmulator()) {
            val location = Location("")
            location.latitude = -23.5575229
            location.longitude = -46.709803
            onLocationChanged(location)
            return
        }

        // There is nothing to check without a connected client, for example after
        // stopLocationUpdates has nulled it.
        if (googleApiClient == null || !googleApiClient!!.isConnected) {
            return
        }

        runWhenAttached(ShowLoadingOnStart)

        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest!!)
        builder.addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
        val locationSettingsRequest = builder.build()

        val result: PendingResult<LocationSettingsResult>
        // A NullPointerException from the settings check ends the flow with an error and the
        // no-GPS view.
        try {
            result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, locationSettingsRequest)
        } catch (ex: NullPointerException) {
            Timber.e(ex, "NullPointer")
            runWhenAttached({ fragment ->
                fragment.showError(app.getString(R.string.generic_error))
                fragment.hideLoading()
                fragment.showNoGpsView()
            })
            return
        }

        result.setResultCallback(StartLocationUpdatesCallback(this))
    }

    /**
     * Records the connection, tries the last known location first, then starts the settings check.
     */
    override fun onConnected(bundle: Bundle?) {

        runWhenAttached({ fragment -> fragment.hideLoading() })

        // GoogleApiClient connected, now to check for location settings and get location data
        isSearchingLocation = false
        isConnected = true

        // getLastLocation can return null, which onLocationChanged ignores. A missing permission
        // raises SecurityException, which is shown as an error, and startLocationUpdates still
        // runs afterwards.
        try {
            onLocationChanged(LocationServices.FusedLocationApi.getLastLocation(googleApiClient))
        } catch (e: SecurityException) {
            runWhenAttached({ fragment -> fragment.showError(app.getString(R.string.no_gps_permission)) })
        }

        startLocationUpdates()
    }

    /**
     * Removes updates and disconnects when connected, and only disconnects while still connecting.
     * Either way the client is dropped, so a later initLocationSearch builds a new one.
     */
    fun stopLocationUpdates() {

        if (googleApiClient != null && googleApiClient!!.isConnected) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this)
            googleApiClient!!.disconnect()
        } else if (googleApiClient?.isConnecting == true) {
            googleApiClient!!.disconnect()
        }

        googleApiClient = null
        isConnected = false
    }

    /**
     * Only allows a new search to start; isConnected keeps its value.
     */
    override fun onConnectionSuspended(i: Int) {
        isSearchingLocation = false
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

        isSearchingLocation = false

        if (connectionResult.hasResolution()) {
            // Let the fragment's activity resolve the connection problem
            runWhenAttached({ fragment ->
                try {
                    // The activity receives the resolution request with request code 1.
                    connectionResult.startResolutionForResult(fragment.requireActivity(), 1)
                } catch (e: IntentSender.SendIntentException) {
                    fragment.showError(app.getString(R.string.generic_error))
                    fragment.hideLoading()
                    fragment.showNoGpsView()
                }
            })
        } else {
            Timber.e(Throwable(), "Connection failed with no resolution")
            runWhenAttached({ fragment ->
                fragment.showError(TextHelper.coalesce(connectionResult.errorMessage, app.playServicesError))
                fragment.hideLoading()
            })
        }
    }

    /**
     * Drops a null fix, any fix once step is SECOND, and any fix no better than mBestLocation. An
     * accepted fix becomes the best and triggers a lookup, and an accurate one also ends updates.
     */
    override fun onLocationChanged(location: Location?) {

        if (location == null ||
                step == CurrentStep.SECOND ||
                !ValidationUtil.isBetterLocation(location, mBestLocation)) {
            return
        }

        mBestLocation = location

        // Coordinates are sent as decimal strings; for example, the emulator fix sends
        // "-23.5575229" and "-46.709803".
        loadNearAddresses(location.latitude.toString(), location.longitude.toString())

        if (ValidationUtil.isAccurateLocation(location)) {
            stopLocationUpdates()
        }
    }

    private fun loadNearAddresses(lat: String, lng: String) {

        // Without a Geocoder on the device, only an error is shown and no lookup is made.
        if (!Geocoder.isPresent()) {
            Timber.e(Throwable(), "Geocoder not present")
            runWhenAttached({ fragment ->
                // Geocoder not available to the device
                fragment.showError(app.getString(R.string.generic_error))
            })
            return
        }

        runWhenAttached(ShowLoadingOnLoad)

        var observable = app.webservices.addressesByLocation(
                AppPreferences.getInstance().getBrandEncoded(app),
                lat, lng)

        // When a default store is set, the store-specific query replaces the brand-only one.
        val defaultStore = AppSettings.default.store
        if (defaultStore != null) {
            observable = app.webservices.addressesByLocation(
                    AppPreferences.getInstance().getBrandEncoded(app),
                    defaultStore,
                    lat, lng)
        }

        // Cancels any earlier lookup, so only the response for the newest accepted fix is handled.
        addressesSubscription?.unsubscribe()
        addressesSubscription = observable.compose(DefaultSchedulers.applySchedulers())
                .subscribe(object : OnNextSubscriber<Any>() {

                    override fun onNext(response: Any) {
                        onGotCompleteAddressesResponse(response as AddressesResponse)
                    }

                    override fun onCompleted() {
                        // Loading is hidden when the stream completes.
                        runWhenAttached(HideLoadingOnCompleted)
                    }

                    // Logs through the base subscriber, then shows a generic error and the no-GPS
                    // view.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        runWhenAttached({ fragment ->
                            fragment.showError(app.getString(R.string.generic_error))
                            fragment.showNoGpsView()
                        })
                    }
                })
    }

    /**
     * Orders addresses by distance to mBestLocation, which must be non-null. An address whose
     * coordinates do not parse sorts after one whose coordinates do.
     */
    internal fun compareDistance(address1: Address, address2: Address): Int {

        // A one-element buffer that distanceBetween fills with the distance in metres. It is
        // reused for both addresses.
        val distance = FloatArray(1)
        var distance1: Float
        var distance2: Float

        try {
            // A null coordinate is parsed as an empty string, which throws NumberFormatException
            // and so counts as unusable.
            val latitude1 = java.lang.Double.parseDouble(if (address1.lat == null) "" else address1.lat!!)
            val longitude1 = java.lang.Double.parseDouble(if (address1.lng == null) "" else address1.lng!!)

            Location.distanceBetween(latitude1, longitude1, mBestLocation!!.latitude, mBestLocation!!.longitude, distance)
            distance1 = distance[0]
        } catch (e: NumberFormatException) {
            // Address1 is put last, unless address2 has no usable coordinates either
            try {
                java.lang.Double.parseDouble(if (address2.lat == null) "" else address2.lat!!)
                java.lang.Double.parseDouble(if (address2.lng == null) "" else address2.lng!!)
            } catch (e2: NumberFormatException) {
                // When both addresses are unusable, they compare as equal.
                return 0
            }
            return 1
        }

        try {
            val latitude2 = java.lang.Double.parseDouble(if (address2.lat == null) "" else address2.lat!!)
            val longitude2 = java.lang.Double.parseDouble(if (address2.lng == null) "" else address2.lng!!)

            Location.distanceBetween(latitude2, longitude2, mBestLocation!!.latitude, mBestLocation!!.longitude, distance)
            distance2 = distance[0]
        } catch (e: NumberFormatException) {
            // Address 1 is put first
            return -1
        }

        // Example: 120 m for address1 against 450 m for address2 gives -1, which puts address1
        // first.
        if (distance1 < distance2) {
            return -1
        } else if (distance1 == distance2) {
            return 0
        } else {
            return 1
        }
    }

    /**
     * Hands the chosen address, which may be null, to SelectGoogleNearbyAddressAction for the
     * attached fragment.
     */
    fun selectGoogleNearbyAddress(address: Address?) {
        runWhenAttached(SelectGoogleNearbyAddressAction(address))
    }

    /**
     * Requests fine location through Ask, and the answer goes to a GpsPermissionSubscriber holding
     * this presenter.
     */
    fun askForGpsPermission() {
        runWhenAttached({ fragment ->
            val builder = Ask.askFor(fragment)
            builder.permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            builder.request(GpsPermissionSubscriber(this@MyLocationPresenter))
        })
    }

    /**
     * Requests updates with the client and request built in initLocationSearch, ignoring the
     * call's status. A SecurityException goes to ShowNoGpsPermissionError instead.
     */
    internal fun onRequestGranted() {

        try {

            runWhenAttached(ShowLoadingOnGranted)

            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this)
                    .setResultCallback(EmptyResultCallback)
        } catch (e: SecurityException) {
            runWhenAttached(ShowNoGpsPermissionError(this))
        }
    }

    private fun onGotCompleteAddressesResponse(response: AddressesResponse) {

        // Only a "success" status with a non-null address list is used. Anything else goes to
        // ShowGenericErrorNoGps.
        if ("success" == response.status && response.data != null &&
                response.data!!.addresses != null) {

            // An empty list shows the no-GPS view and a toast and moves the parent to its next tab
            // once, tracked by mWentToNextTab. Processing then goes on with the empty list.
            if (response.data!!.addresses!!.isEmpty()) {
                runWhenAttached({ fragment ->
                    fragment.showNoGpsView()
                    Toast.makeText(fragment.requireContext(),
                            R.string.no_address_found, Toast.LENGTH_LONG).show()
                    if (fragment.mWentToNextTab == false) {
                        fragment.mWentToNextTab = true
                        val parent = fragment.parentRef?.get()
                        if (fragment.parentRef != null && parent != null) {
                            parent.nextTab()
                        }
                    }
                })
            }

            val source = Observable.from(response.data!!.addresses)

            // Addresses whose four key values all match count as duplicates, and only the first of
            // each is kept.
            val observable = source
                    .distinct { address ->
                        listOf(AddressStreetKey.call(address), AddressCityKey.call(address),
                                AddressLatitudeKey.call(address), AddressLongitudeKey.call(address))
                    }

            // Sorts the distinct addresses with compareDistance through CompareDistanceFunc, using
            // the full list size as the initial capacity, and blocks until the single sorted list
            // is emitted.
            val sorted = BlockingObservable.from(observable.lift(
                    OperatorToObservableSortedList(
                            CompareDistanceFunc(this), response.data!!.addresses!!.size)))
            // Replaces any earlier list before the fragment is told to show the nearby addresses.
            mNearbyAddresses = sorted.first() as List<Address>
            runWhenAttached(ShowNearbyAddresses(this))

        } else {
            runWhenAttached(ShowGenericErrorNoGps(this))
        }
    }

    companion object {
    }
}
