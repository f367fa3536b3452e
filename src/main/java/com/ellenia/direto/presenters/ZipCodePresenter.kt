/*
 * Validates a zip code, requests its address (scoped to the saved store when one is set) and sends
 * the outcome to the zip-code fragment. That outcome is a field error, a redirect dialog, an error
 * message or the second step. Every view update goes through runWhenAttached, so results that
 * arrive while the fragment is detached are replayed on the next attach. Only one zip request
 * stays live, since a new search unsubscribes the one before it.
 */
package com.ellenia.direto.presenters

import android.os.Bundle
import android.support.design.widget.TextInputLayout

import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.fragments.ZipCodeFragment
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.model.wrapper.AddressResponse
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.OtherStoreRedirectDialog
import com.ellenia.direto.utils.TextHelper
import com.ellenia.direto.utils.ValidationUtil
import com.ellenia.dreamPizzas.R

import rx.Subscription

class ZipCodePresenter : SimplePresenter<ZipCodeFragment>() {

    /**
     * Set by dependency injection in onCreate.
     */
    lateinit var storeCache: CachedLiveData<BasicStore>

    private var zipSubscription: Subscription? = null
    private var pendingSubscription: Subscription? = null

    override fun onCreate(savedInstance: Bundle?) {
        // Injection runs before the base onCreate, so the base class's Icepick restore is applied
        // after the injected fields are set.
        DeliveryApplication.getInstance().appComponent.inject(this)
        super.onCreate(savedInstance)
    }

    override fun onDestroy() {
        // Unsubscribing stops late responses from queuing view actions after destroy.
        zipSubscription?.unsubscribe()
        zipSubscription = null
        pendingSubscription?.unsubscribe()
        pendingSubscription = null
        super.onDestroy()
    }

    fun onSearchZip(zip: String) {
        // The old error is cleared first. When the view is detached, this is queued ahead of any
        // new error, so it cannot wipe that error on replay.
        runWhenAttached { view -> view.findCachedView<TextInputLayout>(com.ellenia.direto.R.id.zip_wrapper).error = null }
        // An invalid zip shows a field error and returns before any request, so the loading
        // indicator is never shown.
        if (!ValidationUtil.isValidZipCode(zip)) {
            runWhenAttached { view ->
                view.findCachedView<TextInputLayout>(com.ellenia.direto.R.id.zip_wrapper).error = app.getString(R.string.invalid_zip)
            }
            return
        }

        // Cancels an in-flight request so that an older response cannot overwrite the results of
        // this search.
        if (zipSubscription?.isUnsubscribed == false) {
            zipSubscription?.unsubscribe()
        }

        // Get addresses
        runWhenAttached { view -> view.showLoading() }

        val webservices = app.webservices

        // The query without a store is built first and replaced below when a store is saved.
        var maybeAddress = webservices.addressByZipcode(AppSettings.default.brand, zip, "1")

        val maybeStore = AppSettings.default.store

        if (maybeStore != null)
            maybeAddress = webservices.addressByZipcode(AppSettings.default.brand, maybeStore, zip, "1")

        zipSubscription = maybeAddress
                .compose(DefaultSchedulers.applySchedulers())
                .subscribe(object : OnNextSubscriber<Any>() {
                    override fun onNext(o: Any) {
                        // The subscriber is typed Any, so each item is cast back to
                        // AddressResponse.
                        val response = o as AddressResponse

                        // This path needs a status other than "error" and a non-null address. A
                        // "fail" status with an address still takes it.
                        if (("error" != response.status) && (response.addressWrapper?.address != null)) {

                            // "fail" with otherStoreCanDeliver opens a redirect to that store's
                            // encoded name instead of the second step.
                            if (("fail" == response.status) && (AddressResponse.otherStoreCanDeliver == response.code)) {
                                runWhenAttached { view ->
                                    OtherStoreRedirectDialog(view.activity!!, response.addressWrapper!!.store!!.encodedName).show()
                                }
                                return
                            }

                            if (AddressResponse.failedInactivatedZipcode == response.code) {
                                runWhenAttached { view -> view.showError(response.message ?: "") }
                                return
                            }

                            // The flag is true when the status is "fail" with any other code. For
                            // example, "fail" with an unrelated code gives showSecondStep(address,
                            // true).
                            runWhenAttached { view -> view.showSecondStep(response.addressWrapper!!.address!!, "fail" == response.status) }

                        } else {
                            val errMessage = TextHelper.coalesce(response.message)
                            // The server's message is shown when the coalesced text is non-empty;
                            // otherwise a generic error is shown.
                            if (errMessage.isNotEmpty()) {
                                runWhenAttached { view -> view.showError(response.message!!) }
                            } else {
                                runWhenAttached { view -> view.showError(app.getString(R.string.generic_error)) }
                            }
                        }

                    }

                    override fun onCompleted() {
                        // Loading is hidden on completion here and in onError.
                        runWhenAttached { view -> view.hideLoading() }
                    }

                    override fun onError(e: Throwable) {
                        // Base error handling runs first. Then the generic error and hideLoading
                        // are run or queued, in that order.
                        super.onError(e)
                        runWhenAttached { view -> view.showError(app.getString(R.string.generic_error)) }
                        runWhenAttached { view -> view.hideLoading() }
                    }
                })
    }

}
