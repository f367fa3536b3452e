/*
 * Presenter for the checkout payment step: it waits for the store from the component, then fetches
 * or reuses the payment methods, recomputes totals when a method is picked, checks the choice and
 * change amount, then submits the order and records it. Control runs from the store observer to
 * loadPaymentMethods and onPaymentMethodsResponse, from selectPaymentMethod to refreshTotals, and
 * from finishOrder through the invoice lookup to sendOrder and handleSubmitOrderResponse. The
 * fields paymentOrder, total, amountToPay and deliveryFee carry state between these steps, and the
 * component supplies store, address, user and cart. component is lateinit and read in onCreate, so
 * it must be assigned before onCreate runs.
 */
package com.ellenia.direto.presenters

import android.app.ProgressDialog
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.view.View
import com.ellenia.direto.adapters.PaymentMethodAdapter
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.extensions.formatCurrency
import com.ellenia.direto.extensions.setTintColor
import com.ellenia.direto.fragments.PaymentMethodsFragment
import com.ellenia.direto.model.PaymentMethod
import com.ellenia.direto.model.PaymentOrder
import com.ellenia.direto.model.entity.Invoice
import com.ellenia.direto.model.entity.PurchaseHistory
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.entity.wrapper.CartWithItems
import com.ellenia.direto.model.entity.wrapper.ItemWithProperties
import com.ellenia.direto.model.wrapper.PaymentMethodsList
import com.ellenia.direto.model.wrapper.PaymentMethodsResponse
import com.ellenia.direto.model.wrapper.SubmitOrderResponse
import com.ellenia.direto.repositories.AddressRepository
import com.ellenia.direto.repositories.CartRepository
import com.ellenia.direto.repositories.InvoiceRepository
import com.ellenia.direto.repositories.PurchaseHistoryRepository
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.CartUtil
import com.ellenia.direto.utils.CheckoutDoneDialogBuilder
import com.ellenia.direto.utils.Converters
import com.ellenia.direto.utils.ColorUtil
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.StatusBarColor
import com.ellenia.direto.utils.ValidationUtil
import com.ellenia.dreamPizzas.R
import com.google.firebase.iid.FirebaseInstanceId
import rx.Observable
import rx.Subscriber
import rx.Subscription
import timber.log.Timber
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Currency
import java.util.Locale
import javax.inject.Inject

class PaymentMethodsPresenter : SimplePresenter<PaymentMethodsFragment>() {
    /**
     * Both subscriptions are kept only so onDestroy can cancel a payment-method fetch or order
     * submission still in flight.
     */
    private var orderSubscription: Subscription? = null
    private var paymentMethodsSubscription: Subscription? = null

    /**
     * Cached response; while it is non-null, loadPaymentMethods reuses it instead of calling the
     * webservice again.
     */
    private var paymentMethodsResponse: PaymentMethodsResponse? = null
    private var paymentMethods: List<PaymentMethod>? = null
    private var orderId: Long? = null

    /**
     * Mirrors the changeNeeded flag of the selected method and is passed to
     * CartUtil.calculateTotals as withPayment.
     */
    private var changeInputVisible: Boolean = false
    private var deliveryFee = 0.0
    /**
     * Maps payment method id to its isChangeNeeded flag, filled from each response; finishOrder
     * looks up the selected id here, and a missing id reads as null, which skips the change check.
     */
    private val methodChangeSupport = ArrayMap<Long, Boolean>()

    /**
     * Holds the selected method (its id goes in orderId), change amount and no-change flag;
     * onDestroy replaces it with a fresh instance.
     */
    internal var paymentOrder = PaymentOrder()
    /**
     * Both are nullable but refreshTotals only ever assigns plain numbers to them.
     */
    private var total: Double? = 0.0
    private var amountToPay: Double? = 0.0

    lateinit var component: PaymentPresenterComponent

    @Inject @JvmField var userRepository: UserRepository? = null
    @Inject lateinit var mPurchaseHistoryRepository: PurchaseHistoryRepository
    @Inject @JvmField var cartRepository: CartRepository? = null
    @Inject lateinit var mAddressRepository: AddressRepository
    @Inject lateinit var invoiceRepository: InvoiceRepository

