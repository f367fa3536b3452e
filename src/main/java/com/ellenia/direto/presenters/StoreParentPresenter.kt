/*
 * Runs the store screen: it picks the current store, keeps the logged-in user and cart in step
 * with it, and drives the fragment's colours, cart badge and dialogs. onCreate injects the
 * repositories, rechecks a stored login token when no user is cached, starts the app version check
 * and watches the product_set copy text. onRestoreState then applies a store, either from a
 * parcelled Store or from every emission of the repository's basic-store LiveData. applyStore sets
 * the store field first, because setupCart and the age check dereference it with !!. UI work is
 * passed to runWhenAttached, which hands over the fragment as view.
 */
package com.ellenia.direto.presenters

import android.app.Activity
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.text.format.DateUtils
import com.cookpad.puree.Puree
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.Webservices
import com.ellenia.direto.fragments.StoreParentFragment
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.model.entity.BasicStoreInterface
import com.ellenia.direto.model.entity.Cart
import com.ellenia.direto.model.entity.Option
import com.ellenia.direto.model.entity.PurchaseHistory
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.entity.User
import com.ellenia.direto.model.entity.wrapper.CartWithItems
import com.ellenia.direto.model.entity.wrapper.ItemWithProperties
import com.ellenia.direto.model.entity.wrapper.PropertyWithOptions
import com.ellenia.direto.model.wrapper.BusinessHoursResponse
import com.ellenia.direto.model.wrapper.CategoriesResponse
import com.ellenia.direto.model.wrapper.GenericResponse
import com.ellenia.direto.model.wrapper.LoginResponse
import com.ellenia.direto.model.wrapper.LoyaltyResponse
import com.ellenia.direto.model.wrapper.StoreResponse
import com.ellenia.direto.repositories.AddressRepository
import com.ellenia.direto.repositories.CartRepository
import com.ellenia.direto.repositories.InvoiceRepository
import com.ellenia.direto.repositories.PurchaseHistoryRepository
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.repositories.TextRepository
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.AppVersionChecker
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.ColorUtil
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.StatusBarColor
import com.ellenia.direto.utils.UpdateAppDialog
import com.ellenia.direto.utils.UpdateAppDialogShower
import com.ellenia.dreamPizzas.R
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import java.util.ArrayList
import java.util.Random
import rx.Subscription
import timber.log.Timber

/**
 * Implements UpdateAppDialogShower so that mAppVersionChecker.checkVersion(this) in onCreate can
 * call back into showUpdateAppDialog.
 */
class StoreParentPresenter : SimplePresenter<StoreParentFragment>(), UpdateAppDialogShower {

    /**
     * Each lateinit field is filled by the inject call at the top of onCreate and must not be read
     * before it.
     */
    lateinit var appPreferences: AppPreferences

    lateinit var addressRepository: AddressRepository

    lateinit var mStoreRepository: StoreRepository

    lateinit var mUserRepository: UserRepository

    lateinit var mTextRepository: TextRepository

    lateinit var mCartRepository: CartRepository

    lateinit var invoiceRepository: InvoiceRepository

    /**
     * Observed with an empty observer in onCreate, so the LiveData stays active for the
     * presenter's lifecycle.
     */
    lateinit var mUserLiveData: LiveData<User>

    lateinit var purchaseHistoryRepository: PurchaseHistoryRepository

    lateinit var mAppVersionChecker: AppVersionChecker

    /**
     * Unsubscribed and set to null in onDestroy, like the private subscriptions below.
     */
    var cartSubscription: Subscription? = null

    /**
     * Null until applyStore runs; hasAgeAlertBeenShown and setupCart's callback use it with !!, so
     * they throw before a store is applied.
     */
    var store: BasicStoreInterface? = null

    private var subscription: Subscription? = null

    private var loginSubscription: Subscription? = null

    private var settingsSubscription: Subscription? = null

    private var textSubscription: Subscription? = null

    private var pushSubscription: Subscription? = null

    private var storeLiveData: LiveData<BasicStore>? = null

    /** The delivery address chosen before the store's home opened, and the store it was chosen for. */
    private var chosenAddress: Address? = null

