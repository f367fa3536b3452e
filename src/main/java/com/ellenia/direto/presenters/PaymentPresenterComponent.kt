/*
 * Runs the online-payment checkout. It waits for the store, user, address and cart LiveData
 * sources to emit, works out totals, builds and submits the order, then acts on the server's
 * reply. finishOrder fills the PaymentOrder from the form, recomputes totals and asks the cart
 * repository for an order map, which it submits with the caller's subscriber. On success,
 * onGotFinishOrderResponse saves a purchase history entry, clears the cart, registers the push
 * token, shows the checkout-done dialog and tracks the purchase. The model fields and totals are
 * shared state written by the observers, so later steps only read meaningful values after
 * whenModelsAreLoaded has fired.
 */
package com.ellenia.direto.presenters

import android.app.Application
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.text.Html
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.extensions.formatCurrency
import com.ellenia.direto.interfaces.CheckoutMakerInterface
import com.ellenia.direto.model.PaymentOrder
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.PurchaseHistory
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.entity.User
import com.ellenia.direto.model.entity.wrapper.CartWithItems
import com.ellenia.direto.model.wrapper.OnlinePaymentFormData
import com.ellenia.direto.model.wrapper.SubmitOrderResponse
import com.ellenia.direto.repositories.CartRepository
import com.ellenia.direto.repositories.PurchaseHistoryRepository
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.Analytics
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.CartUtil
import com.ellenia.direto.utils.CheckoutDoneDialogBuilder
import com.ellenia.direto.utils.Converters
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.dreamPizzas.R
import com.google.firebase.iid.FirebaseInstanceId
import rx.Subscriber