    /**
     * Assigned from outside; while it is null the voucher observer is never attached and sendOrder
     * submits nothing.
     */
    var cartItems: CachedLiveData<CartWithItems>? = null

    public override fun onCreate(savedState: Bundle?) {
        // Injection happens first so the lateinit repositories are set before any observer
        // registered below can reach them.
        DeliveryApplication.getInstance().appComponent.inject(this)
        super.onCreate(savedState)

        // Pushes the cart's voucher code to the fragment, or an empty string when the cart or
        // voucher is absent.
        cartItems?.observe(this, Observer { cartWithItems ->
            runWhenAttached { fragment ->
                fragment.mVoucherCode = cartWithItems?.cart?.voucher?.code ?: ""
            }
        })

        component.storeLiveData.observe(this, Observer { store ->
            if (store != null) {
                // Stored before loadPaymentMethods runs, because that call reads component.store
                // with !! to build the request.
                component.store = store

                loadPaymentMethods()
                setupAddressListener(store)

                component.whenModelsAreLoaded(this) {
                    runWhenAttached { fragment -> fragment.enableCheckout() }
                }

                // A store without a primary color passes an empty string to
                // ColorUtil.parseColorSafe.
                val color = store.settings.primaryColor ?: ""

                runWhenAttached { fragment ->
                    fragment.mToolbarColor = color
                    StatusBarColor.setColor(fragment.requireActivity(), ColorUtil.parseColorSafe(color), true)
                    fragment.mToolBar?.setBackgroundColor(ColorUtil.parseColorSafe(color))
                    fragment.mFinishButton?.setTintColor(ColorUtil.parseColorSafe(color))

                    // Rows already in the adapter are recolored in place, so a list loaded before
                    // the store arrived picks up the new color once notifyDataSetChanged redraws
                    // it.
                    fragment.adapter?.let {
                        it.backgroundColor = ColorUtil.parseColorSafe(color)
                        for (item in it.mMethods) {
                            if (item is PaymentMethodAdapter.PaymentItem) {
                                item.color = it.backgroundColor
                            }
                        }
                        it.notifyDataSetChanged()
                    }
                }
            } else {
                runWhenAttached { fragment ->
                    fragment.showMessage(
                        app.getString(R.string.generic_error)
                    )
                }
            }
        })

        // Deferred until the models are loaded because refreshTotals reads component.store with
        // !!.
        component.whenModelsAreLoaded(this) { refreshTotals() }
    }

    override fun onDestroy() {
        orderSubscription?.unsubscribe()
        orderSubscription = null

        paymentMethodsSubscription?.unsubscribe()
        paymentMethodsSubscription = null

        // The method objects stay referenced by the cached paymentMethodsResponse, so unchecking
        // them means a later reuse of that response starts with nothing selected.
        paymentMethods?.forEach { method -> method.isChecked = false }
        paymentMethods = null
        paymentOrder = PaymentOrder()

        super.onDestroy()
    }

    private fun onPaymentMethodsResponse(response: PaymentMethodsResponse?) {
        val data: PaymentMethodsList? = response?.data
        val paymentMethods: List<PaymentMethod>? = data?.paymentForms
        // A null at any level (response, data or paymentForms) logs, empties the list and leaves
        // any earlier cached response untouched.
        if (paymentMethods == null) {
            Timber.e(Throwable(), "Got no payment methods from webservice")
            runWhenAttached { fragment -> fragment.clearPaymentMethods() }
            return
        }

        paymentMethodsResponse = response

        // This is the same list as the local above, so sorting it in place also sorts the cached
        // response; for example ids 3, 1, 2 become 1, 2, 3.
        val methods = paymentMethodsResponse!!.data!!.paymentForms!!
        if (methods.size > 1) {
            methods.sortBy({ it.id })
        }

        this.paymentMethods = methods

        runWhenAttached { fragment ->
            val methods = this.paymentMethods!!
            // Defaults to 0.0 when the store or setting is missing, and is set before setMethods
            // so the adapter already has it when it receives the methods.
            val cashDiscount = component.store?.settings?.discountForCashPayment ?: 0.0
            fragment.adapter?.discount = cashDiscount
            fragment.adapter?.setMethods(methods)
        }

        // Observable.from with no scheduler emits synchronously, so the map is filled before this
        // method returns; a repeated id keeps the later flag.
        Observable.from(methods)
            .subscribe(object : OnNextSubscriber<PaymentMethod>() {
                override fun onNext(paymentMethod: PaymentMethod) {
                    methodChangeSupport.put(paymentMethod.id.toLong(), paymentMethod.isChangeNeeded)
                }
            })
    }