    /**
     * Encoded id of the store the pending address belongs to; applyStore saves the address only
     * when this matches basicStore.encoded.
     */
    private var chosenAddressStore: String? = null

    private var initialized = false

    /**
     * Hash of the push token the server has confirmed; while it equals the current token's hash,
     * registerPushToken does nothing.
     */
    private var registeredTokenHash = 0

    /**
     * Hash of the token whose registration is in flight; set to 0 once the server answers.
     */
    private var lastTokenHash = 0

    private var categoriesResponse: CategoriesResponse? = null

    private var storeResponse: StoreResponse? = null

    private var businessHoursResponse: BusinessHoursResponse? = null

    private var loyaltyResponse: LoyaltyResponse? = null

    lateinit var webservices: Webservices

    /**
     * Null emissions are ignored, and each non-null BasicStore runs applyStore again, so a store
     * change in the repository repaints colours and re-registers the cart observers.
     */
    private val storeObserver = Observer<BasicStore> {
        it?.let { applyStore(it) }
    }

    /**
     * Keyed by the current store's id, so the age alert is tracked per store.
     */
    private val hasAgeAlertBeenShown: Boolean
        get() = appPreferences.hasAgeAlertBeenShown(store!!.id)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before everything else so that the lateinit repositories exist when the
        // code below reads them.
        DeliveryApplication.getInstance().appComponent.inject(this)

        super.onCreate(savedInstanceState)

        initialized = true

        mUserLiveData.observe(this, Observer<User> { })

        // A null user with a stored auth token means the session must be rechecked against the
        // server; without a token nothing is sent.
        CachedLiveData(mUserRepository.getUser()).observe(this, Observer<User?> { user ->
            if (user == null) {
                // find out whether token is valid
                if (!UserRepository.isLoggedIn()) return@Observer
                val query = webservices.retrieveUser(appPreferences.getBrandEncoded(app), appPreferences.getStoreEncoded(app), mUserRepository.getAuthToken())
                        .compose(DefaultSchedulers.applySchedulers())
                query.subscribe(object : OnNextSubscriber<Any>() {
                    override fun onNext(o: Any) {
                        // The result is cast to LoginResponse, so any other emission type throws a
                        // ClassCastException here.
                        val loginResponse = o as LoginResponse
                        // Success needs status "success" plus a non-null user and token; any other
                        // answer falls through to logout below.
                        if (loginResponse.status() == "success" && loginResponse.data()?.user() != null && loginResponse.data()?.token() != null) {
                            val loggedUser = loginResponse.data()!!.user()!!
                            val token = loginResponse.data()!!.token()!!.token()!!
                            mUserRepository.login(loggedUser, token, null)
                            runWhenAttached { }
                            return
                        }
                        mUserRepository.logout()
                    }

                    override fun onError(e: Throwable) {
                        // A network error also logs the user out, but only once a view is
                        // attached.
                        runWhenAttached { mUserRepository.logout() }
                    }
                })
            }
        })

        mAppVersionChecker.checkVersion(this)

