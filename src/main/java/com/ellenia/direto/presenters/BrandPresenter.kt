/*
 * Drives the screen that lists a brand's stores: it reads the launching intent's extras, fetches
 * brand info from the web service (optionally with the device's coordinates), and then either
 * selects the only store or fills the fragment's store adapter. When stores should be ordered by
 * distance, it first checks the fine location permission, then gets a fix through a reactive
 * location provider and passes it back into loadStores. The fields brandInfoResponse, subscription
 * and noLocation are shared across these steps: the first caches the last valid response, the
 * second guards against parallel brand requests, and the third decides whether the adapter shows a
 * header row. Location and Play Services failures are turned into error messages on the fragment.
 */
package com.ellenia.direto.presenters

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import com.ellenia.direto.R
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.fragments.BrandFragment
import com.ellenia.direto.fragments.PermissionFragment
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Brand
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.wrapper.BrandInfoResponse
import com.ellenia.direto.model.wrapper.NearestStoreResponse
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.AppVersionChecker
import com.ellenia.direto.utils.Ask
import com.ellenia.direto.utils.DeliveryReactiveLocationProvider
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.UpdateAppDialog
import com.ellenia.direto.utils.UpdateAppDialogShower
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationRequest
import pl.charmas.android.reactivelocation.observables.GoogleAPIConnectionException
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class BrandPresenter : SimplePresenter<BrandFragment>(), UpdateAppDialogShower {
    /**
     * Read from the intent's "param_brand" extra in onCreate; only its presence, name and logo are
     * used here, while the store list comes from the web response.
     */
    var brand: Brand? = null

    @Inject
    lateinit var mAppVersionChecker: AppVersionChecker

    private var brandInfoResponse: BrandInfoResponse? = null

    /**
     * Taken from the "param_order_stores_by_distance" extra and false when it is missing; it
     * decides both the start path in onCreate and whether a GPS fix reloads the list or queries
     * the nearest store.
     */
    private var orderStoresByDistance: Boolean = false

    /**
     * Intent extra; whether it is non-null is sent with every brand request, and it is handed on
     * to the store intent in redirectToStore.
     */
    private var address: Address? = null

    /**
     * Set by loadStores before each network call so that onGotResponse knows whether that response
     * was fetched without coordinates.
     */
    private var noLocation: Boolean = true

    /**
     * Injection must happen before checkVersion, because mAppVersionChecker is lateinit and
     * reading it earlier would throw UninitializedPropertyAccessException.
     */
    override fun onCreate(savedState: Bundle?) {
        DeliveryApplication.getInstance().appComponent.inject(this)
        super.onCreate(savedState)

        mAppVersionChecker.checkVersion(this)

        runWhenAttached { fragment ->
            val activity = fragment.activity
            orderStoresByDistance =
                activity?.intent?.extras?.getBoolean("param_order_stores_by_distance", false) ?: false
            brand = activity?.intent?.extras?.getParcelable("param_brand")
            address = activity?.intent?.extras?.getParcelable("param_address")

            // A distance ordering with no brand extra falls back to the plain, location-free load.
            if (orderStoresByDistance && brand != null) {
                shouldAskForGPSPermission()
            } else {
                loadStores(null)
            }
        }
    }

    /**
     * Callback from the version checker; the isAdded check keeps the dialog from being shown
     * through a fragment that is no longer attached to its activity.
     */
    override fun showUpdateAppDialog() {
        runWhenAttached {
            if (it.isAdded) {
                UpdateAppDialog().show(it.activity!!)
            }
        }
    }

    /**
     * Fetches the brand and its stores, with a null location meaning unsorted. A cached valid
     * response is reused only when no location is given, so a GPS fix always forces a fresh
     * request.
     */
    fun loadStores(location: Location?) {
        // Copied into a local so the nullable property can be smart-cast.
        val response = brandInfoResponse
        if (response != null && location == null) {
            onGotResponse(response)
            return
        }

        // While an earlier brand request is still subscribed, this call is dropped rather than
        // queued, so its location is lost.
        if (subscription != null && subscription?.isUnsubscribed == false) {
            Timber.d(Throwable(), "Waiting for subscription")
            return
        }

        runWhenAttached { it.showLoading() }
        runWhenAttached { it.hideAskForLocation() }
        runWhenAttached { it.hideConnectionIssue() }

        // For example, loadStores(null) sets this to true, and onGotResponse may then show the
        // choose-by-location header.
        noLocation = location == null

        // The arguments are the configured brand, whether an address was passed in, and the
        // coordinates as strings or null when there is no location.
        subscription = DeliveryApplication.getInstance().webservices.brandInfo(
            AppSettings.default.brand,
            address != null,
            location?.latitude?.toString(),
            location?.longitude?.toString()
        ).compose(DefaultSchedulers.applySchedulers())
            .subscribe(object : Subscriber<BrandInfoResponse>() {
                override fun onNext(response: BrandInfoResponse) {
                    onGotResponse(response)
                }

                override fun onCompleted() {
                    runWhenAttached { it.hideLoading() }
                }

                // The retry action always reloads without a location, even if this request carried
                // one.
                override fun onError(e: Throwable) {
                    Timber.e(e, "Error while trying to get brandResponse")
                    runWhenAttached {
                        it.showConnectionIssue {
                            loadStores(null)
                        }
                    }
                    runWhenAttached { it.hideLoading() }
                }
            })
    }

    /**
     * Holds only the brand info request; location and nearest-store subscriptions are not stored
     * here, so onDestroy cannot cancel them.
     */
    private var subscription: Subscription? = null

    override fun onDestroy() {
        subscription?.unsubscribe()
        subscription = null
        super.onDestroy()
    }

    /**
     * When the permission is missing, the fragment shows its own prompt with the brand's name and
     * logo. When it is granted, the list is reloaded with the current location.
     */
    private fun shouldAskForGPSPermission() {
        runWhenAttached {
            val activity = it.activity!!
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                val brand = this.brand
                val brandName = brand?.name
                val brandImageUrl = brand?.logoPhoto

                it.askForPermissionView(brandName, brandImageUrl)
            } else {
                listBrandSortedByLocation()
            }
        }
    }

    /**
     * Requests the location permission and, once granted, either reloads sorted stores or asks the
     * server for the nearest store. The choice depends on orderStoresByDistance in
     * findNearestStoreWithGps.
     */
    fun findNearestStore() {
        runWhenAttached { fragment ->
            Ask.askFor(fragment).apply { permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION) }
                .request(object : OnNextSubscriber<Any>() {
                    override fun onNext(o: Any) {
                        val result = o as Ask.PermissionResult

                        when (result.requestCode) {
                            PermissionFragment.NOT_GRANTED -> {
                                Timber.d("GPS permission not granted yet. About to ask for the 2nd time")
                                // Asks again with the same subscriber, so the next result comes
                                // back through this same when block.
                                runWhenAttached { result.ask(it, this) }
                            }

                            PermissionFragment.GRANTED -> {
                                Timber.d("GPS permission granted")
                                findNearestStoreWithGps()
                            }

                            PermissionFragment.DENIED -> {
                                Timber.d("GPS permission denied")
                                runWhenAttached { it.hideLoading() }

                                runWhenAttached {
                                    it.showError(
                                        app.getString(
                                            com.ellenia.dreamPizzas.R.string.your_denied_your_gps
                                        )
                                    )
                                }
                            }
                        }
                    }
                })
        }
    }

    /**
     * Removes the location prompt and loads the list without coordinates, which may serve the
     * cached response.
     */
    fun locationPermissionDenied() {
        runWhenAttached { it.hideAskForLocation() }
        loadStores(null)
    }

    /**
     * Like findNearestStore, but a grant always reloads the list by location, and a denial also
     * falls back to the unsorted list after the error is shown.
     */
    fun askForPermission() {
        runWhenAttached {
            Ask.askFor(it).apply { permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION
            ) }.request(object : OnNextSubscriber<Any>() {
                override fun onNext(o: Any) {
                    val result = o as Ask.PermissionResult

                    when (result.requestCode) {
                        PermissionFragment.NOT_GRANTED -> {
                            Timber.d("GPS permission not granted yet. About to ask for the 2nd time")
                            runWhenAttached { result.ask(it, this) }
                        }

                        PermissionFragment.GRANTED -> {
                            Timber.d("GPS permission granted")
                            this@BrandPresenter.listBrandSortedByLocation()
                        }

                        PermissionFragment.DENIED -> {
                            Timber.d("GPS permission denied")
                            runWhenAttached { it.hideLoading() }

                            runWhenAttached {
                                it.showError(
                                    app.getString(
                                        com.ellenia.dreamPizzas.R.string.your_denied_your_gps
                                    )
                                )
                            }
                            locationPermissionDenied()
                        }
                    }
                }
            })
        }
    }

    /**
     * Checks the response before caching it: a missing wrapper, a missing brand, or a null or
     * empty store list shows a retry instead. Because nothing invalid is cached, the retry
     * triggers a real request.
     */
    private fun onGotResponse(response: BrandInfoResponse) {
        val responseData = response.brandWrapper
        if (responseData == null) {
            Timber.w("data() of brandResponse was null")

            runWhenAttached {
                it.showConnectionIssue {
                    loadStores(null)
                }
            }
            return
        }

        val brand = responseData.brand
        val stores = brand?.stores

        if (brand == null || stores == null || stores.isEmpty()) {
            Timber.w("brand or stores of brandResponse was null or empty")

            runWhenAttached {
                it.showConnectionIssue {
                    loadStores(null)
                }
            }
            return
        }

        brandInfoResponse = response

        runWhenAttached { it.hideAskForLocation() }

        // The encoded name is saved only when it is non-empty, so an earlier saved value survives
        // a response that lacks one.
        val encoded = brand.encodedName
        if (!encoded.isNullOrEmpty()) {
            AppPreferences.getInstance().putString("brand_encoded", encoded)
        }

        // Exactly one store skips the list and is handed straight to the fragment; two or more
        // fill the adapter and retitle the toolbar.
        if (stores.size == 1) {
            val store = stores[0]

            runWhenAttached { it.selectStore(store) }
        } else {

            runWhenAttached { fragment ->
                fragment.setToolbarColor(AppSettings.default.color)
                val toolbar = fragment.view!!.findViewById<Toolbar>(R.id.toolbar)
                toolbar.title = brand.name

                val adapter = fragment.storeAdapter!!
                adapter.mStores.clear()
                adapter.mStores.addAll(stores)
                adapter.notifyDataSetChanged()
            }
        }

        // The comparison with true treats a null flag as false. The header row (count 1) appears
        // only when the brand asks for it and the list was fetched without a location; a located
        // fetch removes it.
        if (true == brand.showStoreChooserByLocation && noLocation) {
            runWhenAttached { fragment ->
                val adapter = fragment.storeAdapter!!
                adapter.mHeadersCount = 1
                adapter.notifyItemChanged(0)
            }
        } else {
            runWhenAttached { fragment ->
                val adapter = fragment.storeAdapter!!
                adapter.mHeadersCount = 0
                adapter.notifyItemRemoved(0)
            }
        }
    }

    /**
     * Once a fix arrives, distance mode reloads the whole list, while the other mode calls the
     * nearest-store endpoint with the coordinates as strings.
     */
    private fun findNearestStoreWithGps() {
        getLocation {
            if (this@BrandPresenter.orderStoresByDistance) {
                loadStores(it)
            } else {
                findNearestStoreByLatLng(it.latitude.toString(), it.longitude.toString())
            }
        }
    }

    /**
     * Shows loading, checks the location settings, and calls the given function with the first
     * usable fix. A null fix, errors and Play Services problems hide loading and show an error
     * instead.
     */
    private fun getLocation(function: (Location) -> Unit) {
        runWhenAttached { it.showLoading() }

        val provider = DeliveryReactiveLocationProvider(app)

        // The high-accuracy request expires after 30 seconds with a fastest interval of 300 ms,
        // and the timeout below also gives up after 30 seconds.
        val locationRequest: LocationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setExpirationDuration(TimeUnit.SECONDS.toMillis(30))
            .setFastestInterval(300)

        val observable = provider.checkLocationSettings().flatMap { status ->
            when {
                // On timeout, the stream emits null instead of failing, which reaches onNext as
                // the "unable to get precise GPS" case.
                status.isSuccess -> provider.getUpdatedLocation(locationRequest)
                    .timeout(
                            30,
                            TimeUnit.SECONDS,
                            Observable.just<Location>(null),
                            AndroidSchedulers.mainThread()
                    )
                // The fragment is asked to run the settings resolution, and a placeholder location
                // with no provider name goes downstream so that the stream ends.
                status.hasResolution() -> {
                    handleGpsDialogResolution(status)
                    Observable.just(Location(""))
                }
                else -> {
                    Timber.e(Throwable(), "status is not success but does not have resolution?")
                    null
                }
            }
        }.filter {
            // Only fixes under 300 m accuracy get through, along with null. For example, fixes of
            // 450 m then 120 m deliver the 120 m one, and first() ends the stream there.
            it == null || it.accuracy < 300
        }.first().observeOn(AndroidSchedulers.mainThread())

        observable.subscribe(object : OnNextSubscriber<Any?>() {
            override fun onNext(o: Any?) {
                // After the first value, the subscriber unsubscribes at once so no later fix can
                // call the function again.
                val location = o as Location?
                unsubscribe()
                if (location != null) {
                    // A fix whose provider is null or empty, such as the resolution placeholder,
                    // is dropped silently: loading stays visible and the function is not called.
                    if (!location.provider.isNullOrEmpty()) {
                        function.invoke(location)
                    }
                    return
                }

                runWhenAttached { it.hideLoading() }

                runWhenAttached {
                    it.showError(app.getString(com.ellenia.dreamPizzas.R.string.unable_to_get_precise_gps))
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                runWhenAttached { it.hideLoading() }
                // Play Services connection failures get a message based on their error code; any
                // other error shows the generic message.
                if (e is GoogleAPIConnectionException) {
                    handleGoogleApiConnectionException(e)
                    return
                }

                runWhenAttached {
                    it.showError(app.getString(com.ellenia.dreamPizzas.R.string.generic_error))
                }
            }
        })
    }

    private fun listBrandSortedByLocation() {
        getLocation {
            loadStores(it)
        }
    }

    /**
     * The nearest-store lookup has no cancel handle, and its result is passed to the fragment via
     * runWhenAttached.
     */
    private fun findNearestStoreByLatLng(lat: String?, lng: String?) {
        val observable = DeliveryApplication.getInstance().webservices.findNearestStore(AppSettings.default.brand,
                    lat,
                    lng).compose(DefaultSchedulers.applySchedulers<NearestStoreResponse>())

        observable.subscribe(object : OnNextSubscriber<Any>() {
            override fun onNext(o: Any) {
                val response = o as NearestStoreResponse
                val store = response.data()?.store()

                // A response without a store means none is nearby, so loading is hidden and a
                // specific message shown; a found store is selected directly.
                if (store != null) {
                    runWhenAttached { it.selectStore(store) }
                } else {
                    runWhenAttached { it.hideLoading() }

                    runWhenAttached { it.showError(app.getString(com.ellenia.dreamPizzas.R.string.no_store_near_you)) }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                runWhenAttached { it.hideLoading() }

                runWhenAttached { it.showError(app.getString(com.ellenia.dreamPizzas.R.string.generic_error)) }
            }
        })
    }

    /**
     * The store's encoded name is saved in the app settings before navigation. The flags start the
     * store screen as a new task and clear any activities above an existing instance.
     */
    fun redirectToStore(store: Store) {
        AppSettings.default.store = store.encodedName
        runWhenAttached { fragment ->
            val intent = IntentsFactory.createStoreIntent(fragment.activity, store, address)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            fragment.startActivity(intent)
        }
    }

    private fun handleGpsDialogResolution(status: Status) {
        runWhenAttached { it.startGpsResolution(status, 3) }
    }

    /**
     * Maps the Play Services connection result to a message. A null exception or null result gets
     * the connection error message, codes needing an update or still updating get their own
     * messages, the missing, disabled, invalid, unavailable and permission codes share the
     * connection message, and any other code gets the generic error.
     */
    private fun handleGoogleApiConnectionException(e: GoogleAPIConnectionException?) {
        val connectionResult = e?.connectionResult

        if (e == null || connectionResult == null) {
            runWhenAttached {
                it.showError(app.getString(com.ellenia.dreamPizzas.R.string.play_services_connection_error))
            }

            return
        }

        val rawErrorCode = connectionResult.errorCode
        when (rawErrorCode) {
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> {
                runWhenAttached {
                    it.showError(app.getString(com.ellenia.dreamPizzas.R.string.please_update_play_services))
                }
            }
            ConnectionResult.SERVICE_UPDATING -> {
                runWhenAttached {
                    it.showError(app.getString(com.ellenia.dreamPizzas.R.string.play_services_updating_wait))
                }
            }

            ConnectionResult.SERVICE_MISSING, ConnectionResult.SERVICE_DISABLED, ConnectionResult.SERVICE_INVALID, ConnectionResult.API_UNAVAILABLE, ConnectionResult.SERVICE_MISSING_PERMISSION -> {
                runWhenAttached {
                    it.showError(app.getString(com.ellenia.dreamPizzas.R.string.play_services_connection_error))
                }
            }
            else -> runWhenAttached {
                it.showError(app.getString(com.ellenia.dreamPizzas.R.string.generic_error))
            }
        }
    }

    companion object
}
