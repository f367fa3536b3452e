/*
 * Drives a store screen: it finds the store from the screen's arguments, loads its details,
 * categories, business hours, notifications and last order, and tells the attached fragment what
 * to show. A store from any source goes through initStore. The server's store answer is cached in
 * storeResponse, its id is kept in the "store_id" preference, and the record is saved to the
 * repository before the view is refreshed. Business hours feed calculateStoreTime, which pushes
 * the open or closed result into storeOpenSubject, and menu item clicks wait on that subject
 * before opening an item. Categories are fetched once per presenter, armed by onCreate.
 */
package com.ellenia.direto.presenters

import android.os.Bundle
import android.os.Parcelable
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.Webservices
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.extensions.tracker
import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.direto.model.BusinessHour
import com.ellenia.direto.model.BusinessHourShift
import com.ellenia.direto.model.NotificationsResponse
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.CustomPagesList
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.wrapper.CategoriesResponse
import com.ellenia.direto.model.wrapper.StoreResponse
import com.ellenia.direto.repositories.AddressRepository
import com.ellenia.direto.repositories.BusinessHourRepository
import com.ellenia.direto.repositories.CartRepository
import com.ellenia.direto.repositories.PurchaseHistoryRepository
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.DateHelper
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.Utils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import rx.Subscription
import rx.subjects.BehaviorSubject
import timber.log.Timber

class StorePresenter : SimplePresenter<StoreFragment>() {

    @Inject lateinit var mAddressRepository: AddressRepository
    @Inject lateinit var mBusinessHourRepository: BusinessHourRepository
    @Inject lateinit var mStoreRepository: StoreRepository
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var cartRepository: CartRepository
    @Inject lateinit var mPurchaseHistoryRepository: PurchaseHistoryRepository
    @Inject lateinit var webservices: Webservices
    @Inject lateinit var appPreferences: AppPreferences

    /**
     * Set in onCreate and cleared by the first requestCategoriesOnFirstLoad call, so later store
     * updates do not fetch categories again.
     */
    var initialLoadPending: Boolean = false

    var store: Store? = null
    internal var businessHours: List<BusinessHour>? = null

    private var categoriesSubscription: Subscription? = null
    internal var categoriesResponse: CategoriesResponse? = null
    /**
     * Last successful store answer; loadByEncodedName replays it before refetching, and
     * calculateStoreTime reads the forced open flags from it before falling back to the stored
     * record.
     */
    private var storeResponse: StoreResponse? = null
    private var storeSubscription: Subscription? = null
    /**
     * True when the screen was opened with only an encoded name and no Store object;
     * onGotStoreResponse then runs initStore with the server's store.
     */
    private var encodedStoreRequested: Boolean = false
    /**
     * Only clearStoreLoading changes it here; while it is true, loadByEncodedName and
     * requestCategories neither replay a cached answer nor show the loading state.
     */
    var storeLoading: Boolean = false
    /**
     * Holds the latest open state; as a BehaviorSubject it hands that value to each new subscriber
     * at once, so onMenuItemClick waits only until the first calculation has emitted.
     */
    private val storeOpenSubject = BehaviorSubject.create<Boolean>()

    /**
     * Throws while store is still null.
     */
    val isStoreAvailable: Boolean get() = store!!.canOrder == 1

    override fun onCreate(savedState: Bundle?) {
        val app = DeliveryApplication.getInstance()
        // The repositories are lateinit, so this must run before any method that touches them.
        app.getAppComponent().inject(this)

        super.onCreate(savedState)

        initialLoadPending = true
    }

    private fun requestCategoriesOnFirstLoad(store: Store?) {
        if (initialLoadPending) {
            initialLoadPending = false
            requestCategories(store)
        }
    }

    fun loadByEncodedName(storeName: String) {

        if (storeName.isEmpty()) {
            Timber.e(Throwable(), "You should not request a store without store encoded_name")
            return
        }

        // A missing or finished subscription allows a new request; while one is still in flight
        // the whole call is ignored, including the cached replay below.
        if (storeSubscription?.isUnsubscribed != false) {

            if (!storeLoading) {
                // With a cached answer the view is refreshed from it right away while the new
                // request runs; without one a loading state is shown.
                val response = storeResponse
                if (response != null) {
                    onGotStoreResponse(storeName, response)
                } else {
                    runWhenAttached { fragment -> fragment.showLoading() }
                }
            }

            val app = DeliveryApplication.getInstance()
            val provider = app.getWebservices()
            // The brand comes from AppSettings.default, which updateStoreSettings overwrites from
            // each successful answer.
            val default = AppSettings.default
            val storeInfoObservable = provider
                    .storeInfo(default.brand, storeName)
                    .compose(DefaultSchedulers.applySchedulers())

            storeSubscription = storeInfoObservable.subscribe(object : OnNextSubscriber<StoreResponse>() {

                override fun onNext(storeResponse: StoreResponse) {
                    onGotStoreResponse(storeName, storeResponse)
                }
            })
        }
    }