        // subscribe for changes on copywriting
        mTextRepository.getText("product_set").observe(this, Observer<String?> { value ->
            runWhenAttached { view ->
                view.productSetText = value ?: ""
                view.navigationItems["menu"]?.let {
                    it.item?.setTitle(view.menuTitle)
                }
                view.bottomNavigation?.refresh()
            }
        })
    }

    override fun showUpdateAppDialog() {
        runWhenAttached { storeFragment ->
            if (storeFragment.isAdded) {
                // The isAdded check keeps activity!! from being reached while the fragment is
                // detached.
                UpdateAppDialog().show(storeFragment.activity!!)
            }
        }
    }

    /**
     * Example: the token hashes to h and both hashes are 0. The first call subscribes to the topic
     * "store-<id>", sets lastTokenHash to h and sends the request. A repeat call while that
     * request is live sees lastTokenHash == h with an active subscription and skips. After
     * success, registeredTokenHash becomes h and later calls skip at the outer check. If the
     * subscription ended without success, the next call retries.
     */
    private fun registerPushToken(storeId: Long) {
        val newToken = FirebaseInstanceId.getInstance().token
        if (newToken != null && newToken.isNotEmpty()) {
            // A fresh token is persisted, so a later null from FirebaseInstanceId falls back to
            // the stored one.
            appPreferences.putString("pushToken", newToken)
        }
        val pushToken = appPreferences.getString("pushToken", "") ?: ""
        // we'll use this token hash to check wether we should perform this action
        val newTokenHash = pushToken.hashCode()
        // A store id of 0 means no real store, so nothing is registered.
        if (storeId != 0L && !pushToken.isEmpty()) {
            if (registeredTokenHash != newTokenHash) {
                if (lastTokenHash != newTokenHash || pushSubscription == null || pushSubscription!!.isUnsubscribed) {
                    FirebaseMessaging.getInstance().subscribeToTopic("store-$storeId")
                    lastTokenHash = newTokenHash
                    pushSubscription = DeliveryApplication.getInstance().registerPushToken(pushToken, object : OnNextSubscriber<GenericResponse>() {
                        override fun onNext(o: GenericResponse) {
                            this@StoreParentPresenter.registeredTokenHash = lastTokenHash
                            lastTokenHash = 0
                            Timber.d("New push token '%s' registered for storeId %d", pushToken, storeId)
                        }
                    })
                }
            }
        }
    }

    /**
     * Copies a past order into the current store's cart. The id comes from the store_id preference
     * and defaults to 0 when no store has been applied.
     */
    fun repeatLastOrder(history: PurchaseHistory) {
        val storeId = appPreferences.getLong("store_id", 0L)

        // The cart is emptied first, and copying starts only in clearCart's callback, so old items
        // are not mixed with the repeated ones.
        mCartRepository.clearCart(storeId) {
            var copied = false
            CachedLiveData(mCartRepository.getCartWithItems(storeId)).observe(this, Observer { cartWithItems ->
                // Once: every item added changes the cart, which comes back here.
                if (copied) return@Observer
                copied = true
                // copy previous items to the new cart
                history.items?.forEach { item ->
                    val newItem = item.copy(uid = Random().nextLong(), cartId = cartWithItems?.cart?.id)
                    val updatedPropList = ArrayList<PropertyWithOptions>()
                    for (property in item.properties) {
                        val newProperty = property.copy(uid = Random().nextLong(), itemsId = newItem.uid)
                        val updatedOptionsList = ArrayList<Option>()
                        property.options?.forEach { option ->
                            updatedOptionsList.add(option.copy(uid = Random().nextLong(), propertiesId = newProperty.uid))
                        }
                        updatedPropList.add(PropertyWithOptions(newProperty, updatedOptionsList))
                    }
                    val itemWithProperties = ItemWithProperties(newItem, updatedPropList)
                    // Throws if the cart LiveData delivered null.
                    mCartRepository.addItem(cartWithItems!!, itemWithProperties)
                }

                // mark the cart as the repetition of this order
                mCartRepository.setRepeatingOrderId(storeId, history.id ?: 0L)
            })
        }

        // Called right after clearCart is requested, not from its callback, so the view may be
        // told before the items are copied.
        runWhenAttached { view -> view.onLastOrderRepeated() }
    }

    private fun setupCart(basicStore: BasicStoreInterface) {
        mCartRepository.ensureCartExists(basicStore.id) {
            // Uses the store field rather than the basicStore parameter; applyStore has already
            // set it to the same store.
            observeCart(store!!)
            mCartRepository.getCartWithItems(basicStore.id).observe(this@StoreParentPresenter, Observer<CartWithItems?> { })
        }
    }

    /**
     * Example: items with amounts 2, 3 and null give a badge of 5, since a null amount counts as 0
     * and a null item list gives 0.
     */
    fun observeCart(basicStore: BasicStoreInterface) {
        CachedLiveData(mCartRepository.getCartWithItems(basicStore.id)).observe(this@StoreParentPresenter, Observer<CartWithItems?> { cartWithItems ->
            runWhenAttached { view ->
                var n = 0
                if (cartWithItems?.items != null) {
                    for (wrapper in cartWithItems.items!!) {
                        n += wrapper.item?.amount ?: 0
                    }
                }
                view.mNumberOfItemsInCart = n
                view.refreshCartBadge()
            }
        })
    }

    /**
     * The picked address is held until a store with the same encoded id is applied.
     */
    override fun onRestoreState(state: Bundle?) {
        // The address picker sends the chosen address along (IntentsFactory.createStoreIntent); it is
        // saved for its store once that store is applied.
        chosenAddress = state?.getParcelable("address")
        chosenAddressStore = state?.getString("store_encoded")

        // A parcelled Store takes priority and skips repository observation entirely; any other
        // Parcelable under "store" fails the cast.
        if (state?.getParcelable<Parcelable>("store") != null) {
            val legacyStore = state.getParcelable<Parcelable>("store") as Store
            applyStore(legacyStore)
            return
        }

        storeLiveData = mStoreRepository.getBasicStores()
        storeLiveData?.observe(this, storeObserver)
    }

    private fun applyStore(basicStore: BasicStoreInterface) {
        // Color.parseColor throws IllegalArgumentException if the store colour string cannot be
        // parsed.
        AppSettings.default.color = Color.parseColor(basicStore.color)

        store = basicStore

        // store_id written here is what repeatLastOrder reads later.
        appPreferences.putLong("store_id", basicStore.id)
        appPreferences.putString("store_encoded", basicStore.encoded)

        registerPushToken(basicStore.id)

        val address = chosenAddress
        if (address != null && basicStore.encoded == chosenAddressStore) {
            // Cleared before saving, so later re-applies of the same store do not save it twice;
            // an address for another store is kept.
            chosenAddress = null
            addressRepository.saveAddress(address, basicStore.id)
        }

        // An expired cart is cleared before setupCart makes sure a cart exists.
        checkCartExpiry(basicStore.id)

        runWhenAttached { view ->
            val accentColor = Color.parseColor(basicStore.color)

            // The bottom navigation gets the colour adjusted for contrast against white, while the
            // status bar gets the raw store colour.
            view.bottomNavigation?.setAccentColor(ColorUtil.adjustForContrast(accentColor, ContextCompat.getColor(view.activity!!, R.color.white)))

            StatusBarColor.setColor(view.requireActivity() as Activity, accentColor, true)
        }

        setupCart(basicStore)

        // Evaluated after store is set, so the getter's store!! is safe; a null ageRestricted
        // counts as false.
        if (!hasAgeAlertBeenShown && basicStore.ageRestricted == true) {
            runWhenAttached { view -> view.showAgeAlert() }
        }
    }

    private fun checkCartExpiry(storeId: Long) {
        // check if there isn't an old cart and expire it if necessary
        CachedLiveData(mCartRepository.getCart(storeId)).observe(this, Observer<Cart?> { cart ->
            cart?.let {
                // Example: a cart last updated 11 hours ago is past the 36,000,000 ms limit and is
                // cleared. A null updatedAt counts as 0, so such a cart is always cleared.
                if (System.currentTimeMillis() - (it.updatedAt ?: 0L) > 10 * DateUtils.HOUR_IN_MILLIS) {
                    mCartRepository.clearCart(storeId, null)
                }
            }
        })
    }

    /**
     * Each stored subscription is unsubscribed and set to null, and the cached responses are
     * dropped before super.onDestroy runs last.
     */
    override fun onDestroy() {
        if (loginSubscription != null) {
            loginSubscription!!.unsubscribe()
            loginSubscription = null
        }

        if (cartSubscription != null) {
            cartSubscription!!.unsubscribe()
            cartSubscription = null
        }

        if (settingsSubscription != null) {
            settingsSubscription!!.unsubscribe()
            settingsSubscription = null
        }

        if (textSubscription != null) {
            textSubscription!!.unsubscribe()
            textSubscription = null
        }

        if (subscription != null) {
            subscription!!.unsubscribe()
            subscription = null
        }

        categoriesResponse = null

        storeResponse = null

        businessHoursResponse = null

        loyaltyResponse = null

        // Puree.flush() throws NotInitializedException when Puree was never set up; it is caught so
        // super.onDestroy still runs.
        try {
            Puree.flush()
        } catch (nie: Puree.NotInitializedException) {
            // Puree may not have been initialized
        }
        super.onDestroy()
    }
}
