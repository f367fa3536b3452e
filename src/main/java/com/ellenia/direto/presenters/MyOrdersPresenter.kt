/*
 * Drives the order history screen by observing the store LiveData; each non-null store starts a
 * new order request and applies the store's color to the adapter accent, the toolbar and the
 * status bar. requestOrders replaces any earlier subscription, shows loading, calls userOrders
 * with the encoded brand and store, and then fills the adapter, shows the empty view, or shows an
 * error with a retry. All view work goes through runWhenAttached. repeatOrder(order) must assign
 * `order` before RepeatOrderAction calls the no-argument repeatOrder, which copies that order into
 * the cart. saveAddress defers SaveAddressAction until a store has been captured.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import com.ellenia.direto.R
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.fragments.MyOrdersFragment
import com.ellenia.direto.model.Order
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.wrapper.UserOrdersResponse
import com.ellenia.direto.repositories.AddressRepository
import com.ellenia.direto.repositories.CartRepository
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.ColorUtil
import com.ellenia.direto.utils.StatusBarColor
import com.ellenia.direto.widgets.DeliveryTextView
import rx.Subscriber
import rx.Subscription

/**
 * A presenter to orchestrate usual actions related to the MyOrdersFragment.
 */
class MyOrdersPresenter : SimplePresenter<MyOrdersFragment>() {
    /**
     * Holds the live userOrders request: requestOrders cancels and replaces it, and onDestroy
     * cancels it, so at most one request is pending.
     */
    private var subscription: Subscription? = null

    /**
     * Null until whenStoreLoaded sees a non-null store; SaveAddressAction reads it with `!!`.
     */
    internal var store: Store? = null
    private lateinit var mStoreLiveData: LiveData<Store>

    lateinit var mStoreRepository: StoreRepository
    var addressRepository: AddressRepository? = null
    lateinit var appPreferences: AppPreferences
    var cartRepository: CartRepository? = null
    /**
     * The no-argument repeatOrder throws if it runs before repeatOrder(order) has assigned this.
     */
    lateinit var order: Order

    override fun onCreate(instanceState: Bundle?) {
        DeliveryApplication.getInstance().appComponent
                .inject(this)
        super.onCreate(instanceState)
        mStoreLiveData = mStoreRepository.getStores()
        // Every non-null emission reloads the orders and recolors the screen, not only the first
        // one, while null emissions do nothing.
        mStoreLiveData.observe(this, Observer { store ->
            if (store != null) {
                requestOrders(this)
                runWhenAttached {
                    val color = ColorUtil.parseColorSafe(store.color)

                    it.adapter!!.setAccentColor(color)
                    //noinspection ConstantConditions
                    it.getViewById<Toolbar>(R.id.toolbar).setBackgroundColor(color)
                    StatusBarColor.setColor(it.activity, color, true)
                }
            }
        })
    }

    override fun onDestroy() {
        // Cancelling here keeps a late response from reaching the callbacks after the presenter is
        // destroyed.
        if (subscription != null) {
            subscription!!.unsubscribe()
            subscription = null
        }
        super.onDestroy()
    }

    fun whenStoreLoaded(block: () -> Unit) {
        // The store is kept in the field so actions such as SaveAddressAction can read it later.
        // The block runs once, on the first non-null emission.
        val storeLiveData = CachedLiveData(mStoreLiveData)
        storeLiveData.observe(this, object : Observer<Store> {
            override fun onChanged(store: Store?) {
                if (store != null) {
                    storeLiveData.removeObserver(this)
                    this@MyOrdersPresenter.store = store
                    block()
                }
            }
        })
    }

