/*
 * Presenter for the second address step, which checks a typed address and then either saves it
 * through the web service or finds its coordinates with Places autocomplete before opening a map.
 * confirmAddress validates the address and posts it, then routes the reply to success, a redirect
 * to another store, or an error message. confirmAddressWithoutLatLng validates, builds a search
 * text and a bounding box, takes the first prediction, looks up that place, and passes its LatLng
 * to the map. Fields are disabled while a request runs and enabled again when it ends, and all
 * fragment work goes through runWhenAttached. sessionToken, restored from saved state, is sent
 * with each setAddress call.
 */
package com.ellenia.direto.presenters

import android.os.Bundle
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.fragments.AddressParentFragment
import com.ellenia.direto.fragments.AddressSecondStepFragment
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.model.wrapper.AddressResponse
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.GeoAutocompleteObservable
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.OtherStoreRedirectDialog
import com.ellenia.direto.utils.PlaceByIdObservable
import com.ellenia.direto.utils.TextHelper
import com.ellenia.direto.utils.ValidationUtil
import com.ellenia.dreamPizzas.R
import com.google.android.gms.location.places.AutocompleteFilter
import com.google.android.gms.location.places.AutocompletePredictionBuffer
import com.google.android.gms.location.places.PlaceBuffer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import javax.inject.Inject
import rx.Observable
import rx.Subscription
import timber.log.Timber

class AddressSecondStepPresenter : SimplePresenter<AddressSecondStepFragment>() {

    @Inject
    lateinit var storeRepository: StoreRepository

    /**
     * Kept so that a new confirmation can cancel a request still in flight, leaving only the
     * latest reply to reach the fragment.
     */
    private var addressSubscription: Subscription? = null
    /**
     * Same role as addressSubscription, but for the autocomplete and place lookup chain.
     */
    private var autocompleteSubscription: Subscription? = null

    /**
     * Stays empty until onRestoreState finds a value, and is sent as the token argument of
     * setAddress.
     */
    private var sessionToken = ""
    private lateinit var storeData: CachedLiveData<BasicStore>

    override fun onCreate(savedState: Bundle?) {
        // Injection must come first, because storeRepository is read a few lines below.
        DeliveryApplication.getInstance().appComponent.inject(this)
        super.onCreate(savedState)

        AppPreferences.init()
        // A missing key gives 0L, and that value is still passed to getBasicStore.
        val storeId = AppPreferences.getLong("store_id", 0L)
        storeData = CachedLiveData(storeRepository.getBasicStore(storeId))
    }

    override fun onRestoreState(savedState: Bundle?) {
        super.onRestoreState(savedState)
        // A null bundle or a missing key leaves the token empty.
        sessionToken = savedState?.getString(AddressParentFragment.getIgnoreDeliveryAreaKey(), "") ?: ""
    }

    /**
     * Clears the old errors first, so fields that have been fixed lose stale messages. It then
     * runs all three checks even after one fails, so every bad field shows its error at once.
     * Returns true only when number, street and neighborhood all pass.
     */
    private fun validateForm(address: Address): Boolean {
        var valid = true

        runWhenAttached { fragment ->
            fragment.mNumberWrapper!!.error = ""
            fragment.mStreetWrapper!!.error = ""
            fragment.mNeighborhoodWrapper!!.error = ""
        }

        if (!ValidationUtil.isValidNumber(address.number)) {
            valid = false
            runWhenAttached { fragment ->
                fragment.mNumberWrapper!!.error = app.getString(R.string.invalid_number)
            }
        }

        // Trimming with it <= ' ' removes spaces and control characters, so a street made only of
        // whitespace fails.
        if (TextHelper.coalesce(address.street).trim { it <= ' ' }.isEmpty()) {
            valid = false
            runWhenAttached { fragment ->
                fragment.mStreetWrapper!!.error = app.getString(R.string.invalid_street)
            }
        }

        // A null neighborhood fails, and so does one that is blank after trimming.
        if (address.neighborhood?.trim { it <= ' ' }.isNullOrEmpty()) {
            valid = false
            runWhenAttached { fragment ->
                fragment.mNeighborhoodWrapper!!.error =
                    app.getString(R.string.invalid_neighborhood)
            }
        }

        return valid
    }

