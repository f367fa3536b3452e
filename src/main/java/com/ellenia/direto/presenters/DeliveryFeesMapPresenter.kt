/*
 * Loads the delivery fees for the saved store and hands them to the attached map fragment. When
 * the presenter is created it injects its dependencies and reads the store id. It then observes
 * that store's basic record, and each non-null emission starts a fees request. A single stored
 * subscription blocks a new request while the previous one is still active. Every result reaches
 * the view through runWhenAttached: the fees on success, a generic message when the response has
 * no data, or an error with a retry action.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import android.os.Bundle
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.fragments.DeliveryFeesMapFragment
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.model.wrapper.DeliveryFeesResponse
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.dreamPizzas.R
import rx.Subscriber
import rx.Subscription
import javax.inject.Inject

class DeliveryFeesMapPresenter : SimplePresenter<DeliveryFeesMapFragment>() {

    @Inject lateinit var mStoreRepository: StoreRepository

    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run before mStoreRepository is read below, because a lateinit property
        // throws if it is read before assignment.
        DeliveryApplication.getInstance().appComponent.inject(this)
        super.onCreate(savedInstanceState)

        // 0L is the fallback when no store id is saved.
        val storeId = AppPreferences.getInstance().getValue("store_id", 0L)
        val liveBasicStore = mStoreRepository.getBasicStore(storeId!!)
        // The observer is bound to this presenter's lifecycle and skips null stores.
        liveBasicStore.observe(this, Observer { basicStore -> basicStore?.let { requestDeliveryFees(this, it) }})

    }

    companion object {
        private fun requestDeliveryFees(presenter: DeliveryFeesMapPresenter, store: BasicStore) {
            // A request is still running
            if (presenter.subscription?.isUnsubscribed == false)
                return

            val webservices = DeliveryApplication.getInstance().webservices
            val brand = AppPreferences.getInstance().getBrandEncoded(presenter.app)
            val storeHeader = AppPreferences.getInstance().getStoreEncoded(presenter.app)
            val deliveryFees = webservices.deliveryFees(
                    brand,
                    storeHeader
            )
                    .compose(DefaultSchedulers.applySchedulers<DeliveryFeesResponse>())

            presenter.subscription = deliveryFees.subscribe(object: Subscriber<DeliveryFeesResponse>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    presenter.runWhenAttached {
                        // The view is asserted non-null inside runWhenAttached.
                        val deliveryFeesMapFragment = presenter.view!!
                        // Retry calls this method again with the same store, so it also passes the
                        // running-request check.
                        deliveryFeesMapFragment.showError(e, Runnable { requestDeliveryFees(presenter, store) })                    }
                }

                override fun onNext(deliveryFeesResponse: DeliveryFeesResponse) {
                    if (deliveryFeesResponse.data() == null) {
                        presenter.runWhenAttached {
                            val deliveryFeesMapFragment = presenter.view!!
                            deliveryFeesMapFragment.showMessage(presenter.app.getString(R.string.generic_error))
                        }
                        return
                    }
                    presenter.runWhenAttached {
                        val deliveryFeesMapFragment = presenter.view!!
                        // Only data() was checked for null above, so this line still asserts that
                        // fees() is non-null.
                        val fees = deliveryFeesResponse.data()!!.fees()!!
                        deliveryFeesMapFragment.showDeliveryFees(store, fees)
                    }
                }
            })
        }
    }
}