    /**
     * Repeats order: with an address saved for the store the cart is filled at once; otherwise
     * the address is asked first (request 4, MyOrdersFragment.onActivityResult goes on).
     */
    fun repeatOrder(order: Order) {
        this.order = order
        val storeId = AppPreferences.getInstance().get<Long>("store_id", 0L)
        val addressLiveData = CachedLiveData(addressRepository!!.getAddress(storeId))
        addressLiveData.observe(this, object : Observer<Address> {
            override fun onChanged(address: Address?) {
                // The observer is removed on the first emission even if it is null, unlike
                // whenStoreLoaded, so a missing address goes straight to the address screen
                // instead of waiting.
                addressLiveData.removeObserver(this)
                if (address != null) {
                    RepeatOrderAction(this@MyOrdersPresenter)()
                } else {
                    runWhenAttached { it.startActivityForResult(IntentsFactory.createAddressIntent(it.activity!!, false), 4) }
                }
            }
        })
    }

    /** Keeps the address chosen for the store. */
    fun saveAddress(address: Address?) {
        // `address ?: return` makes a null address a no-op, and whenStoreLoaded holds the save
        // until presenter.store is set, because SaveAddressAction dereferences it.
        whenStoreLoaded(SaveAddressAction(this, address ?: return))
    }

    /**
     * Invoked through RepeatOrderAction and relies on the `order` field assigned by the
     * one-argument overload.
     */
    fun repeatOrder() {
        val storeId = AppPreferences.getInstance().get<Long>("store_id", 0L)
        cartRepository!!.fillFromOrder(storeId, order)
    }

    companion object {
        /**
         * Takes the presenter explicitly so the retry lambdas handed to showError can call it
         * again and start a fresh request.
         */
        private fun requestOrders(myOrdersPresenter: MyOrdersPresenter) {
            myOrdersPresenter.runWhenAttached {
                // The empty view is hidden before each load so that a reload does not keep showing
                // an earlier "no orders" state.
                val emptyView = it.getViewById<DeliveryTextView>(R.id.empty_view)
                emptyView.visibility = View.GONE
            }

            myOrdersPresenter.runWhenAttached { it.showLoading() }
            val webservices = DeliveryApplication.getInstance().webservices
            val brand = AppPreferences.getInstance()
                    .getBrandEncoded(myOrdersPresenter.application)
            val store = AppPreferences.getInstance().storeEncoded
            // Cancels a request still running from an earlier store emission or retry before
            // storing the new one.
            myOrdersPresenter.subscription?.unsubscribe()
            myOrdersPresenter.subscription = webservices.userOrders(brand, store)
                    .compose(DefaultSchedulers.applySchedulers())
                    .subscribe(object : Subscriber<UserOrdersResponse>() {
                        override fun onNext(response: UserOrdersResponse) {
                            val data = response.data
                            // A missing data object or order list counts as a failure and shows an
                            // error built from a bare Throwable, with retry.
                            if (data != null && data.orders != null) {
                                myOrdersPresenter.runWhenAttached { v ->
                                    val list = data.orders ?: ArrayList()
                                    // The empty view only appears for an empty list, and the
                                    // adapter still receives that list.
                                    if (list.isEmpty()) {
                                        val emptyView =
                                                v.getViewById<DeliveryTextView>(
                                                        R.id.empty_view
                                                )
                                        emptyView.visibility = View.VISIBLE
                                    }

                                    v.adapter!!.setOrders(list)
                                }
                            } else {
                                myOrdersPresenter.runWhenAttached {
                                    it.showError(
                                            Throwable(),
                                            { requestOrders(myOrdersPresenter) })
                                }
                            }
                        }

                        // Loading is hidden only here or in onError, and never in onNext.
                        override fun onCompleted() {
                            myOrdersPresenter.runWhenAttached { it.hideLoading() }
                        }

                        override fun onError(e: Throwable) {
                            myOrdersPresenter.runWhenAttached { it.hideLoading() }
                            myOrdersPresenter.runWhenAttached {
                                it.showError(
                                        e,
                                        { requestOrders(myOrdersPresenter) })
                            }
                        }
                    })
        }
    }

}