    private fun setupStoreBasicInfo(store: Store) {

        runWhenAttached { fragment -> fragment.showStoreInfo(store) }

        // A store without custom pages is treated as an empty list, so the About button still gets
        // a definite hidden state.
        val pages = store.customPages ?: CustomPagesList()
        var atLeastOneCustomPage = false

        // The About button appears when any custom page has type "about" and a positive id; for
        // example pages of type "faq" with id 3 and "about" with id 0 leave it hidden.
        for (customPage in pages) {
            if ("about" == customPage.type && customPage.id!! > 0) {
                atLeastOneCustomPage = true
                break
            }
        }

        if (atLeastOneCustomPage) {
            runWhenAttached { fragment -> fragment.showAboutButton() }
        } else {
            runWhenAttached { fragment -> fragment.hideAboutButton() }
        }

        // Account actions need a logged-in user and at least one of accountSettings or
        // accountOptions on the store.
        if (UserRepository.isLoggedIn() && (store.accountSettings != null || store.accountOptions != null)) {
            runWhenAttached { fragment -> fragment.showAccountActions() }
        } else {
            runWhenAttached { fragment -> fragment.hideAccountActions() }
        }
    }

    override fun initializeBundle(bundle: Bundle?) {
        // Arguments are tried in order: a parcelled Store, then an encoded name, then a nonzero
        // stored-store id, and finally whatever store the repository's getStores emits.
        if (bundle?.getParcelable<Parcelable>("store") != null) {
            val store = bundle.getParcelable<Parcelable>("store") as Store
            initStore(store)
            // A parcelled store is shown at once and then refreshed from the server by its encoded
            // name; an empty name only logs an error.
            loadByEncodedName(store.encodedName ?: "")
        } else if (bundle?.getString("store_encoded") != null) {
            loadByEncodedName(bundle.getString("store_encoded"))
            encodedStoreRequested = true
        } else if (bundle != null && bundle.getLong("active_store") != 0L) {
            // When the id is not in the repository, "fb_store_encoded" serves as fallback and the
            // store then comes from the network only.
            mStoreRepository.fetchStore(bundle.getLong("active_store")) { store ->
                if (store == null) {
                    val storeEncoded = bundle.getString("fb_store_encoded", "")
                    if (storeEncoded.isEmpty()) {
                        Timber.w("No store found and no fallback")
                    } else {
                        encodedStoreRequested = true
                        loadByEncodedName(storeEncoded)
                    }
                } else {
                    initStore(store)
                    loadByEncodedName(store.encodedName ?: "")
                }
            }
        } else {
            Timber.w("", Throwable())
            // Each non-null store emitted goes through initStore again.
            mStoreRepository.getStores().observe(this, android.arch.lifecycle.Observer { store ->
                if (store != null) {
                    initStore(store)
                    loadByEncodedName(store.encodedName ?: "")
                }
            })
        }
    }

    /**
     * Order matters: onStoreReceived sets this.store, which requestBusinessHours dereferences.
     */
    private fun initStore(store: Store) {
        onStoreReceived(store)
        setupLastOrder(store)
        observeStoreChanges(store)
    }

    /**
     * Keeps the header and open state current whenever the stored record changes, as after
     * updateStoreModel saves the server's copy; the status is recomputed only when businessHours
     * is set.
     */
    private fun observeStoreChanges(store: Store) {
        mStoreRepository.getStore(store.id).observe(this, android.arch.lifecycle.Observer { storeLocal ->
            if (storeLocal != null) {
                setupStoreBasicInfo(storeLocal)
                businessHours?.let {
                    calculateStoreTime(it, storeLocal)
                }
            }
        })
    }

    private fun onStoreReceived(store: Store) {
        this.store = store
        setupStoreBasicInfo(store)
        requestCategoriesOnFirstLoad(store)
        requestBusinessHours()
        requestNotifications()
    }