    private fun refreshTotals() {
        val cart = component.cartWithItems?.cart
        val address = component.address
        val store = component.store!!
        val withPayment = changeInputVisible
        // The result map is read by key, and any missing key counts as 0.0.
        val results = CartUtil.calculateTotals(cart, address, store, withPayment)

        val total = results["total"] ?: 0.0
        runWhenAttached { view ->
            val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
            // The currency code comes from a string resource; Currency.getInstance throws
            // IllegalArgumentException if it is not a valid ISO 4217 code.
            format.currency = Currency.getInstance(view.activity!!.getString(R.string.currency))
            view.mTotalPrice = total
            view.mTotal = format.format(total)
            view.mTotalView!!.text = view.mTotal
        }

        this.total = total
        deliveryFee = results["delivery_fee"] ?: 0.0
        // Amount to pay is total minus total_with_discount minus delivery_fee; for example 60.0,
        // 50.0 and 4.0 give 6.0.
        amountToPay = (results["total"] ?: 0.0) - (results["total_with_discount"] ?: 0.0) - (results["delivery_fee"]
            ?: 0.0)
    }

    fun selectPaymentMethod(id: Long?, name: String, changeNeeded: Boolean) {
        runWhenAttached { view -> view.adapter?.selectPaymentMethod(id) }
        // orderId here holds the payment method id, which finishOrder later uses as the key into
        // methodChangeSupport.
        paymentOrder.orderId = id
        paymentOrder.name = name
        // Set before refreshTotals so the recalculation uses the new method's withPayment flag.
        changeInputVisible = changeNeeded

        refreshTotals()

        if (changeNeeded) {
            runWhenAttached { view -> view.mChangeContainer!!.visibility = View.VISIBLE }
        } else {
            // Clears any amount typed for an earlier method so it is not sent with a method that
            // takes no change.
            paymentOrder.changeAmount = 0.0
            runWhenAttached { view -> view.mChangeContainer!!.visibility = View.GONE }
        }
    }

    fun setNoChangeNeeded(value: Boolean) {
        // When true, finishOrder skips the invalid-change error, and the change field is disabled.
        paymentOrder.isNoNeedChange = value
        runWhenAttached { view -> view.mChangeView?.isEnabled = !value }
    }

    fun finishOrder() {
        var valid = true

        if (!ValidationUtil.isValid(paymentOrder)) {
            runWhenAttached { view ->
                view.showMessage(
                    app.getString(R.string.should_select_payment_method)
                )
            }
            valid = false
        }

        // Change is only checked when the selected method's map entry is true; absent or false
        // entries skip it.
        val changeSupported = methodChangeSupport[paymentOrder.orderId]
        if (valid && changeSupported == true) {
            if (!ValidationUtil.isValidChange(total, paymentOrder.changeAmount) && !paymentOrder.isNoNeedChange) {
                runWhenAttached { view ->
                    view.showMessage(
                        app.getString(R.string.invalid_change)
                    )
                }
                valid = false
            }
        }

        if (valid) {
            runWhenAttached { view ->
                view.mRecyclerView!!.isEnabled = false
                view.mFinishButton!!.isEnabled = false
                view.mChangeContainer!!.isEnabled = false
                // A progress dialog is opened only if none is showing and the activity is not
                // finishing, so repeated taps do not stack dialogs.
                if (!view.requireActivity().isFinishing && view.dialog == null) {
                    view.dialog = ProgressDialog.show(
                        view.requireActivity(), view.resources.getString(R.string.loading),
                        view.resources.getString(R.string.sending_order), true, false)
                    view.dialog!!.show()
                }
            }

            component.whenModelsAreLoadedOnce(this) {
                CachedLiveData(invoiceRepository.getInvoice()).observe(this, Observer { invoice ->
                    var invoiceToSubmit: Invoice? = invoice
                    // With no stored invoice, an empty Invoice(0, "") is submitted.
                    if (invoiceToSubmit == null) invoiceToSubmit = Invoice(0, "")

                    val store = component.store

                    val sendInvoice = store?.settings?.showUserDocumentInvoice
                    // Only an explicit false blanks the invoice; a null setting or missing store
                    // keeps the stored one.
                    if (sendInvoice == false) {
                        invoiceToSubmit = invoiceToSubmit!!.copy(0, "")
                    }

                    sendOrder(invoiceToSubmit!!)
                })
            }
        }
    }

