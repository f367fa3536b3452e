/*
 * Loads the logged-in user's viable delivery addresses for the current store, hands them to the
 * fragment, and resolves a chosen address before passing it on. On creation it reads the store id
 * from preferences and observes that store. Each non-null store emission records the store's
 * encoded name and calls loadAddresses. Address requests share one subscription field: once it is
 * set, later loads replay lastResponse instead of calling the server, and only an error clears it.
 * View updates from async callbacks are deferred through runWhenAttached, and onDestroy cancels
 * the address request.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import android.os.Bundle
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.fragments.AddressParentFragment
import com.ellenia.direto.fragments.MyAddressesFragment
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.wrapper.AddressResponse
import com.ellenia.direto.model.wrapper.AddressesResponse
import com.ellenia.direto.repositories.AddressRepository
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.Utils
import com.ellenia.dreamPizzas.R
import icepick.State
import javax.inject.Inject
import rx.Subscriber
import rx.Subscription

class MyAddressesPresenter : SimplePresenter<MyAddressesFragment>() {

    /**
     * Last successful address list; loadAddresses replays it while the subscription is still set,
     * so a repeated call shows it without a new request.
     */
    var lastResponse: AddressesResponse? = null
        private set

    @Inject lateinit var mStoreRepository: StoreRepository
    @Inject lateinit var addressRepository: AddressRepository
    @Inject lateinit var mUserRepository: UserRepository
    /**
     * Stays set after a successful request and is cleared only on error or in onDestroy, which is
     * what decides whether loadAddresses fetches again.
     */
    private var subscription: Subscription? = null
    /**
     * onCreate assigns this from preferences after super.onCreate, so the store lookup uses the
     * preference value.
     */
    @State @JvmField var mStoreId: Long? = null
    /**
     * Sent with the address request; set to "" when the observed store has no encoded name.
     */
    @State @JvmField var mStoreEncodedName = ""
    private var storeLiveData: CachedLiveData<Store>? = null

    /**
     * When non-empty, the address request is made in checkout mode; it is restored in
     * onRestoreState.
     */
    var origin: String? = null

    override fun onCreate(icicle: Bundle?) {
        // Injection runs first because the lateinit repositories are read below, and reading one
        // earlier throws.
        DeliveryApplication.getInstance().appComponent.inject(this)
        super.onCreate(icicle)

        // When the preference is missing, 0L is passed to getStore as is.
        mStoreId = AppPreferences.getInstance().getLong("store_id", 0L)
        storeLiveData = CachedLiveData(mStoreRepository.getStore(mStoreId!!))
        // The presenter is the lifecycle owner, so every later non-null store change also reloads,
        // which replays lastResponse once a request has succeeded.
        storeLiveData!!.observe(this, object : Observer<Store> {
            override fun onChanged(store: Store?) {
                if (store != null) {
                    mStoreEncodedName = store.encodedName ?: ""
                    loadAddresses()
                }
            }
        })
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        // A null bundle makes the `!!` throw, and a missing key gives "".
        origin = savedInstanceState!!.getString(AddressParentFragment.getIgnoreDeliveryAreaKey(), "")
    }

    fun loadAddresses() {
        // Logged-out users only see the not-logged state, and no request is made.
        if (!UserRepository.isLoggedIn()) {
            runWhenAttached {
                view!!.showNotLogged()
            }
        } else {
            runWhenAttached {
                view!!.hideNotLogged()
                view!!.showLoading()
            }
            // A non-null subscription means a request is in flight or has already succeeded. If it
            // is still in flight and there is no lastResponse, nothing more happens here, and
            // loading stays shown until the callbacks run.
            if (subscription == null) {
                runWhenAttached { view!!.showLoading() }

                var mCheckout: String = ""
                // "checkout" is sent only when origin is set; otherwise the empty string is sent.
                if (Utils.isNotEmpty(origin)) {
                    mCheckout = "checkout"
                }

                subscription = DeliveryApplication.getInstance().webservices.viableAddresses(
                    AppPreferences.getInstance().getBrandEncoded(application),
                    mStoreEncodedName,
                    mCheckout,
                    mUserRepository.getAuthToken()
                ).compose(DefaultSchedulers.applySchedulers())
                    .subscribe(object : Subscriber<AddressesResponse>() {
                        override fun onNext(response: AddressesResponse) {
                            // Cached before display so later loads can replay it.
                            lastResponse = response
                            showAddresses(lastResponse!!)
                        }

                        // The subscription is left set here, so further loadAddresses calls reuse
                        // lastResponse instead of refetching.
                        override fun onCompleted() {
                            runWhenAttached { view!!.hideLoading() }
                        }

                        override fun onError(e: Throwable) {
                            // Clearing the subscription lets the next loadAddresses call retry the
                            // request.
                            subscription = null
                            runWhenAttached { view!!.showError(application.getString(R.string.generic_error)) }
                            runWhenAttached { view!!.hideLoading() }
                        }
                    })
            } else if (lastResponse != null) {
                showAddresses(lastResponse!!)
            }
        }
    }

    /**
     * From the welcome screen (should_go_to_address) the server first names the store that delivers
     * to the address, as AddressSecondStepPresenter asks it; the address goes on with that fee.
     */
    fun selectAddress(address: Address) {
        // Missing arguments or a false flag both skip the server and pass the address straight on.
        if (view!!.arguments?.getBoolean(AddressParentFragment.getShouldGoToAddressKey()) != true) {
            view!!.onAddressSelected(address)
            return
        }
        DeliveryApplication.getInstance().webservices.setAddress(AppSettings.default.brand, AppSettings.default.store, null, address.toFormMap("address"))
            .compose(DefaultSchedulers.applySchedulers<AddressResponse>())
            .subscribe(object : OnNextSubscriber<AddressResponse>() {
                override fun onNext(response: AddressResponse) {
                    val wrapper = response.addressWrapper
                    // Needs both a "success" status and a non-null address; otherwise the server's
                    // message is shown, or the generic error when there is no message.
                    if (response.status == "success" && wrapper?.address != null) {
                        // The brand keeps its previous value when the response omits it, while the
                        // store is replaced with whatever was returned.
                        AppSettings.default.brand = wrapper.brandEncodedName ?: AppSettings.default.brand
                        AppSettings.default.store = wrapper.encodedName
                        // Only the delivery fee is taken from the server; the other fields of the
                        // chosen address are kept.
                        runWhenAttached { view!!.onAddressSelected(address.copy(deliveryFee = wrapper.address!!.deliveryFee)) }
                    } else {
                        runWhenAttached { view!!.showError(response.message ?: application.getString(R.string.generic_error)) }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    runWhenAttached { view!!.showError(application.getString(R.string.generic_network_error)) }
                }
            })
    }

    override fun onDestroy() {
        if (subscription != null) {
            subscription!!.unsubscribe()
            subscription = null
        }
        super.onDestroy()
    }

    private fun showAddresses(response: AddressesResponse) {
        runWhenAttached {
            view!!.hideLoading()
            // Null data shows an empty list rather than leaving old items on screen.
            view!!.showAddresses(if (response.data != null) response.data!!.addresses else ArrayList())
        }
    }
}