    private fun requestNotifications() {
        val observable = webservices.notifications(appPreferences.getBrandEncoded(application), appPreferences.getStoreEncoded(application))
                .compose(DefaultSchedulers.applySchedulers())
        observable.subscribe(object : OnNextSubscriber<NotificationsResponse>() {
            override fun onNext(notificationsResponse: NotificationsResponse) {
                // Only notifications whose read is exactly false count; a null read or missing
                // data means no badge, and nothing here hides a badge once shown.
                val hasUnreadNotifications = notificationsResponse.data?.notifications?.any { it.read == false } ?: false
                if (hasUnreadNotifications) {
                    runWhenAttached { view -> view.showNotificationBadge() }
                }
            }
        })
    }

    private fun requestBusinessHours() {
        // Runs after this.store is assigned in onStoreReceived, which the non-null assertion
        // relies on.
        mBusinessHourRepository.getBusinessHours(store!!.encodedName ?: "").observe(this, RequestBusinessHoursObserver(this))
    }

    fun onSearchButtonClicked() {
        // Search is offered only after a categories answer with data has been kept, which
        // onGotCategoriesResponse does only while a fragment is attached.
        val categoriesList = categoriesResponse?.data()
        if (categoriesList != null) {
            val categories = categoriesResponse!!.data()!!.categories
            runWhenAttached { view -> view.showSearch(categories) }
        } else {
            runWhenAttached { view -> view.showSearchUnavailable() }
        }
    }

    private fun requestCategories(store: Store?) {
        // Only a subscription that exists and is still active blocks a new fetch.
        if (categoriesSubscription?.isUnsubscribed == false) {
            return
        }

        if (!storeLoading) {
            val categoriesResponse = categoriesResponse
            if (categoriesResponse != null) {
                onGotCategoriesResponse(categoriesResponse)
            } else {
                runWhenAttached { fragment -> fragment.showLoading() }
            }
        }

        val app = DeliveryApplication.getInstance()
        val provider = app.getWebservices()
        // The brand is read from AppPreferences here, while loadByEncodedName takes it from
        // AppSettings.default.
        val brandEncoded = AppPreferences.getInstance().getBrandEncoded(application)
        val storeRequestObservable = provider
                .categories(brandEncoded, store!!.encodedName)
                .compose(DefaultSchedulers.applySchedulers())

        categoriesSubscription = storeRequestObservable.subscribe(object : OnNextSubscriber<CategoriesResponse>() {

            override fun onNext(categoriesResponse: CategoriesResponse) {
                onGotCategoriesResponse(categoriesResponse)
            }
        })
    }

    internal fun onGotCategoriesResponse(categoriesResponse: CategoriesResponse) {
        // The answer is kept only when its data is non-null and a fragment is attached;
        // categoriesLoaded then tells the fragment the menu adapter holds the list.
        runWhenAttached { fragment ->
            val list = categoriesResponse.data()
            if (list != null) {
                this.categoriesResponse = categoriesResponse
                fragment.menuAdapter!!.setCategories(list)
                fragment.categoriesLoaded.onNext(true)
            }
        }
    }

    /** Opening hours arrived: the store's open, closed or opens-at status is worked out again. */
    fun setBusinessHours(hours: List<BusinessHour>?) {
        // Hours arriving before any store is set are dropped.
        store?.let { calculateStoreTime(hours, it) }
    }

    fun clearStoreLoading() {
        storeLoading = false
    }

    internal fun runWhenAttachedStore(action: () -> Unit) {
        // Looks up the record for the "store_id" preference (0 when unset), replaces this.store
        // with it and runs the action only once the repository emits a non-null record.
        val storeId = AppPreferences.getInstance().getPreference("store_id", 0L)
        CachedLiveData(mStoreRepository.getStore(storeId!!)).observe(this, android.arch.lifecycle.Observer { store ->
            if (store != null) {
                this.store = store
                action()
            }
        })
    }

    private fun setupLastOrder(store: Store?) {
        mPurchaseHistoryRepository.getPurchaseHistory(store!!.id).observe(this, android.arch.lifecycle.Observer { purchases ->
            runWhenAttached { view -> view.showLastOrder(purchases) }
        })
    }

    private fun onGotStoreResponse(storeName: String, storeResponse: StoreResponse) {

        // Any status other than "success", or a missing data payload, shows the store error with
        // the requested name.
        if ("success" == storeResponse.status() && storeResponse.data() != null) {

            this.storeResponse = storeResponse

            val activeStoreId = storeResponse.data()!!.id

            // Stored before the repository save so that runWhenAttachedStore, getAddress and
            // saveAddress look up this store's id.
            AppPreferences.getInstance().setPreference("store_id", activeStoreId)

            updateStoreSettings(storeResponse)

            // A store known only by encoded name gets initStore here with the server copy, since
            // no local Store existed when the screen opened.
            if (encodedStoreRequested) {
                initStore(storeResponse.data()!!)
            }

            // The saved copy returned by the repository replaces this.store before the view is
            // refreshed and first-load categories and last order are requested.
            updateStoreModel(storeResponse.data()) {
                setupStoreBasicInfo(store!!)
                requestCategoriesOnFirstLoad(store)
                setupLastOrder(store)
            }
        } else {
            runWhenAttached { fragment -> fragment.showStoreError(storeName) }
        }
    }