    private fun loadPaymentMethods() {
        // Without a cached response the list is cleared and the webservice is called; the encoded
        // store name falls back to an empty string.
        if (paymentMethodsResponse == null) {
            runWhenAttached { fragment -> fragment.clearPaymentMethods() }

            val application = DeliveryApplication.getInstance()
            val webservices = application.webservices

            paymentMethodsSubscription = webservices.paymentMethods(
                AppPreferences.getInstance().getBrandEncoded(app),
                (component.store!!.encodedName ?: "")
            )
                .compose<PaymentMethodsResponse>(DefaultSchedulers.applySchedulers())
                .subscribe(object : Subscriber<PaymentMethodsResponse>() {
                    override fun onCompleted() {
                        runWhenAttached { fragment -> fragment.showPaymentMethods() }
                    }

                    // After the error message the list view is still restored through
                    // showPaymentMethods, the same call as on completion.
                    override fun onError(e: Throwable) {
                        runWhenAttached { fragment ->
                            fragment.showMessage(
                                app.getString(R.string.generic_error)
                            )
                        }
                        runWhenAttached { fragment -> fragment.showPaymentMethods() }
                    }

                    override fun onNext(paymentMethodsResponse: PaymentMethodsResponse?) {
                        onPaymentMethodsResponse(paymentMethodsResponse)
                    }
                })
        } else {
            onPaymentMethodsResponse(paymentMethodsResponse)
        }
    }

    private fun setupAddressListener(store: Store) {
        // A null address, like any non-takeout address, gets the pay-on-delivery title.
        mAddressRepository.getAddress(store.id).observe(this, Observer { address ->
            if (address?.isTakeout() == true) {
                runWhenAttached { fragment ->
                    fragment.setToolbarTitle(app.getString(R.string.pay_on_takeout_with))
                }
            } else {
                runWhenAttached { fragment ->
                    fragment.setToolbarTitle(app.getString(R.string.pay_on_delivery_with))
                }
            }
        })
    }

    private fun sendOrder(invoice: Invoice) {
        cartItems?.observe(this, object : Observer<CartWithItems> { override fun onChanged(cartWithItems: CartWithItems?) {
            // Null emissions are ignored and leave the observer attached, so it waits for the
            // first real cart.
            if (cartWithItems == null) return
            // One order per tap: the cart changes again once the order clears it.
            cartItems?.removeObserver(this)

            val application = DeliveryApplication.getInstance()
            // total, amountToPay and deliveryFee come from the last refreshTotals run, so the
            // order carries the totals of the currently selected method.
            val order = cartWithItems.buildOrderParams(
                application,
                component.address!!,
                component.user!!,
                paymentOrder,
                0,
                total,
                amountToPay,
                deliveryFee,
                invoice
            )

            val webservices = application.webservices
            orderSubscription = webservices.submitOrder(
                AppSettings.default.brand,
                AppSettings.default.store!!,
                userRepository?.getAuthToken() ?: "",
                order
            )
                .compose<SubmitOrderResponse>(DefaultSchedulers.applySchedulers())
                .subscribe(object : Subscriber<SubmitOrderResponse>() {
                    override fun onNext(submitOrderResponse: SubmitOrderResponse) {
                        handleSubmitOrderResponse(submitOrderResponse)
                    }

                    override fun onCompleted() {
                        runWhenAttached { fragment -> fragment.enableCheckout() }
                    }

                    // Checkout is re-enabled on both completion and error so the user can try
                    // again.
                    override fun onError(e: Throwable) {
                        runWhenAttached { fragment -> fragment.enableCheckout() }
                        runWhenAttached { fragment -> fragment.showMessage(app.getString(R.string.generic_error)) }
                    }
                })
        }})
    }