class PaymentPresenterComponent(
        internal val storeLiveData: CachedLiveData<Store?>,
        private val addressLiveData: CachedLiveData<Address?>,
        private val userLiveData: CachedLiveData<User?>,
        private val cartLiveData: CachedLiveData<CartWithItems?>,
        private val cartRepository: CartRepository,
        private val userRepository: UserRepository,
        private val purchaseHistoryRepository: PurchaseHistoryRepository,
        internal val application: Application,
        private val analytics: Analytics
) {

    /**
     * Cached copies written by the nested observers in whenModelsAreLoaded. They stay null until
     * their source emits, and user, address and cart may also be set to null by an emission.
     */
    internal var store: Store? = null
    internal var user: User? = null
    internal var address: Address? = null
    internal var cartWithItems: CartWithItems? = null

    /**
     * Written only by updateTotals, so all three stay 0.0 until finishOrder has run on this
     * instance; total is read again after the response for history and analytics.
     */
    internal var total = 0.0
    private var deliveryFee = 0.0
    private var discount = 0.0

    /**
     * One PaymentOrder shared by every finishOrder call; each call overwrites its type, card, save
     * flag and token.
     */
    private val paymentOrder = PaymentOrder()

    fun getDialogInfo(owner: LifecycleOwner, subscriber: OnNextSubscriber<CheckoutDoneDialogBuilder.ViewInfo>) {
        whenModelsAreLoadedOnce(owner) {
            val info = CheckoutDoneDialogBuilder.ViewInfo(store, address, cartWithItems)
            subscriber.onNext(info)
        }
    }

    /**
     * Each observer is attached only inside the one before it, so function first runs once all
     * four sources have emitted, and runs again on later emissions. A null store stops the chain
     * before the user observer is attached, which is why store!! is used freely after this point.
     */
    fun whenModelsAreLoaded(owner: LifecycleOwner, function : () -> Unit) {
        storeLiveData.observe(owner, Observer { store ->
            if (store == null) return@Observer
            this.store = store

            userLiveData.observe(owner, Observer { user ->
                this.user = user

                addressLiveData.observe(owner, Observer { address ->
                    this.address = address

                    cartLiveData.observe(owner, Observer { cartWithItems ->
                        this.cartWithItems = cartWithItems

                        function()
                    })
                })
            })
        })
    }

    /**
     * whenModelsAreLoaded for a one-off step (sending the order, saving its history, clearing the
     * cart, the dialog): function runs the first time only, as the step itself changes the cart.
     */
    fun whenModelsAreLoadedOnce(owner: LifecycleOwner, function: () -> Unit) {
        // A fresh flag for each call, captured by the lambda, so separate whenModelsAreLoadedOnce
        // calls each run their function once.
        var done = false
        whenModelsAreLoaded(owner) {
            if (!done) {
                done = true
                function()
            }
        }
    }

    /**
     * A new LiveData for each call, refreshed on every model emission. The false flag matches the
     * one updateTotals passes, so the shown totals and the submitted totals are worked out the
     * same way.
     */
    fun getTotals(owner: LifecycleOwner): LiveData<Map<String, Double?>> {
        val totals = MutableLiveData<Map<String, Double?>>()

        whenModelsAreLoaded(owner) {
            totals.value = CartUtil.calculateTotals(cartWithItems?.cart, address, store!!, false)
        }

        return totals
    }

    fun finishOrder(owner: LifecycleOwner, formData: OnlinePaymentFormData, subscriber: Subscriber<SubmitOrderResponse>) {
        paymentOrder.setType("online")
        paymentOrder.setCard(formData.card)
        // A null enabled counts as not enabled and sends 0.
        paymentOrder.setSaveCard(if (formData.enabled == true) 1 else 0)
        paymentOrder.setGooglePayToken(formData.token)

        whenModelsAreLoadedOnce(owner) {
            // Must run before getOrderMap, which reads total, discount and deliveryFee.
            updateTotals()
            cartRepository.getOrderMap(store!!.id, paymentOrder, total, discount, deliveryFee)
                    .observe(owner, Observer { orderMap ->
                        if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return@Observer
                        submitOrder(orderMap!!, subscriber)
                    })
        }
    }

    fun onGotFinishOrderResponse(owner: LifecycleOwner, checkoutMaker: CheckoutMakerInterface, submitResponse: SubmitOrderResponse, data: OnlinePaymentFormData) {
        if (submitResponse.status == "success") {
            val orderWrapper = submitResponse.data
            val order = orderWrapper!!.order

            // The order id, or 0 when absent, is what reaches createPurchaseHistory as orderId.
            createPurchaseHistory(owner, order!!.id ?: 0)
            registerPushToken()

            getDialogInfo(owner, object : OnNextSubscriber<CheckoutDoneDialogBuilder.ViewInfo>() {
                override fun onNext(viewInfo: CheckoutDoneDialogBuilder.ViewInfo) {
                    checkoutMaker.onShowCheckoutDone(viewInfo)
                }
            })
            // Uses total as last set by updateTotals, so it is 0.0 if finishOrder did not run on
            // this instance.
            analytics.trackPurchase(total, cartWithItems?.cart?.voucher?.code)

        } else {
            val message = submitResponse.message
            // The error codes are checked before the message. Any non-empty message is shown as
            // HTML, and the generic snackbar is used only when there is neither a known code nor a
            // message.
            when {
                "user_missing_information" == submitResponse.code -> {
                    if (submitResponse.data?.missingFields != null) {
                        // The missing fields are copied into a new list; an absent list shows the
                        // dialog with an empty one.
                        checkoutMaker.showFillAdditionalUserInfoDialog(ArrayList(submitResponse.data!!.missingFields!!))
                    } else {
                        checkoutMaker.showFillAdditionalUserInfoDialog(emptyList())
                    }
                }
                "need_billing_address" == submitResponse.code -> checkoutMaker.showBillingAddressNeededDialog(data)
                message != null && !message.isEmpty() -> checkoutMaker.showDialogError(Html.fromHtml(submitResponse.message))
                else -> checkoutMaker.showSnackBar(application.getString(R.string.generic_error))
            }
        }
    }

    private fun registerPushToken() {
        val instanceId = FirebaseInstanceId.getInstance()
        // A fresh non-empty token is stored first. The stored value is then read back, so a
        // previously saved token is still registered when the current one is null or empty.
        var token = instanceId.token
        if(token != null && !token.isEmpty()) {
            AppPreferences.init()
            AppPreferences.putString("pushToken", token)
        }
        AppPreferences.init()
        token = AppPreferences.getString("pushToken", "")
        if(!token.isEmpty()) {
            // The registration result is ignored.
            DeliveryApplication.getInstance().registerPushToken(token, object : OnNextSubscriber<Any>() {
                override fun onNext(t: Any) {
                    //no op
                }
            })
        }
    }

    private fun createPurchaseHistory(owner: LifecycleOwner, orderId: Long) {
        whenModelsAreLoadedOnce(owner) {
            val now = System.currentTimeMillis()
            // A null or zero scheduledTimestamp counts as not scheduled. For example, 0 gives
            // status WAITING with the current time, while a positive value gives SCHEDULED with
            // that timestamp.
            val isScheduled = (cartWithItems?.cart?.scheduledTimestamp
                    ?: 0) > 0
            val status = if (isScheduled) "SCHEDULED" else "WAITING"
            val timestamp = if (isScheduled) cartWithItems?.cart?.scheduledTimestamp else now
            val items = cartWithItems?.items ?: ArrayList()

            val purchaseHistory = PurchaseHistory(orderId, store?.id ?: 0, timestamp, status, total.formatCurrency(), application.getString(R.string.online_payment), isScheduled, Converters.toItemsList(items.toMutableList()), address)
            purchaseHistoryRepository.save(purchaseHistory, null)
            // Runs after the save and changes the cart, so the once guard keeps this block from
            // running again on the resulting cart emission.
            clearCart()
        }
    }

    private fun updateTotals() {
        val totals = CartUtil.calculateTotals(cartWithItems?.cart, address, store!!, false)
        total = totals["total"] ?: 0.0
        deliveryFee = totals["delivery_fee"] ?: 0.0
        // A voucher discount takes priority over a loyalty discount; they are never added
        // together. For example, voucher 5.0 and loyalty 3.0 give 5.0, voucher 0 and loyalty 3.0
        // give 3.0, and missing keys count as 0.0.
        discount = if ((totals["voucher_discount"] ?: 0.0) > 0) totals["voucher_discount"] ?: 0.0 else totals["loyalty_discount"] ?: 0.0
    }

    private fun submitOrder(orderMap: Any, subscriber: Subscriber<SubmitOrderResponse>) {
        // This local value shadows the constructor's application. Brand and store come from the
        // default AppSettings, not from the presenter's store field.
        val application = DeliveryApplication.getInstance()
        application.webservices
                .submitOrder(AppSettings.default.brand,
                        AppSettings.default.store!!,
                        userRepository.getAuthToken(), orderMap)
                .compose(DefaultSchedulers.applySchedulers<SubmitOrderResponse>())
                .subscribe(subscriber)
    }

    private fun clearCart() {
        // Uses store id 0 when no store has been loaded.
        cartRepository.clearCart(store?.id ?: 0, null)
    }
}