    private fun updateStoreModel(store: Store?, action: () -> Unit) {
        mStoreRepository.saveStore(store!!) { updatedStore ->
            this.store = updatedStore
            action()
        }
    }

    private fun updateStoreSettings(storeResponse: StoreResponse) {
        // Nothing is saved when no view is attached, or when the view is not added.
        if (view != null) {
            if (view?.isAdded == false) {
                return
            }
            val brand = storeResponse.data()!!.brand
            if (brand != null) {
                val brandName = brand.encodedName
                if (brandName != null) {
                    val appSettings = AppSettings.default
                    appSettings.brand = brandName
                }
            }
            // An empty or missing encoded name leaves the current store setting unchanged.
            if ((storeResponse.data()?.encodedName ?: "").isNotEmpty()) {
                val appSettings = AppSettings.default
                appSettings.store = storeResponse.data()?.encodedName
            }
        }
    }

    fun emitStoreAvailability(subscriber: OnNextSubscriber<Boolean>) {
        // A null canOrder is taken as 0, so only exactly 1 reports the store as available; the
        // subscriber gets one value and then completes.
        val storeAvailable = Utils.coalesce(store!!.canOrder, 0) == 1
        subscriber.onNext(storeAvailable)
        subscriber.onCompleted()
    }

    fun hasAddress(subscriber: OnNextSubscriber<Boolean>) {
        getAddress(object : OnNextSubscriber<Address>() {
            override fun onNext(address: Address?) {
                // A null address maps to false and any address to true.
                if (address == null) {
                    subscriber.onNext(false)
                } else {
                    subscriber.onNext(true)
                }
            }
        })
    }

    fun getAddress(subscriber: OnNextSubscriber<Address>) {
        // Looks up by the "store_id" preference written in onGotStoreResponse, which is 0 before
        // any store answer.
        val storeId = AppPreferences.getInstance().getPreference("store_id", 0L)
        CachedLiveData(mAddressRepository.getAddress(storeId!!))
                .observe(this, android.arch.lifecycle.Observer { address -> subscriber.onNext(address) })
    }

    fun saveAddress(address: Address) {
        // Saving waits for the stored store, so the address is tied to the id of the record
        // runWhenAttachedStore just loaded.
        runWhenAttachedStore {
            mAddressRepository.saveAddress(address, store!!.id, null)
        }
    }

    fun onMenuItemClick(item: Item) {
        tracker().trackEvent("menu", "view_item")
        // An item with no picture that is not ACTIVE does nothing, one with a picture only shows a
        // preview, and an ACTIVE item waits for the open state; for example an ACTIVE item at a
        // closed store shows the closed message.
        val menuHasPicture = !item.picture.isNullOrEmpty()
        if (!menuHasPicture && item.status != "ACTIVE") {
            return
        }

        if (menuHasPicture && item.status != "ACTIVE") {
            runWhenAttached { fragment -> fragment.showMenuItemPreview(item) }
        } else {
            storeOpenSubject.take(1).subscribe(object : OnNextSubscriber<Boolean>() {
                override fun onNext(storeOpen: Boolean) {
                    if (storeOpen) {
                        proceedSelectMenuItem(item)
                    } else {
                        runWhenAttached { fragment -> fragment.showStoreClosedMessage() }
                    }
                }
            })
        }
    }