    fun confirmAddress(address: Address) {
        if (validateForm(address)) {
            processAddressConfirmation(address)
        }
    }

    private fun processAddressConfirmation(address: Address) {
        runWhenAttached { fragment -> fragment.disableFields() }
        // The comparison is true only when a subscription exists and is still live, so a null
        // subscription is skipped.
        if (addressSubscription?.isUnsubscribed == false) {
            addressSubscription!!.unsubscribe()
        }

        val params = address.toFormMap("address").toMutableMap()
        params["refreshAddressCoords"] = 1
        var observable = app.getWebservices().setAddress(
            AppSettings.default.brand, sessionToken, params
        )
        // When AppSettings holds a store, the store-specific overload replaces the brand-only
        // observable, and the first one is never subscribed.
        val store = AppSettings.default.store
        if (store != null) {
            observable = app.getWebservices().setAddress(
                AppSettings.default.brand, store,
                sessionToken, params
            )
        }
        addressSubscription = observable.compose(DefaultSchedulers.applySchedulers<AddressResponse>())
            .subscribe(object : OnNextSubscriber<AddressResponse>() {
                override fun onNext(addressResponse: AddressResponse) {

                    // Success needs status "success" plus a non-null wrapper and address. Any
                    // other reply falls through to the redirect branch or the error branch.
                    val successResponse = addressResponse.status == "success"
                    val addressWrapper = addressResponse.addressWrapper
                    if (successResponse && addressWrapper != null && addressWrapper.address != null) {
                        //Atualiza as chaves da loja apenas caso nenhuma loja esteja definida
                        if (AppSettings.default.store == null) {
                            // Store keys change only when the reply names a store. If
                            // brandEncodedName is null, the current brand is kept.
                            if (addressWrapper.encodedName != null) {
                                AppSettings.default.brand = (
                                    addressWrapper.brandEncodedName ?: AppSettings.default.brand
                                )
                                AppSettings.default
                                    .store = (addressWrapper.encodedName)
                            }
                        }

                        // The copy keeps everything the user typed and takes only deliveryFee from
                        // the server.
                        val newAddress =
                            address.copy(deliveryFee = addressWrapper.address!!.deliveryFee)
                        runWhenAttached { fragment ->
                            fragment.getParentCallback().onAddressSelected(newAddress)
                        }
                    } else if (AddressResponse.otherStoreCanDeliver == addressResponse.code &&
                        addressResponse.addressWrapper?.store?.encodedName != null
                    ) {
                        // Reached when the reply code equals otherStoreCanDeliver and a store
                        // encodedName is present. The dialog opens only if the fragment still has
                        // an activity.
                        runWhenAttached { fragment ->
                            val storeId = addressResponse.addressWrapper?.store?.encodedName!!
                            if (fragment.activity != null) {
                                OtherStoreRedirectDialog(
                                    fragment.activity!!,
                                    storeId
                                ).show()
                            }
                        }
                    } else {
                        // A non-empty server message is shown as it is. Otherwise the generic
                        // error text is used.
                        val errorMessage = TextHelper.coalesce(addressResponse.message)
                        if (errorMessage.isNotEmpty()) {
                            runWhenAttached { fragment ->
                                fragment.showErrorMessage(errorMessage)
                            }
                        } else {
                            runWhenAttached { fragment ->
                                fragment
                                    .showErrorMessage(app.getString(R.string.generic_error))
                            }
                        }
                    }
                }

                // onNext never enables the fields. Only onError and onCompleted do that, so the
                // form stays locked until the stream ends either way.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    runWhenAttached { fragment ->
                        fragment.showErrorMessage(app.getString(R.string.generic_network_error))
                    }
                    runWhenAttached { fragment -> fragment.enableFields() }
                }

                override fun onCompleted() {
                    runWhenAttached { fragment -> fragment.enableFields() }
                }
            })
    }

    fun confirmAddressWithoutLatLng(address: Address) {
        if (!validateForm(address)) {
            return
        }

        // For example, street "Main", number "12" and city "Town" give "Main, 12 - Town".
        val addressText = TextHelper.coalesce(address.street) + ", " +
                TextHelper.coalesce(address.number) + " - " +
                TextHelper.coalesce(address.city)

        // Fallback centre for the search box, used when the address has no usable coordinates.
        val defaultLatLng = LatLng(-23.55, -46.6333)

        // Half-width of the search box in degrees. It is 10 around the fallback centre and narrows
        // to 1 only after both lat and lng parse.
        var close = 10.0
        var latLng = defaultLatLng
        try {
            val lat = TextHelper.coalesce(address.lat, address.geoLat).toDouble()
            val lng = TextHelper.coalesce(address.lng, address.geoLng).toDouble()
            latLng = LatLng(lat, lng)
            close = 1.0
        } catch (e: NumberFormatException) {
            // A parse failure in either value keeps the fallback centre and the 10-degree margin.
            Timber.e(e, "Using Sao Paulo coordinates")
        }

        // The box is clamped to the valid ranges. With the fallback, it spans latitudes -33.55 to
        // -13.55 and longitudes -56.6333 to -36.6333. Clamping only changes the box near the poles
        // or the ±180 line.
        val bounds = LatLngBounds(
            LatLng(Math.max(latLng.latitude - close, -90.0), Math.max(latLng.longitude - close, -180.0)),
            LatLng(Math.min(latLng.latitude + close, 90.0), Math.min(latLng.longitude + close, 180.0))
        )

        val builder = AutocompleteFilter.Builder()
        builder.setTypeFilter(AutocompleteFilter.TYPE_FILTER_ADDRESS)
        builder.setTypeFilter(AutocompleteFilter.TYPE_FILTER_GEOCODE)
        val filter = builder.build()

        if (autocompleteSubscription?.isUnsubscribed == false) {
            autocompleteSubscription!!.unsubscribe()
        }

        // Fields are enabled again in both onNext and onError, so every outcome of the lookup
        // unlocks the form.
        runWhenAttached { fragment -> fragment.disableFields() }

        // Each filter releases the buffer it rejects, and the prediction buffer is released once
        // the first placeId has been read. That frees the buffers on every path. Failed or empty
        // results are dropped.
        val predictionsObservable = GeoAutocompleteObservable
                .create(app, addressText, bounds, filter)
                .compose(DefaultSchedulers.applySchedulers<AutocompletePredictionBuffer>())
                .filter { predictions -> predictions.status.isSuccess.also { if (!it) predictions.release() } }
                .filter { predictions -> (predictions.get(0) != null).also { if (!it) predictions.release() } }
                .flatMap { predictions ->
                    val placeId = predictions.get(0).placeId
                    predictions.release()
                    PlaceByIdObservable.create(app, placeId)
                }
                .filter { places -> places.status.isSuccess.also { if (!it) places.release() } }
                .filter { places -> (places.get(0) != null).also { if (!it) places.release() } }

        // When any filter drops the result, the stream completes empty. switchIfEmpty turns that
        // into an error, so onError still runs rather than nothing reaching the fragment.
        autocompleteSubscription =
                predictionsObservable.switchIfEmpty(Observable.error(Throwable("Empty predictions")))
                        .subscribe(object : OnNextSubscriber<PlaceBuffer>() {
                            override fun onNext(place: PlaceBuffer) {
                                // The LatLng is read before release, because buffer contents are
                                // no longer valid after release.
                                val placeLatLng = place.get(0).latLng
                                place.release()
                                runWhenAttached { fragment ->
                                    fragment.enableFields()
                                    fragment.openMapForResult(placeLatLng)
                                }
                            }

                            override fun onError(e: Throwable) {
                                Timber.e(e, "Could not find lat lng for the address %s", addressText)
                                runWhenAttached { fragment ->
                                    fragment.enableFields()
                                    // Any failure, including the empty-result error, still opens
                                    // the map, with null in place of a position.
                                    fragment.openMapForResult(null)
                                }
                            }
                        })
    }
}
