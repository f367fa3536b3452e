/*
 * Drives the order review screen: it loads the store, then the cart, delivery address, invoice
 * setting and business hours for that store, and pushes each change to the fragment through
 * runWhenAttached. The store LiveData is the root. Each store emission starts the cart and address
 * observers keyed by the store's id, and the cart observer then refreshes the voucher, loyalty and
 * member-get-member offers, the schedule card, the totals and the upsell items. Shared state lives
 * in the store, cartWithItems and address fields and in two BehaviorSubjects, so
 * whenStoreIsLoaded, whenCartIsLoaded and whenAddressIsLoaded can hold a step back until the model
 * it needs has arrived. Before payment the store must be open or the order scheduled, and a
 * delivery address is sent to the server again so its fee is current.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.Webservices
import com.ellenia.direto.extensions.toArrayListCopy
import com.ellenia.direto.extensions.toCurrency
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.interfaces.presenters.ReviewOrderPresenterInterface
import com.ellenia.direto.model.BusinessHour
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Invoice
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.entity.User
import com.ellenia.direto.model.entity.Voucher
import com.ellenia.direto.model.entity.wrapper.CartWithItems
import com.ellenia.direto.model.wrapper.UserHasMemberGetMemberResponse
import com.ellenia.direto.model.wrapper.UserLoyaltyResponse
import com.ellenia.direto.model.wrapper.VoucherCodeResponse
import com.ellenia.direto.repositories.AddressRepository
import com.ellenia.direto.repositories.BusinessHourRepository
import com.ellenia.direto.repositories.CartRepository
import com.ellenia.direto.repositories.InvoiceRepository
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.repositories.UpsellItemRepository
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.CartUtil
import com.ellenia.direto.utils.DateHelper
import com.ellenia.direto.utils.TextHelper
import com.ellenia.direto.utils.Utils
import com.ellenia.direto.utils.ValidationUtil
import com.ellenia.dreamPizzas.R
import icepick.State
import javax.inject.Inject
import rx.Subscriber
import rx.Subscription
import rx.subjects.BehaviorSubject

class ReviewOrderPresenter : SimplePresenter<ReviewOrderFragment>(), ReviewOrderPresenterInterface {

    @Inject
    lateinit var mStoreRepository: StoreRepository

    @Inject
    lateinit var mUserRepository: UserRepository

    @Inject
    lateinit var mAddressRepository: AddressRepository

    /**
     * Assigned in onCreate and never replaced; whenStoreIsLoaded attaches one-shot observers to
     * this same instance.
     */
    lateinit var mStoreLiveData: LiveData<Store>

    @Inject
    lateinit var mCartRepository: CartRepository

    @Inject
    lateinit var mInvoiceRepository: InvoiceRepository

    @Inject
    lateinit var mBusinessHourRepository: BusinessHourRepository

    @Inject
    lateinit var mUpsellItemRepository: UpsellItemRepository

    @Inject
    lateinit var webservices: Webservices

    @Inject
    lateinit var appPreferences: AppPreferences

    internal var cartSubscription: Subscription? = null

    /**
     * Latest cart from setupCartObserver; discountText, hasSchedule and setupScheduleOption
     * dereference it with !!, so they must only run after a cart has arrived.
     */
    internal var cartWithItems: CartWithItems? = null
    internal var invoice: Invoice? = null
    /**
     * Upsell suggestions cached after the first successful request; later cart changes filter this
     * list instead of asking the repository again.
     */
    private var lastItems: List<Item>? = null

    /**
     * Kept through state saving so hasBusinessHourOpen still has data after the presenter is
     * recreated; a null value reads as no open hours.
     */
    @State
    var mBusinessHour: ArrayList<BusinessHour>? = null

    internal var voucherSubscription: Subscription? = null
    private var loyaltySubscription: Subscription? = null
    private var addressSubscription: Subscription? = null
    private var memberGetMemberSubscription: Subscription? = null
    /**
     * Last member-get-member answer, stored even when it belongs to another cart;
     * onApplyMemberGetMember reads it with !! and loadMemberGetMember replays it while a request
     * is still running.
     */
    private var memberGetMemberResponse: UserHasMemberGetMemberResponse? = null
    internal var paymentPending: Boolean = false
    /**
     * Cached from the last onCalculateTotal run; it is 0.0 until a cart has been totalled.
     */
    internal var totalWithDiscount = 0.0

    /**
     * Set by the store observer and by whenStoreIsLoaded; many methods use store!! and assume one
     * of these has run.
     */
    internal var store: Store? = null
    internal var address: Address? = null
    internal var user: User? = null

    /**
     * Replays the newest cart to late subscribers, so whenCartIsLoaded runs at once once any cart
     * with a non-null cart field has been seen.
     */
    internal var cartSubject = BehaviorSubject.create<CartWithItems>()
    /**
     * Replays the newest address; whenAddressIsLoaded waits on it, so nothing gated on it runs
     * until the address observer has emitted a non-null address.
     */
    internal val addressSubject = BehaviorSubject.create<Address>()

    override fun onCreate(bundle: Bundle?) {
        // Injection comes before everything else so the lateinit repositories are set before
        // getStores is read below.
        DeliveryApplication.getInstance().appComponent.inject(this)
        super.onCreate(bundle)

        mStoreLiveData = mStoreRepository.getStores()

        runWhenAttached<ReviewOrderFragment> { showLoading() }
        // Listens for logins and starts with the loyalty and member-get-member buttons hidden.
        runWhenAttached(ReviewOrderPresenterOnCreate)

        // Every non-null store emission starts new cart and address observers on fresh LiveData.
        // The cart and address are keyed by the store's id.
        mStoreLiveData.observe(this, Observer { store ->
            if (store != null) {
                this.store = store
                setupCartObserver(store.id)
                setupAddressObserver(store.id)
                refreshInvoice()
                // Delivery and takeout times, the store colour and the payment options it offers.
                runWhenAttached(UpdateStoreTimesAction(store))
                if (store.settings.primaryColor != null) runWhenAttached(ApplyStoreThemeAction(store))
                if (store.onlinePaymentAvailable == true) runWhenAttached(ShowOnlinePaymentOptionAction)
                // The checks before payment need the store's business hours.
                requestBusinessHours(java.util.TimeZone.getDefault().id)
            }
        })
        // The user's name is shown once known; no user means not logged in.
        mUserRepository.getUser().observe(this, UserObserver(this))
        // The invoice and the store can arrive in either order, so both observers call
        // refreshInvoice, and it waits for the store.
        mInvoiceRepository.getInvoice().observe(this, Observer { invoice ->
            this.invoice = invoice
            refreshInvoice()
        })
    }

    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)
        // Only replaces the hours when the key is present; otherwise the value restored through
        // @State, or null, stays.
        if (bundle != null && bundle.containsKey("business_hour")) {
            mBusinessHour = bundle.getParcelableArrayList<BusinessHour>("business_hour")
        }
    }

    override fun onDestroy() {
        // Cancels the four network subscriptions the presenter keeps, so their callbacks cannot
        // reach a destroyed presenter.
        voucherSubscription?.unsubscribe()
        voucherSubscription = null
        loyaltySubscription?.unsubscribe()
        loyaltySubscription = null
        addressSubscription?.unsubscribe()
        addressSubscription = null
        memberGetMemberSubscription?.unsubscribe()
        memberGetMemberSubscription = null
        super.onDestroy()
    }

    override fun onValidateVoucherCode(cartId: Long, couponCode: String, subtotal: String) {
        whenStoreIsLoaded {
            // A newer code cancels the previous validation so only the latest response is handled.
            // A failed request is passed on as a null response, which hides the voucher.
            voucherSubscription?.unsubscribe()
            voucherSubscription = mCartRepository.validateVoucher((store!!.encodedName ?: ""), couponCode, subtotal)
                    .subscribe({ response -> onGotVoucherResponse(cartId, response) },
                            { onGotVoucherResponse(cartId, null) })
        }
    }

    override fun onApplyLoyaltyProgram(cartId: Long) {
        whenCartIsLoaded {
            // Needs both the cart and its loyalty to be non-null, or this throws inside the
            // deferred block.
            val cart = cartWithItems!!.cart!!
            val loyalty = cart.loyalty!!
            var loyaltyValue = loyalty.value
            // Builds the text shown for the discount. fixed_value formats the parsed amount as a
            // price. percentage takes that share of the subtotal: with a subtotal of 80.0 and a
            // value of "10", the text is 8.0 formatted as a price. A value that does not parse
            // leaves the raw text.
            when (loyalty.type) {
                "fixed_value" -> try {
                    val loyaltyValueDouble = java.lang.Double.parseDouble(loyaltyValue)
                    loyaltyValue = TextHelper.formatPrice(app, loyaltyValueDouble)
                } catch (e: NumberFormatException) {
                }

                "percentage" -> try {
                    val loyaltyValueDouble = java.lang.Double.parseDouble(loyaltyValue)
                    val discount = cartWithItems!!.cart!!.subtotal * loyaltyValueDouble / 100.0
                    loyaltyValue = TextHelper.formatPrice(app, discount)
                } catch (e: NumberFormatException) {
                }

                else -> loyaltyValue = loyalty.value
            }
            // The loyalty is applied to the cart in the repository; the cart observer then
            // recomputes the totals from the updated cart.
            mCartRepository.applyLoyalty(cartId, loyalty)
            runWhenAttached<ReviewOrderFragment> { showAppliedLoyalty(loyaltyValue, loyalty) }
        }
    }

    override fun onRemoveAppliedLoyaltyProgram(cartId: Long) {
        whenCartIsLoaded {
            val loyalty = cartWithItems!!.cart!!.loyalty
            // Throws if the cart has no loyalty attached.
            mCartRepository.removeLoyalty(cartId, loyalty!!)
            runWhenAttached<ReviewOrderFragment> { hideAppliedLoyalty() }
        }
    }

    override fun onRemoveAppliedMemberGetMember(cartId: Long) {
        whenCartIsLoaded {
            mCartRepository.removeMemberGetMember(cartId)
            runWhenAttached<ReviewOrderFragment> { hideAppliedMemberGetMember() }
        }
    }

    override fun onApplyMemberGetMember(cartId: Long) {
        // Does not wait for the cart. It relies on onGotMemberGetMemberResponse having stored a
        // response with a member, and throws otherwise.
        val member = memberGetMemberResponse!!.data()!!.member()
        val responseVoucher = member!!.memberVoucher()
        mCartRepository.applyMemberGetMember(cartId, responseVoucher)
        // Sets the fragment's member-get-member fields directly and then asks it to redraw the
        // discount options and totals. The description is stored and shown so both stay in step.
        runWhenAttached<ReviewOrderFragment> {
            val discount = discountText(responseVoucher)
            mMgmRadio?.isChecked = true
            val description = responseVoucher.description ?: ""
            mMemberGetMemberDescription = description
            mMemberGetMemberDescriptionView!!.text = description
            mMemberGetMemberButton!!.visibility = View.VISIBLE
            setMemberGetMemberDiscount(discount)
            refreshDiscountOptions()
            refreshTotals()
        }
    }

    /**
     * Runs [action] with the attached fragment as its receiver, now or once it attaches.
     */
    @JvmName("runWhenAttachedTo")
    private fun <V : ReviewOrderFragment> runWhenAttached(action: V.() -> Unit) {
        // The cast is unchecked. Each caller in this class passes ReviewOrderFragment as V, so the
        // cast matches the attached view.
        @Suppress("UNCHECKED_CAST")
        super.runWhenAttached { view -> (view as V).action() }
    }

    /**
     * The checks before payment (schedule, store open, address, payment options) run once the
     * store is known, so a missing address is asked for; [option] is the fragment's payment preference.
     */
    fun onAboutToGoToPayment(option: Int) {
        whenStoreIsLoaded(AboutToGoToPaymentAction(this, option))
    }

    /** Offers to order now or to schedule the order. */
    fun onChangeSchedule() {
        runWhenAttached(ChangeScheduleDialogAction)
    }

    /** Ordering now clears the scheduled time; the cart observer then redraws the schedule card. */
    fun onSelectOrderNow(storeId: Long) {
        // A timestamp of 0 means no schedule: hasSchedule and setupScheduleOption treat only
        // values above 0 as scheduled. The cart is keyed by the store id here.
        mCartRepository.setScheduledTimestamp(storeId, 0L)
    }

    /** After a login the user's loyalty and member-get-member prizes can be loaded for the cart. */
    fun onUserLoggedIn() {
        // Loyalty and member-get-member requests need an auth token, which only exists after
        // login. An applied voucher on the cart still suppresses both.
        whenCartIsLoaded {
            val voucher = cartWithItems?.cart?.voucher
            loadLoyalty(store!!.id, voucher)
            loadMemberGetMember(store!!.id, voucher)
        }
    }

    /** Recomputes the totals shown, once a cart is there. */
    fun safeUpdateTotal() {
        onCalculateTotal()
    }

    /**
     * Asks the server again for the delivery fee of the current address (after a failed payment)
     * and saves the address with it. Takeout has no fee.
     */
    fun refreshDeliveryFee() {
        whenModelsAreLoaded {
            val current = address
            if (current != null && !current.isTakeout()) {
                // Unlike updateOldDeliveryFee, this subscription is not stored in
                // addressSubscription, so a request already running does not stop it;
                // UpdateOldDeliveryFeeSubscriber receives the result together with the address.
                app.webservices.setAddress(
                        AppPreferences.getInstance().getBrandEncoded(app),
                        (store!!.encodedName ?: ""),
                        "",
                        current.toFormMap("address"))
                        .compose(DefaultSchedulers.applySchedulers())
                        .subscribe(UpdateOldDeliveryFeeSubscriber(this, current))
            }
        }
    }

    internal fun minOrderText(voucher: Voucher?): String {
        // Minimums below 0.01, a null minimum and a null voucher all mean no minimum and give an
        // empty string. A minOrder of 25.0 gives the only_for_orders_above text with 25.0
        // formatted as currency.
        val minOrder = voucher?.minOrder ?: 0.0
        return if (minOrder >= 0.01) {
            app.getString(
                    R.string.only_for_orders_above,
                    voucher?.minOrder.toCurrency()
            )
        } else ""
    }

    internal fun discountText(voucher: Voucher?): String {
        val discount: String
        // The voucher, isFixed and, when not fixed, isPercent must be non-null. Fixed shows the
        // value itself. Percent shows that share of the cart subtotal: a subtotal of 50.0 with
        // value 20 gives 10.0 formatted. Any other kind falls back to valueText or "".
        if (voucher!!.isFixed!!) {
            discount = voucher.value.toCurrency()
        } else if (voucher.isPercent!!) {
            var percentDiscount = ""
            try {
                percentDiscount = (cartWithItems!!.cart!!.subtotal * voucher.value!! / 100.0).toCurrency()
            } catch (e: NumberFormatException) {
            }
            discount = percentDiscount
        } else {
            discount = voucher.valueText ?: ""
        }
        return discount
    }

    internal fun onGotMemberGetMemberResponse(cartId: Long, response: UserHasMemberGetMemberResponse?) {
        // Stored before the cart check so a later apply or replay can use it, even if the cart on
        // screen has changed.
        memberGetMemberResponse = response
        whenCartIsLoaded {
            // Responses for a different cart id are stored but not shown.
            if (cartWithItems!!.cart!!.id == cartId) {
                val memberGetMember = response?.data()?.member()
                runWhenAttached<ReviewOrderFragment> { showMemberGetMember(memberGetMember?.memberVoucher()?.description) }
            }
        }
    }

    internal fun onChangeUserName(name: String) {
        // An invalid name only shows a message; the user is not changed.
        if (!ValidationUtil.isValidName(name)) {
            runWhenAttached<ReviewOrderFragment> {
                val message = app.getString(R.string.invalid_name)
                showMessage(message)
            }
            return
        }

        // Needs user to have been set; the document is cleared whenever the name changes.
        user!!.name = name
        user!!.document = ""
        mUserRepository.saveUser(user!!)

        runWhenAttached<ReviewOrderFragment> { setUserName(name) }
    }

    internal fun saveAddress(address: Address) {
        // Addresses are saved under the store's id, the same key setupAddressObserver reads.
        whenStoreIsLoaded { mAddressRepository.saveAddress(address, store!!.id) }
    }

    internal fun whenModelsAreLoaded(onLoaded: () -> Unit) {
        // Waits for the store first, then for the first address from addressSubject; with no
        // address, onLoaded never runs.
        whenStoreIsLoaded { whenAddressIsLoaded { onLoaded() } }
    }

    fun whenStoreIsLoaded(onLoaded: () -> Unit) {
        // One-shot observer: it ignores null stores, runs onLoaded on the first non-null store,
        // updates the store field and then removes itself. Because LiveData hands its current
        // value to a new observer, an already loaded store runs onLoaded as soon as the lifecycle
        // is active.
        mStoreLiveData.observe(this, object : Observer<Store> {
            /**
             * Called when the data is changed.
             * @param t  The new data
             */
            override fun onChanged(t: Store?) {
                if (t != null) {
                    store = t
                    onLoaded()
                    mStoreLiveData.removeObserver(this)
                }
            }
        })
    }

    fun whenCartIsLoaded(onLoaded: () -> Unit) {
        // Takes only the first cart with a non-null cart field, replayed or future; errors are
        // only printed, and the subscription is not kept for cancelling.
        cartSubject.filter { it.cart != null }.first().subscribe({ onLoaded() }, { error -> error.printStackTrace() })
    }

    fun onChangeInvoiceDocument(document: String, checked: Boolean) {
        // Unchecking stores an invoice with flag 0 and an empty document; checking with "123"
        // stores Invoice(1, "123"). The fragment is updated before the repository write.
        val doc = if (!checked) "" else document
        val invoice = Invoice(if (checked) 1 else 0, doc)
        runWhenAttached<ReviewOrderFragment> { showInvoice(invoice) }
        mInvoiceRepository.insertOrUpdate(invoice)
    }

    fun checkAddressAndGoToPayments() {
        // Clears the pending flag before the deferred checks run.
        paymentPending = false
        whenModelsAreLoaded {
            // Blocks payment only when no business day has an open shift and the cart is not
            // scheduled; the dialog says whether scheduling is offered.
            if (!hasBusinessHourOpen() && !hasSchedule()) {
                runWhenAttached<ReviewOrderFragment> { showStoreClosed(storeSupportsScheduling()) }
                return@whenModelsAreLoaded
            }
            val currentAddress = address
            // Delivery orders refresh their fee first and only move to payment when that request
            // succeeds; takeout goes straight to payment.
            if (currentAddress != null && !currentAddress.isTakeout()) {
                updateOldDeliveryFee(currentAddress)
            } else {
                runWhenAttached<ReviewOrderFragment> { goToPayment() }
            }
        }
    }

    internal fun setupAddressObserver(id: Long) {
        mAddressRepository.getAddress(id).observe(this, Observer { address ->
            if (address != null) {
                // Field, subject, notes and totals are updated in this order, so code waiting in
                // whenAddressIsLoaded and the totals both see the new address.
                this.address = address
                addressSubject.onNext(address)
                runWhenAttached(ShowAddressAction(address))
                setDeliveryFeeNotes()
                onCalculateTotal()
            } else {
                // No address yet: the screen offers to choose one.
                runWhenAttached(ShowAddressPlaceholder)
            }
        })
    }

    internal fun requestBusinessHours(date: String) {
        // Only success results replace the hours; any other result keeps the hours already held.
        // The device's default time zone id is passed as the date argument.
        mBusinessHourRepository.getBusinessHours(date)
                .observe(this, Observer { result -> if (result is BusinessHourRepository.Result.Success) setBusinessHours(result.hours) })
    }

    internal fun refreshInvoice() {
        // Does nothing until a store is known; the showUserDocumentInvoice setting then decides
        // between showing the stored invoice, which may be null, and hiding it.
        if (store != null) {
            val drawInvoice = store?.settings?.showUserDocumentInvoice
            if (drawInvoice == true) {
                runWhenAttached<ReviewOrderFragment> { showInvoice(this@ReviewOrderPresenter.invoice) }
            } else {
                runWhenAttached<ReviewOrderFragment> { hideInvoice() }
            }
        }
    }

    internal fun setupCartObserver(cartId: Long) {
        mCartRepository.getCartWithItems(cartId)
                .observe(this, Observer { items ->
                    if (items != null) {
                        // The field is set before the subject emits, so code released by
                        // whenCartIsLoaded can read cartWithItems.
                        cartWithItems = items
                        cartSubject.onNext(items)
                        onGotCart(items)
                        // The voucher is refreshed first because an applied voucher stops the
                        // loyalty and member-get-member requests that follow; the totals are
                        // computed after those updates.
                        val voucher = updateVoucher()
                        loadLoyalty(cartId, voucher)
                        loadMemberGetMember(cartId, voucher)
                        setupScheduleOption()
                        onCalculateTotal()
                        requestUpsellItems(items)
                    }
                })
    }

    private fun updateVoucher(): Voucher? {
        val voucher = cartWithItems!!.cart!!.voucher
        // applied must be non-null whenever a voucher exists.
        if (voucher != null && voucher.applied!!) {
            val discount = discountText(voucher)
            val minOrder = minOrderText(voucher)
            runWhenAttached(ShowVoucherAction(discount, minOrder))
        } else {
            runWhenAttached<ReviewOrderFragment> { hideVoucher() }
        }
        return voucher
    }

    internal fun loadLoyalty(cartId: Long, voucher: Voucher?) {
        // Loyalty is not offered while a voucher is applied.
        if (voucher != null && voucher.applied!!) {
            return
        }

        // A loyalty request still running is cancelled so only the newest answer is handled.
        if (loyaltySubscription != null && !loyaltySubscription!!.isUnsubscribed) {
            loyaltySubscription!!.unsubscribe()
        }

        val authToken = mUserRepository.getAuthToken()
        // An empty token means nobody is logged in; then no request is made and the current
        // loyalty display is left as it is.
        if (authToken.isNotEmpty()) {
            val application = DeliveryApplication.getInstance()
            val webservices = application.webservices
            val brand = AppPreferences.getInstance().getBrandEncoded(app)
            val storeCode = (store!!.encodedName ?: "")
            loyaltySubscription = webservices.loyaltyProgram(brand, storeCode, authToken)
                    .compose(DefaultSchedulers.applySchedulers<UserLoyaltyResponse>())
                    .subscribe(object : Subscriber<UserLoyaltyResponse>() {
                        override fun onCompleted() {
                        }

                        // A failed request counts as no loyalty, so onGotLoyaltyResponse removes
                        // any loyalty and hides the section.
                        override fun onError(e: Throwable) {
                            onGotLoyaltyResponse(cartId, null)
                        }

                        override fun onNext(response: UserLoyaltyResponse?) {
                            onGotLoyaltyResponse(cartId, response)
                        }
                    })
        }
    }

    internal fun loadMemberGetMember(cartId: Long, voucher: Voucher?) {
        if (voucher != null && voucher.applied!!) {
            return
        }

        val lastSubscription = memberGetMemberSubscription
        // Unlike loyalty, a request still running is not restarted; the last stored response,
        // possibly null, is shown again for this cart instead.
        if (lastSubscription != null && !lastSubscription.isUnsubscribed) {
            onGotMemberGetMemberResponse(cartId, memberGetMemberResponse)
            return
        }

        val authToken = mUserRepository.getAuthToken()
        if (authToken.isNotEmpty()) {
            val application = DeliveryApplication.getInstance()
            val webservices = application.webservices
            val brand = AppPreferences.getInstance().getBrandEncoded(app)
            val storeCode = (store!!.encodedName ?: "")
            memberGetMemberSubscription = webservices.userMemberGetMemberPrize(brand, storeCode, authToken)
                    .compose(DefaultSchedulers.applySchedulers<UserHasMemberGetMemberResponse>())
                    .subscribe(object : Subscriber<UserHasMemberGetMemberResponse>() {
                        override fun onCompleted() {
                        }

                        // Errors are ignored, so the member-get-member section keeps whatever
                        // state it had.
                        override fun onError(e: Throwable) {
                        }

                        override fun onNext(response: UserHasMemberGetMemberResponse?) {
                            onGotMemberGetMemberResponse(cartId, response)
                        }
                    })
        }
    }

    internal fun setBusinessHours(businessHours: List<BusinessHour>?) {
        // The presenter keeps its own ArrayList copy for state saving, while the fragment gets the
        // list as it came.
        mBusinessHour = businessHours.toArrayListCopy()
        runWhenAttached<ReviewOrderFragment> { showBusinessHours(businessHours) }
    }

    internal fun onGotCart(items: CartWithItems) {
        runWhenAttached<ReviewOrderFragment> { hideLoading() }

        // Builds an HTML summary of the cart. An item with amount 2, name Pizza and a total of
        // 30.0 gives "2x Pizza (" followed by the formatted total and ")<br/>", then its options
        // and observation in grey, one bullet line each.
        val observations = StringBuilder(300)

        var hasItem = false
        for ((item, properties) in items.items ?: emptyList()) {
            if (item != null) {
                hasItem = true

                observations.append(item.amount)
                observations.append("x ")
                observations.append(item.name)
                observations.append(" (")
                observations.append(item.total.toCurrency())
                observations.append(")")
                observations.append("<br/>")

                observations.append("<font color=\"#8b8b8b\">")

                for ((property, options) in properties ?: emptyList()) {
                    if (property != null) {
                        observations.append("  &nbsp&nbsp&nbsp\u2022 ")
                        observations.append(property.name)
                        observations.append(": ")

                        var hasProperty = false
                        // A non-null property must have a non-null options list. Options with an
                        // amount above 1 get a count prefix, and a null amount counts as 1.
                        for (option in options!!) {
                            hasProperty = true
                            val amount = option.amount
                            if ((amount ?: 1) > 1) {
                                observations.append(amount)
                                observations.append("x ")
                            }
                            observations.append(option.name)
                            observations.append(", ")
                        }

                        if (hasProperty) {
                            // Removes the trailing ", " (two characters) after the last option.
                            observations.setLength(observations.length - 2)
                        }

                        observations.append("<br/>")
                    }
                }

                val observation = item.observation
                if (observation != null && !observation.isEmpty()) {
                    observations.append("  &nbsp&nbsp&nbsp\u2022 ")
                    observations.append(app.getString(R.string.observation, item.observation))
                    observations.append("<br/>")
                }

                observations.append("</font>")

                observations.append("<br/>")
            }
        }

        if (hasItem) {
            // Removes the final "<br/>" (five characters) after the last item; with no items
            // nothing was appended, so nothing is cut.
            observations.setLength(observations.length - 5)
        }

        // The cart is shown only once a store is loaded, although the loading indicator is hidden
        // at once.
        whenStoreIsLoaded {
            runWhenAttached<ReviewOrderFragment> {
                showCart(items.items ?: emptyList(), items, observations.toString())
            }
        }
    }

    internal fun onGotLoyaltyResponse(cartId: Long, response: UserLoyaltyResponse?) {
        // The cart is keyed by the store id, so a response requested for another store's cart is
        // dropped.
        if (store != null && store!!.id != cartId) {
            return
        }

        if (response != null && response.status() == "success" && response.data()?.isValid == true) {
            val id = cartWithItems!!.cart!!.id
            // Auto-apply uses the loyalty already on the cart and runs before the new response
            // data is saved below.
            if (id != null && id == cartId) {
                val loyalty = cartWithItems!!.cart!!.loyalty

                if (loyalty != null && loyalty.autoApply!!) {
                    onApplyLoyaltyProgram(cartId)
                }
            }

            mCartRepository.saveLoyalty(cartId, response.data()!!)
            runWhenAttached<ReviewOrderFragment> { showLoyaltyProgram(response) }
        } else {
            // An invalid, failed or unsuccessful response removes the stored loyalty for this
            // cart.
            mCartRepository.deleteLoyalty(cartId)
            runWhenAttached<ReviewOrderFragment> { hideLoyaltyProgram() }
        }
    }

    internal fun requestUpsellItems(cartWithItems: CartWithItems) {
        // A non-empty cache is reused: suggestions whose id matches any item in the cart are left
        // out and the rest are shown, without a new request.
        if (lastItems != null && lastItems!!.isNotEmpty()) {
            lastItems
                    ?.filterNot {
                        cartWithItems.items?.any { item -> item.item != null && item.item?.id == it.id } ?: false
                    }
                    ?.let { upsellItems ->
                        runWhenAttached<ReviewOrderFragment> { showUpsellItems(upsellItems) }
                    }
            return
        }

        // Collects the ids of cart entries that have an item, skipping null ids; a cart with a
        // null items list makes no request.
        val cartItemsIds = cartWithItems.items
                ?.asSequence()
                ?.filter { it.item != null }
                ?.map { it.item?.id }
                ?.filter { it != null }
                ?.toList()

        cartItemsIds?.let { ids ->
            mUpsellItemRepository.requestUpsellItems(ids, (store!!.encodedName ?: ""))
                    .observe(this, Observer { result ->
                        if (result is UpsellItemRepository.Result.Success) {
                            // On success the list is cached and the method runs again with the
                            // latest cart, so the filtering above decides what is shown.
                            lastItems = result.items
                            requestUpsellItems(this.cartWithItems!!)
                        }
                    })
        }
    }

    internal fun setupScheduleOption() {
        // A null timestamp counts as 0, which means not scheduled.
        if ((cartWithItems!!.cart!!.scheduledTimestamp ?: 0L) > 0L) {
            val scheduledText = DateHelper.formatDateTimeFull(
                    app,
                    cartWithItems!!.cart!!.scheduledTimestamp
            )
            runWhenAttached<ReviewOrderFragment> { showScheduledTime(scheduledText) }
        } else {
            runWhenAttached<ReviewOrderFragment> { hideScheduledTime() }
            // With no schedule set, the option is enabled or disabled from the store settings.
            if (store!!.settings.isScheduleAvailable()) {
                runWhenAttached<ReviewOrderFragment> { enableScheduleOption() }
            } else {
                runWhenAttached<ReviewOrderFragment> { disableScheduleOption() }
            }
        }
    }

    internal fun onCalculateTotal() {
        if (cartWithItems != null) {
            // Runs only when a cart exists, and then needs a store. Missing discount entries
            // become 0.0, while total and delivery fee may be passed to the fragment as null.
            val totals = CartUtil.calculateTotals(cartWithItems!!.cart, address, store!!, false)
            val total = totals["total"]
            val loyaltyDiscount = Utils.coalesce<Double>(totals["loyalty_discount"], .0)
            val voucherDiscount = Utils.coalesce<Double>(totals["voucher_discount"], .0)
            val memberGetMemberDiscount = Utils.coalesce<Double>(totals["member_get_member_discount"], .0)
            val deliveryFee = totals["delivery_fee"]
            totalWithDiscount = totals["total_with_discount"] ?: 0.0
            runWhenAttached<ReviewOrderFragment> {
                showTotals(
                        total,
                        deliveryFee,
                        loyaltyDiscount,
                        voucherDiscount,
                        memberGetMemberDiscount,
                        this@ReviewOrderPresenter.totalWithDiscount
                )
            }
        }
    }

    internal fun whenAddressIsLoaded(onLoaded: () -> Unit) {
        // Like whenCartIsLoaded, it takes the first address, replayed or future, and only prints
        // errors.
        addressSubject.first().subscribe({ onLoaded() }, { error -> error.printStackTrace() })
    }

    internal fun onGotVoucherResponse(cartId: Long, response: VoucherCodeResponse?) {
        whenStoreIsLoaded {
            val voucher = response?.data?.voucher
            // A voucher in the response is applied to the cart and shown with its discount and
            // minimum-order text; otherwise the voucher is hidden.
            if (voucher != null) {
                mCartRepository.applyVoucher(cartId, voucher)
                val discount = discountText(voucher)
                val minOrder = minOrderText(voucher)
                runWhenAttached(ShowVoucherAction(discount, minOrder))
            } else {
                // A code the server refuses shows its reason (a failed request passes null).
                if (response != null) ReviewOrderPresenterOnGotVoucher(this, response, cartId)()
                runWhenAttached<ReviewOrderFragment> { hideVoucher() }
            }
        }
    }

    internal fun updateOldDeliveryFee(address: Address) {
        if (address.isTakeout()) {
            return
        }
        // Envia uma cópia do endereço ao servidor para atualizar a taxa de entrega.

        if (addressSubscription != null && !addressSubscription!!.isUnsubscribed) {
            return
        }
        // A copy is sent and then saved when the server answers; saving it through the store-keyed
        // repository lets the address observer redraw fees and totals.
        val updateOldAddress = address.copy()
        val webservices = app.webservices
        val brand = AppPreferences.getInstance().getBrandEncoded(app)
        val storeCode = (store!!.encodedName ?: "")
        addressSubscription = webservices.setAddress(
                brand,
                storeCode,
                "",
                updateOldAddress.toFormMap("address")
        )
                .compose(DefaultSchedulers.applySchedulers())
                .subscribe(object : Subscriber<Any?>() {
                    override fun onCompleted() {
                    }

                    // On failure the error is only printed and the fragment does not move to
                    // payment.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onNext(response: Any?) {
                        saveAddress(updateOldAddress)
                        runWhenAttached<ReviewOrderFragment> { goToPayment() }
                    }
                })
    }

    internal fun setDeliveryFeeNotes() {
        if (address == null) {
            return
        }

        val texts = ArrayList<String>()

        // A temporary fee increase is noted only for delivery, and only when the address has a
        // valid delivery fee. A free-delivery threshold of 0.01 or more is noted for takeout too.
        if (!address!!.isTakeout()) {
            val deliveryFee = address!!.deliveryFee
            if (deliveryFee != null) {
                if (deliveryFee.isValid()) {
                    texts.add(
                            app.getString(
                                    R.string.delivery_fee_increased_until,
                                    deliveryFee.untilDate
                            )
                    )
                }
            }
        }

        val freeFrom = store?.settings?.freeDeliveryMinimumOrder ?: 0.0
        if (freeFrom >= 0.01) {
            texts.add(app.getString(R.string.free_delivery_fee_from, freeFrom.toCurrency()))
        }

        // With no notes, nothing is sent, so notes shown earlier stay on screen.
        if (texts.size > 0) {
            runWhenAttached<ReviewOrderFragment> { showDeliveryFeeNotes(texts) }
        }
    }

    internal fun hasBusinessHourOpen(): Boolean {
        val businessHours = mBusinessHour ?: ArrayList()
        // True when any day is not marked closed (a null flag counts as not closed) and has at
        // least one shift whose isOpen is true; no hours give false.
        return businessHours.any { hour -> hour.isClosed != true && hour.shifts.any { it.isOpen == true } }
    }

    internal fun hasSchedule(): Boolean {
        // Needs a loaded cart; a null timestamp counts as not scheduled.
        return (cartWithItems!!.cart!!.scheduledTimestamp ?: 0L) > 0L
    }

    internal fun storeSupportsScheduling(): Boolean {
        // Needs a loaded store.
        return store!!.settings.isScheduleAvailable()
    }

}

// The cart summary in onGotCart reads each entry as (item, properties) and (property, options).
private operator fun com.ellenia.direto.model.entity.wrapper.ItemWithProperties.component1() = item
private operator fun com.ellenia.direto.model.entity.wrapper.ItemWithProperties.component2() = properties
private operator fun com.ellenia.direto.model.entity.wrapper.PropertyWithOptions.component1() = property
private operator fun com.ellenia.direto.model.entity.wrapper.PropertyWithOptions.component2() = options