    private fun calculateStoreTime(businessHours: List<BusinessHour>?, store: Store?) {
        // The forced flags are not kept in the database: the server's last answer decides them.
        val flags = storeResponse?.data() ?: store
        // Becomes 1 when a closed day with an active shift settled the status in the loop, which
        // skips the fallback below.
        var decidedByForcedStatus = 0
        // Earliest shift of today that has not started yet
        var lowerShift: BusinessHourShift? = null

        for (hours in businessHours!!) {
            // A closed entry with an active shift is settled by the forced flags alone: an active
            // store with a nonzero forceStatus or forceOpen shows open, anything else closed. Each
            // matching entry emits again, so the last one decides.
            if (hours.isClosed() == true) {
                val shift = hours.shifts.firstOrNull { it.isActive == true }

                if (shift != null) {
                    if (flags!!.active == 1 &&
                            ((flags.forceStatus != null && flags.forceStatus != 0) || flags.settings.forceOpen == 1)) {
                        storeOpenSubject.onNext(true)
                        runWhenAttachedStore {
                            runWhenAttached { fragment -> fragment.showStoreOpen(store, shift, businessHours) }
                        }
                    } else {
                        storeOpenSubject.onNext(false)
                        runWhenAttachedStore {
                            runWhenAttached { fragment -> fragment.showStoreClosed(store, businessHours) }
                        }
                    }
                    decidedByForcedStatus = 1
                }
            }

            val calendar = Calendar.getInstance()
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

            val currentMillis = System.currentTimeMillis()
            val currentCalendar = Calendar.getInstance()
            currentCalendar.setTimeInMillis(currentMillis)
            // The zero-padded "HH:mm:ss" form makes the string comparisons below order times
            // correctly.
            val formatter = SimpleDateFormat("HH:mm:ss", Locale.US)
            val currentTime = formatter.format(currentCalendar.time)

            // Only today's entry, matched by weekday name, can set lowerShift.
            if (DateHelper.getWeekdayName(dayOfWeek) == hours.weekDay) {
                for (shift in hours.shifts) {

                    val shiftStart = shift.startTime ?: ""

                    // At "14:30:00" with shifts starting "11:00:00", "18:00:00" and "19:30:00",
                    // the last two are ahead and lowerShift ends as "18:00:00"; a shift without a
                    // start time counts as "" and is never ahead.
                    if (currentTime < shiftStart) {
                        if (lowerShift == null || (shift.startTime ?: "") < (lowerShift.startTime ?: "")) {
                            lowerShift = shift
                        }
                    }
                }
            }
        }

        // When nothing was forced in the loop, forceOpen on an active store is the one case
        // reported as open; otherwise the next shift today gives "opens at", and with none left
        // the store shows closed.
        if (decidedByForcedStatus == 0) {
            if (flags!!.active == 1 && flags.settings.forceOpen == 1) {
                storeOpenSubject.onNext(true)
                // The shift running now, as the server marks it.
                val openShift = businessHours.flatMap { it.shifts }.firstOrNull { it.isOpen == true }
                // The fragment is updated only after runWhenAttachedStore has loaded the stored
                // store, though it receives the store passed to this method.
                runWhenAttachedStore {
                    runWhenAttached { fragment -> fragment.showStoreOpen(store, openShift, businessHours) }
                }
            } else if (lowerShift != null) {
                storeOpenSubject.onNext(false)
                runWhenAttachedStore {
                    runWhenAttached { fragment -> fragment.showStoreOpensAt(store, lowerShift, businessHours) }
                }
            } else {
                storeOpenSubject.onNext(false)
                runWhenAttachedStore {
                    runWhenAttached { fragment -> fragment.showStoreClosed(store, businessHours) }
                }
            }
        }
    }

    internal fun startDeliveryMethodChooserAfterItemSelected(item: Item) {
        tracker().trackEvent("address", "view")
        // Availability is emitted synchronously, so the chooser opens right away with the current
        // canOrder state.
        emitStoreAvailability(object : OnNextSubscriber<Boolean>() {
            override fun onNext(storeAvailable: Boolean) {
                runWhenAttached { fragment -> fragment.showDeliveryMethodChooser(item, storeAvailable) }
            }
        })
    }

    private fun proceedSelectMenuItem(item: Item) {
        runWhenAttached { fragment -> fragment.showMenuItem(item) }
        // After the item is shown, the delivery method chooser follows only when no address is
        // stored for the store.
        hasAddress(object : OnNextSubscriber<Boolean>() {
            override fun onNext(hasAddress: Boolean) {
                if (!hasAddress) {
                    startDeliveryMethodChooserAfterItemSelected(item)
                }
            }
        })
    }

    /**
     * Static wrappers let callers reach the private onGotStoreResponse and proceedSelectMenuItem;
     * a null store response is ignored.
     */
    companion object {
        @JvmStatic
        fun onGotStoreResponseFor(presenter: StorePresenter, storeName: String, storeResponse: StoreResponse?) {
            if (storeResponse != null) presenter.onGotStoreResponse(storeName, storeResponse)
        }

        @JvmStatic
        fun proceedSelectMenuItem(presenter: StorePresenter, item: Item) {
            presenter.proceedSelectMenuItem(item)
        }
    }
}