    private fun handleSubmitOrderResponse(response: SubmitOrderResponse) {
        // Any status other than "success" ends here after showing one of three outcomes: the
        // missing-information dialog (with the server's field list, or an empty one), the server
        // message, or a generic error.
        if ("success" != response.status) {
            val message = response.message
            if ("user_missing_information" == response.code) {
                if (response.data != null && response.data!!.missingFields != null) {
                    runWhenAttached { fragment -> fragment.showFillAdditionalUserInfoDialog(ArrayList(response.data!!.missingFields!!)) }
                } else {
                    runWhenAttached { fragment -> fragment.showFillAdditionalUserInfoDialog(ArrayList()) }
                }
            } else if (message != null && !message.isEmpty()) {
                runWhenAttached { fragment -> fragment.showDialogError(response.message) }
            } else {
                runWhenAttached { fragment ->
                    fragment.showMessage(
                        app.getString(R.string.generic_error)
                    )
                }
            }
            return
        }

        // The !! calls throw if a successful response lacks data or order.
        orderId = response.data!!.order!!.id

        val now = System.currentTimeMillis()
        val storeId = AppPreferences.getInstance().getLong("store_id", 0L)
        // This local shadows the amountToPay field and holds the formatted total string stored in
        // the history entry.
        val amountToPay = total.formatCurrency()

        val items: List<ItemWithProperties> = component.cartWithItems?.items ?: ArrayList()
        val purchaseItemList = Converters.toItemsList(items.toMutableList())

        val scheduleTimestamp = component.cartWithItems?.cart?.scheduledTimestamp ?: 0L
        // A scheduled order is saved with its scheduled time and status SCHEDULED; otherwise the
        // current time and WAITING are used.
        val isScheduled = scheduleTimestamp > 0

        val purchaseHistory = PurchaseHistory(
            orderId,
            storeId,
            if (isScheduled) scheduleTimestamp else now,
            if (isScheduled) "SCHEDULED" else "WAITING",
            amountToPay,
            paymentOrder.name,
            isScheduled,
            purchaseItemList,
            component.address
        )

        mPurchaseHistoryRepository.save(purchaseHistory, null)

        // A fresh Firebase token overwrites the saved one; when none is available, the previously
        // saved token is registered, and registration errors are ignored.
        val firebaseToken = FirebaseInstanceId.getInstance().token
        if (firebaseToken != null && !firebaseToken.isEmpty()) {
            AppPreferences.getInstance().putString("pushToken", firebaseToken)
        }
        val savedPushToken = AppPreferences.getInstance().getString("pushToken", "") ?: ""
        if (!savedPushToken.isEmpty()) {
            DeliveryApplication.getInstance().registerPushToken(savedPushToken, object : Subscriber<Any>() {
                override fun onNext(any: Any) {}

                override fun onCompleted() {}

                override fun onError(e: Throwable) {}
            })
        }

        val storeIdToClear = AppPreferences.getInstance().getLong("store_id", 0L)

        // Clears the cart for the store id kept in preferences, default 0, which may differ from
        // component.store.
        cartRepository!!.clearCart(storeIdToClear, null)

        component.whenModelsAreLoadedOnce(this) {
            // The checkout-done dialog is built only after the models are loaded, and only shown
            // if the fragment is attached.
            component.getDialogInfo(this, object : OnNextSubscriber<CheckoutDoneDialogBuilder.ViewInfo>() {override fun onNext(info: CheckoutDoneDialogBuilder.ViewInfo) {
                runWhenAttached { fragment ->
                    fragment.showCheckoutDone(info)
                }
            }})
        }
    }

    fun onCloseCheckoutDone() {
        // Clears the cart for component.store's id, and only once the models are loaded.
        component.whenModelsAreLoadedOnce(this) {
            cartRepository?.clearCart(component.store!!.id, null)
        }
    }
}
