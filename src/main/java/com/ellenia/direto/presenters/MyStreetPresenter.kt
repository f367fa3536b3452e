/*
 * Drives a two-step delivery-address entry flow. A typed street query goes to a places
 * autocomplete webservice, the chosen prediction is resolved into address parts and coordinates,
 * and those coordinates are checked for delivery availability. Each remote call is held in its own
 * Subscription field, which is cancelled before a replacement starts and in onDestroy. Results
 * reach the MyStreetFragment only through runWhenAttached. The current store comes from a cached
 * live data keyed by the saved store id, and the availability check is registered as a store
 * observer, so it reruns on each store emission. The parsed address, predictions and query persist
 * as presenter state between the two steps.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.AppCompatButton
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.fragments.MyStreetFragment
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.wrapper.AutoCompleteDetailResponse
import com.ellenia.direto.model.wrapper.AutoCompletePrediction
import com.ellenia.direto.model.wrapper.AutoCompleteResponse
import com.ellenia.direto.model.wrapper.DeliveryFeeByLatLngResponse
import com.ellenia.direto.model.wrapper.GeocodingAddressComponent
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.OtherStoreRedirectDialog
import com.ellenia.direto.utils.TextHelper
import com.ellenia.dreamPizzas.R
import rx.Observable
import rx.Subscriber
import rx.Subscription
import timber.log.Timber
import javax.inject.Inject

class MyStreetPresenter : SimplePresenter<MyStreetFragment>() {

    /**
     * Injected in onCreate, so it is not available before that call.
     */
    @Inject lateinit var storeRepository: StoreRepository

    private var autoCompleteSubscription: Subscription? = null
    private var predictionDetailSubscription: Subscription? = null
    private var deliveryFeeSubscription: Subscription? = null
    private var availabilitySubscription: Subscription? = null
    /**
     * Store observer that triggers the availability request; kept so that a later prediction
     * selection can remove it before registering its own.
     */
    private var availabilityObserver: Observer<Store>? = null

    /**
     * Both are replaced only on an "OK" autocomplete response, so a failed search keeps the
     * previous list and query.
     */
    private var predictions: List<AutoCompletePrediction>? = null
    private var query: String? = null

    /**
     * Built from the selected prediction's components and read again when the delivery fee reply
     * arrives, to overlay the server's address.
     */
    private var address: Address? = null

    /**
     * Assigned in onCreate; any access before that throws an uninitialized-property exception.
     */
    private lateinit var mStoreLiveData: CachedLiveData<Store>

    /**
     * Written by every store observer before its callback runs.
     */
    private var store: Store? = null

    fun getPredictionList(): List<AutoCompletePrediction> {
        // Returns a new empty list on each call while no search has succeeded yet.
        return predictions ?: ArrayList()
    }

    fun getQueryOrEmpty(): String {
        return query ?: ""
    }

    override fun onCreate(bundle: Bundle?) {
        // Injection runs first so that storeRepository is set before getStore is called below.
        DeliveryApplication.getInstance().appComponent.inject(this)

        super.onCreate(bundle)

        // Falls back to store id 0L when no "store_id" has been saved.
        mStoreLiveData = CachedLiveData(storeRepository.getStore(AppPreferences.getInstance().get("store_id", 0L)))
        // The button color comes from AppSettings, not from the emitted store; this observer
        // mainly keeps the store field current.
        observeStoreLiveData {
            runWhenAttached { fragment ->
                val color = AppSettings.default.color
                fragment.mColor = color
                fragment.view?.findViewById<AppCompatButton>(com.ellenia.direto.R.id.change_street_button_first_step)?.setTextColor(color)
            }
        }
    }

    /**
     * Cancels all four requests. The store observers are bound to this presenter's lifecycle
     * through observe(this, …).
     */
    override fun onDestroy() {
        autoCompleteSubscription?.unsubscribe()
        autoCompleteSubscription = null
        predictionDetailSubscription?.unsubscribe()
        predictionDetailSubscription = null
        deliveryFeeSubscription?.unsubscribe()
        deliveryFeeSubscription = null
        availabilitySubscription?.unsubscribe()
        availabilitySubscription = null
        super.onDestroy()
    }

    // Keeps the current store up to date and runs the callback on every emission; returns the
    // observer, so that it can be removed
    private fun observeStoreLiveData(callback: () -> Unit): Observer<Store> {
        // Stores the value before running the callback, so the callback and later requests see the
        // latest store.
        val observer = Observer<Store> {
            store = it
            callback()
        }
        mStoreLiveData.observe(this, observer)
        return observer
    }

    fun loadAutoCompleteAddresses(query: String) {
        runWhenAttached {
            // Clears any earlier error before validating the new query.
            it.view?.findViewById<TextInputLayout>(com.ellenia.direto.R.id.address_wrapper)?.error = null
        }

        // The trim drops every character at or below a space, so a query of "  " or only control
        // characters shows the error and sends no request.
        if (query.trim { it <= ' ' }.isEmpty()) {
            runWhenAttached {
                it.view!!.findViewById<TextInputLayout>(com.ellenia.direto.R.id.address_wrapper).error =
                        app.getString(R.string.invalid_street)
            }
            return
        }

        // Cancels an in-flight search so that a slower, older reply cannot overwrite newer
        // results.
        autoCompleteSubscription?.unsubscribe()

        // Show loading screen
        runWhenAttached { it.showLoading() }

        // Biases the search around the store, e.g. "Main St, 100" with a 10_000 radius; with no
        // store loaded yet, both location and radius are null.
        val location = store?.let { it.address.street + ", " + it.address.number }
        val radius = if (store != null) 10_000 else null

        autoCompleteSubscription = DeliveryApplication.getInstance().webservices
            .autocompleteAddresses(
                "geocode", "true", query, location, radius, true,
                app.getString(R.string.google_places_api)
            )
            .compose(DefaultSchedulers.applySchedulers())
            .subscribe(object : Subscriber<AutoCompleteResponse>() {

                override fun onNext(autoCompleteResponse: AutoCompleteResponse) {
                    // Passes along the query that produced this response, so it is saved together
                    // with its predictions.
                    onGotAutoCompleteResponse(autoCompleteResponse, query)
                }

                override fun onCompleted() {
                    // Loading is hidden on completion or error, not in onNext.
                    runWhenAttached { it.hideLoading() }
                }

                override fun onError(e: Throwable) {
                    runWhenAttached {
                        it.showError(app.getString(R.string.generic_network_error))
                        it.hideLoading()
                    }
                }
            })
    }

    fun onSelectPrediction(predictionDescription: String, placeId: String) {
        // Both values must contain something other than whitespace or control characters;
        // otherwise no detail request is made.
        if (predictionDescription.trim { it <= ' ' }.isEmpty() || placeId.trim { it <= ' ' }.isEmpty()) {
            runWhenAttached { it.showError(app.getString(R.string.generic_error)) }
            return
        }

        // Only the latest selection's detail request stays active.
        predictionDetailSubscription?.unsubscribe()

        // Show loading screen
        runWhenAttached { it.showLoading() }

        predictionDetailSubscription = DeliveryApplication.getInstance().webservices
            .autocompleteAddressDetail(predictionDescription, placeId, app.getString(R.string.google_places_api))
            .compose(DefaultSchedulers.applySchedulers())
            .subscribe(object : Subscriber<AutoCompleteDetailResponse>() {

                override fun onNext(autoCompleteDetailResponse: AutoCompleteDetailResponse?) {
                    onGotPredictionDetailResponse(autoCompleteDetailResponse)
                }

                override fun onCompleted() {
                    runWhenAttached { it.hideLoading() }
                }

                override fun onError(e: Throwable) {
                    runWhenAttached {
                        it.showError(app.getString(R.string.generic_error))
                        it.hideLoading()
                    }
                }
            })
    }

    private fun onGotAutoCompleteResponse(response: AutoCompleteResponse, query: String?) {
        // Compares the places status string: "OK" stores and lists the predictions, "ZERO_RESULTS"
        // logs a warning and shows a no-address message, and any other status shows a generic
        // error.
        if (response.status() == "OK") {
            predictions = response.predictions()
            this.query = query

            runWhenAttached {
                it.hideFirstStep()
                it.showLocationList(predictions!!, this.query!!)
            }
        }
        else if (response.status() == "ZERO_RESULTS") {
            Timber.w(Throwable(), "No address found for %s", query)
            runWhenAttached {
                it.showError(app.getString(R.string.no_address_found))
            }
        }
        else {
            Timber.e(Throwable(), "Error searching for address %s", query)
            runWhenAttached {
                it.showError(app.getString(R.string.generic_error))
            }
        }
    }

    private fun onGotPredictionDetailResponse(response: AutoCompleteDetailResponse?) {
        // A null response, a missing result or any non-"OK" status all end in the generic error,
        // and no address is built.
        if (response?.result() == null || response.status() != "OK") {
            runWhenAttached {
                it.showError(app.getString(R.string.generic_error))
            }
            return
        }

        // Grab address from prediction
        address = Address()
        val addressComponents = response.result()!!.addressComponents()!!
        // Observable.from on a list emits synchronously during subscribe, so every field below is
        // filled before the null checks that follow.
        Observable.from(addressComponents).subscribe(
                object : OnNextSubscriber<GeocodingAddressComponent>() {

                    override fun onNext(component: GeocodingAddressComponent) {
                        // Zip code, but not a zip code prefix
                        if (component.types()!!.contains("postal_code") && !component.types()!!.contains("postal_code_prefix")) {
                            address!!.zipcode = component.longName()
                        }
                        // Street
                        else if (component.types()!!.contains("route")) {
                            address!!.street = component.longName()
                        }
                        // Neighborhood
                        else if (component.types()!!.contains("political") && component.types()!!.contains("sublocality") && component.types()!!.contains("sublocality_level_1")) {
                            address!!.neighborhood = component.longName()
                        }
                        // City
                        else if (component.types()!!.contains("political") && component.types()!!.contains("locality")) {
                            address!!.city = component.longName()
                        }
                        // City from the second-level administrative area, if still missing
                        else if (component.types()!!.contains("political") && component.types()!!.contains("administrative_area_level_2") && address!!.city.isNullOrEmpty()) {
                            address!!.city = component.longName()
                        }
                        // State
                        else if (component.types()!!.contains("political") && component.types()!!.contains("administrative_area_level_1")) {
                            address!!.state = component.longName()
                        }
                    }
                }
            )

        // Only zipcode and neighborhood are defaulted; street, city and state may stay null when
        // no matching component exists.
        if (address!!.zipcode == null) {
            address!!.zipcode = ""
        }
        if (address!!.neighborhood == null) {
            address!!.neighborhood = ""
        }

        predictionDetailSubscription?.unsubscribe()

        // Show loading screen
        runWhenAttached { it.showLoading() }

        val location = response.result()!!.geometry()!!.location()!!
        val latitude = location.lat() ?: ""
        val longitude = location.lng() ?: ""

        // Removes the previous selection's observer, so store emissions recheck only the newest
        // coordinates.
        availabilityObserver?.let { mStoreLiveData.removeObserver(it) }
        availabilityObserver = observeStoreLiveData {
            var observable = app.webservices
                .availabilityByLatLng(AppSettings.default.brand, latitude, longitude, "1")
            // Uses the store-scoped overload when a default store is configured; otherwise the
            // brand-wide query built above is kept.
            if (AppSettings.default.store != null) {
                observable = app.webservices
                    .availabilityByLatLng(AppSettings.default.brand, AppSettings.default.store!!, latitude, longitude, "1")
            }
            observable = observable.compose(DefaultSchedulers.applySchedulers())

            // Each store emission cancels the previous availability request before sending a new
            // one.
            availabilitySubscription?.unsubscribe()
            availabilitySubscription = observable.subscribe(object : Subscriber<DeliveryFeeByLatLngResponse>() {

                override fun onNext(deliveryFeeResponse: DeliveryFeeByLatLngResponse) {
                    onGotDeliveryFeeResponse(deliveryFeeResponse)
                }

                override fun onCompleted() {
                    runWhenAttached { it.hideLoading() }
                }

                override fun onError(e: Throwable) {
                    Timber.e(e, "webservice error")
                    runWhenAttached {
                        it.showError(app.getString(R.string.generic_error))
                        it.hideLoading()
                    }
                }
            })
        }
    }

    private fun onGotDeliveryFeeResponse(response: DeliveryFeeByLatLngResponse) {
        // On "success", the server's address is kept, with the user's parsed street, zipcode,
        // city, state and neighborhood and the returned delivery fee overlaid on it.
        if (response.status() == "success") {
            val confirmedAddress = response.data()!!.address()!!.copy(street = address!!.street,
                zipcode = address!!.zipcode, city = address!!.city, state = address!!.state,
                neighborhood = address!!.neighborhood, deliveryFee = response.data()!!.deliveryFee())

            runWhenAttached {
                it.hideFirstStep()
                it.hideAddressList()
                it.showSecondStep(confirmedAddress)
            }
            return
        }
        // Opens the redirect dialog only when the code matches and the response names a store;
        // without a store, control falls through to the checks below.
        if ("other_store_can_deliver" == response.code()) {
            val storeId = response.data()?.store()?.encodedName
            if (storeId != null) {
                runWhenAttached {
                    OtherStoreRedirectDialog(it.activity!!, storeId).show()
                }
                return
            }
        }
        // An "error" status shows the server's own message only when TextHelper.coalesce of it is
        // not empty.
        if (response.status() == "error") {
            if (TextHelper.coalesce(response.message()).isNotEmpty()) {
                runWhenAttached { it.showError(response.message()!!) }
                return
            }
        }
        // Reached by every response that the branches above did not handle, including an "error"
        // status with an empty message.
        runWhenAttached {
            it.showError(app.getString(R.string.generic_error))
        }
    }

}
