/*
 * Drives a card payment screen: it holds the typed card number, holder name, expiry and CVV,
 * checks the current field against its rule when the user moves on, and pushes the values to the
 * fragment's card preview. onCreate injects dependencies before anything else, then observes the
 * store (button colors, save-card checkbox), the active store's address (which tab to show) and
 * the order totals. A card leaves the screen one of two ways: saveCard posts it to the web service
 * and finishes the activity with the outcome, while finishOrder builds payment form data and hands
 * it to the payment component. Every view change is passed to runWhenAttached as a lambda that
 * receives the fragment.
 */
package com.ellenia.direto.presenters

import android.animation.ObjectAnimator
import android.app.Activity
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.content.res.ResourcesCompat
import android.text.Spanned
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ellenia.direto.R
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.DeliveryImageUrl
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.base.Webservices
import com.ellenia.direto.extensions.compoundButtonColor
import com.ellenia.direto.extensions.viewBackgroundColor
import com.ellenia.direto.extensions.viewBackgroundDrawable
import com.ellenia.direto.fragments.CardDetailsFragment
import com.ellenia.direto.interfaces.CheckoutMakerInterface
import com.ellenia.direto.model.Card
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.wrapper.BasicResponse
import com.ellenia.direto.model.wrapper.CardBrandResponse
import com.ellenia.direto.model.wrapper.MissingField
import com.ellenia.direto.model.wrapper.OnlinePaymentFormData
import com.ellenia.direto.model.wrapper.SubmitOrderResponse
import com.ellenia.direto.repositories.AddressRepository
import com.ellenia.direto.repositories.CartRepository
import com.ellenia.direto.repositories.PurchaseHistoryRepository
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.CheckoutDoneDialogBuilder
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.TextHelper
import com.ellenia.direto.utils.Utils
import com.ellenia.direto.utils.ValidationUtil
import com.ellenia.direto.widgets.DeliveryTextView
import com.ellenia.direto.widgets.RoundCornersImageView
import com.ellenia.dreamPizzas.R as AppR
import rx.Subscription
import rx.functions.Action1
import javax.inject.Inject

/**
 * Besides handling the card form, it implements CheckoutMakerInterface, and each of those
 * callbacks is forwarded unchanged to the fragment.
 */
class CardDetailsPresenter : SimplePresenter<CardDetailsFragment>(), CheckoutMakerInterface {

    @Inject
    lateinit var storeLiveData: LiveData<Store>

    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var storeRepository: StoreRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var cartRepository: CartRepository

    @Inject
    lateinit var addressRepository: AddressRepository

    @Inject
    lateinit var purchaseHistoryRepository: PurchaseHistoryRepository

    /**
     * Supplies the order totals and performs order submission; finishOrder passes this presenter
     * to it together with the form data.
     */
    @Inject
    lateinit var component: PaymentPresenterComponent

    @Inject
    lateinit var webservices: Webservices

    /**
     * When useDeliveryAddress is true, finishOrder overwrites this with the delivery address, or
     * with null for takeout or no address; otherwise the current value is used as is.
     */
    var billingAddress: Address? = null
    /**
     * Makes the automatic advance in onCardCvvChanged happen at most once for the life of this
     * presenter.
     */
    private var cvvChecked: Boolean = false

    var subscription: Subscription? = null

    /**
     * Read once in onCreate, 0 when no preference is stored, and used as the key for every address
     * lookup.
     */
    private var activeStoreId: Long = 0

    /**
     * The fields are kept as typed, so the card number includes its group spaces; the number
     * validator strips them before the checksum.
     */
    var cardNumber = ""
    var cardHolderName = ""
    var expiry = ""
    private var cvv = ""
    /**
     * Always the inverse of the billing address checkbox, set in onBillingAddressCheckboxChange.
     */
    var useDeliveryAddress: Boolean = true

    /**
     * The field currently being edited, one of the field constants.
     * It defaults to CARD_NUMBER.
     */
    var currentField = CARD_NUMBER

    /**
     * Card numbers starting with one of these advance on their own once exactly three CVV digits
     * are typed, e.g. "4111 1111 1111 1111" with "123".
     */
    private val brandPrefixes: List<String> = listOf("51", "55", "4")

    /**
     * The length test counts the spaces: 16 digits in four groups of four plus three spaces is 19
     * characters, so a shorter string fails before the checksum runs on the digits alone.
     */
    private val cardNumberValidation: (String) -> Boolean = { cardNumber ->
        (cardNumber.length >= 19 && Utils.isCreditCardValid(cardNumber.replace(" ", "")))
    }

    /**
     * Only the length is checked, so "Al" fails and "Ali" passes.
     */
    private val cardHolderNameValidation: (String) -> Boolean = { holderName ->
        holderName.length >= 3
    }

    private val cardExpiryValidation: (String) -> Boolean = { expiry ->
        ValidationUtil.isValidExpiry(expiry)
    }

    /**
     * Only the length is checked, so "123" and "1234" pass and "12" fails.
     */
    private val cardCvvValidation: (String) -> Boolean = { cvv ->
        cvv.length == 3 || cvv.length == 4
    }

    /**
     * Keys are the field constants; a currentField with no entry gets no validator, so
     * onAboutToGoToNextField advances without a check.
     */
    private val validators = mapOf<Int, (String) -> Boolean>(
            CARD_NUMBER to cardNumberValidation,
            CARDHOLDER_NAME to cardHolderNameValidation,
            EXPIRY to cardExpiryValidation,
            CVV to cardCvvValidation)


    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come first: reading appPreferences, storeLiveData or any other lateinit
        // field before it throws UninitializedPropertyAccessException.
        DeliveryApplication.getInstance().appComponent.inject(this)

        super.onCreate(savedInstanceState)

        activeStoreId = appPreferences.getPreference(AppPreferences.ACTIVE_STORE_ID, 0L)

        val cachedLiveDataObservable = CachedLiveData<Store>(storeLiveData)

        // Each store emission recolors the controls with the store's primary color and may hide
        // the save-card checkbox.
        cachedLiveDataObservable.observe(this, Observer { store ->
            runWhenAttached { fragment -> updateSaveCardPresence(fragment, store) }

            runWhenAttached { fragment -> updateSaveCardVisibility(fragment, store) }
        })

        addressRepository.getAddress(activeStoreId).observe(
                this,
                Observer { address ->

                    if (address == null || !address.isTakeout()) {
                        runWhenAttached { fragment ->
                            fragment.nextTab()
                        }
                    } else {
                        runWhenAttached { fragment ->
                            fragment.goToPreviousField()
                        }
                    }
                })

        // Totals arrive as a map keyed by name; only "total" is shown, through updateTotal.
        component.getTotals(this).observe(this, Observer<Map<String, Double?>> { calcs ->
            runWhenAttached { fragment -> updateTotal(fragment, calcs) }
        })
    }

    /** The typed card number goes to the preview. */
    fun onCardNumberChanged(number: String) {
        cardNumber = number
        updateViewWithCardDetails()
    }

    /**
     *  Listener to update the CVV in the card view
     */
    fun onCardCvvChanged(cvv: String) {
        this.cvv = cvv
        updateViewWithCardDetails()
        // The advance fires only when the CVV length reaches exactly 3, the number has a listed
        // prefix, and it has not fired before, e.g. "5500…" with "123" moves on once while a
        // four-digit CVV never triggers it.
        if (cvv.length == 3 && brandPrefixes.any { cardNumber.startsWith(it) } && !cvvChecked) {
            cvvChecked = true

            runWhenAttached { fragment -> fragment.nextTab() }
        }
    }

    fun updateViewWithCardDetails() {
        runWhenAttached { fragment: CardDetailsFragment ->
            fragment.updateWithCardDetails(cardNumber, cardHolderName, expiry, cvv)
        }

        // Any edit hides the error message and puts back the field background saved by
        // showFieldError, then clears the saved copy so the next error saves the current
        // background again.
        runWhenAttached { fragment: CardDetailsFragment ->
            val errorView = fragment.requireView().findViewById<DeliveryTextView>(R.id.field_error)
            errorView.visibility = View.GONE

            if (fragment.previewBackground != null) {
                (fragment.fields[fragment.currentPosition]).view?.viewBackgroundDrawable(fragment.previewBackground)
                fragment.previewBackground = null
            }
        }

    }

    fun onAboutToGoToNextField() {

        // Picks the text of the field being left; an unknown field yields an empty string, which
        // has no validator anyway.
        val stringToValidate = when (currentField) {
            CARD_NUMBER -> cardNumber
            CARDHOLDER_NAME -> cardHolderName
            EXPIRY -> expiry
            CVV -> cvv
            else -> ""
        }

        val validator = validators[currentField]
        // Invalid input shakes the preview and marks the field instead of advancing; a field
        // without a validator always advances.
        if (validator != null && !validator(stringToValidate)) {
            runWhenAttached { fragment: CardDetailsFragment ->
                showFieldError(fragment)
            }
        } else {
            runWhenAttached { fragment ->
                fragment.nextTab()
            }
        }
    }

    fun saveCard() {

        // Expiry must be month/year text such as "07/27", which splitting on "/" turns into month
        // 7 and year 27.
        val card = Card.builder()
                .number(cardNumber)
                .holderName(cardHolderName)
                .expMonth(Integer.parseInt(expiry.split("/")[0]))
                .expYear(Integer.parseInt(expiry.split("/")[1]))
                .billingAddress(billingAddress)
                .cvc(cvv)
                .build()

        // Only number, expiry parts and CVC go into the nested card map under the service's
        // snake_case keys, and the holder name sits at the top level, empty when null.
        val cardData: MutableMap<String, Any?> = mutableMapOf()

        cardData["number"] = card.number
        cardData["exp_year"] = card.expYear
        cardData["exp_month"] = card.expMonth
        cardData["cvc"] = card.cvc

        val body: MutableMap<String, Any> = mutableMapOf()
        body["holder_name"] = card.holderName ?: ""
        body["card"] = cardData


        // The request carries the encoded brand and store from the AppPreferences singleton, and
        // the schedulers are applied before the lifecycle hooks.
        DeliveryApplication.getInstance().webservices.saveUserCard(AppPreferences.getInstance().getBrandEncoded(app), AppPreferences.getInstance().storeEncoded, body)
                .compose(DefaultSchedulers.applySchedulers<BasicResponse>())
                .doOnSubscribe {
                    // Steps back a field as soon as the request starts, and doOnTerminate restores
                    // the card face on success and on error alike.
                    runWhenAttached { fragment -> fragment.goToPreviousField() }
                }
                .doOnTerminate {
                    runWhenAttached { fragment ->
                        fragment.restoreCardFace()
                    }
                }
                .subscribe(Action1 { response ->
                    runWhenAttached { fragment ->
                        saveCardResult(fragment, response)
                    }
                }, saveCardErrorHandler(this))
    }

    fun finishOrder(formData: OnlinePaymentFormData?, useBilling: Boolean) {

        // The address is read through a fresh cache wrapper each time an order is finished.
        val cachedLiveDataObservable =
                CachedLiveData<Address>(addressRepository.getAddress(activeStoreId))

        // The first address the cache gives is used; one tap submits one order.
        cachedLiveDataObservable.observe(this, object : Observer<Address> { override fun onChanged(value: Address?) {
            // Removing the observer first means later address emissions cannot submit a second
            // order from the same tap.
            cachedLiveDataObservable.removeObserver(this)
            if (useDeliveryAddress) {
                // Takeout or missing addresses give no billing address; any other delivery address
                // is used as the billing address.
                billingAddress = when {
                    value == null -> {
                        null
                    }
                    value.isTakeout() -> {
                        null
                    }
                    else -> {
                        value
                    }
                }
            }

            val partialCard = Card.builder()
                    .number(cardNumber)
                    .holderName(cardHolderName)
                    .expMonth(Integer.parseInt(expiry.split("/")[0]))
                    .expYear(Integer.parseInt(expiry.split("/")[1]))
                    .billingAddress(billingAddress)
                    .cvc(cvv)

            // Form data passed in takes precedence; otherwise it is built from the typed fields,
            // with the enabled flag set from useBilling.
            val formData = formData
                    ?: OnlinePaymentFormData.builder()
                            .setCard(partialCard.build())
                            .setEnabled(useBilling)
                            .build()

            runWhenAttached { fragment -> fragment.goToPreviousField() }

            // On success the card face is restored and the response goes to the component, which
            // receives this presenter in both of its first two arguments.
            component.finishOrder(this@CardDetailsPresenter, formData, object : OnNextSubscriber<SubmitOrderResponse>() {
                override fun onNext(response: SubmitOrderResponse) {
                    runWhenAttached { fragment ->
                        fragment.restoreCardFace()
                    }
                    component.onGotFinishOrderResponse(this@CardDetailsPresenter,
                            this@CardDetailsPresenter,
                            response,
                            formData)
                }

                // Any failure shows the generic error message and restores the card face; the
                // order is not retried.
                override fun onError(e: Throwable) {
                    runWhenAttached { fragment ->
                        fragment.showMessage(app.getString(AppR.string.generic_error))
                    }
                    runWhenAttached { fragment ->
                        fragment.restoreCardFace()
                    }
                }
            })
        }})
    }

    override fun showFillAdditionalUserInfoDialog(missingFields: List<MissingField>) {
        runWhenAttached { fragment ->
            fragment.showFillAdditionalUserInfoDialog(missingFields)
        }
    }

    override fun showBillingAddressNeededDialog(onlinePaymentFormData: OnlinePaymentFormData?) {
        runWhenAttached { fragment ->
            fragment.showBillingAddressNeededDialog(onlinePaymentFormData)
        }
    }

    override fun showDialogError(errorMessage: Spanned) {
        runWhenAttached { fragment ->
            fragment.showDialogError(errorMessage)
        }
    }

    override fun showSnackBar(message: String) {
        runWhenAttached { fragment ->
            fragment.showMessage(message)
        }
    }

    override fun onShowCheckoutDone(viewInfo: CheckoutDoneDialogBuilder.ViewInfo) {
        runWhenAttached { fragment ->
            fragment.onShowCheckoutDone(viewInfo)
        }
    }

    fun onBillingAddressCheckboxChange(isChecked: Boolean) {
        // A checked box means a separate billing address: unchecked moves to the next tab, while
        // checked opens the address chooser from the fragment with request code 7, so the result
        // returns to that fragment.
        useDeliveryAddress = !isChecked
        if (useDeliveryAddress) {
            runWhenAttached { fragment -> fragment.nextTab() }
        } else {
            runWhenAttached { fragment: CardDetailsFragment ->
                fragment.startActivityForResult(IntentsFactory.chooseAddressIntent(fragment.activity as Context?,
                        true,
                        fragment.getString(AppR.string.choose_billing_address)),
                        7)
            }
        }
    }

    /**
     * A function object applying a brand lookup to the fragment: a non-empty brand shows the label
     * and picks a background, and any brand other than mastercard, visa and amex falls back to the
     * visa background.
     */
    private class CardBrandFlagUpdater internal constructor(private val response: CardBrandResponse) : (CardDetailsFragment) -> Unit {

        override fun invoke(fragment: CardDetailsFragment) {
            val cardBrandToDisplay = response.cardBrandWrapper?.brand ?: ""
            fragment.requireView().findViewById<TextView>(R.id.label_flag).visibility =
                    when (cardBrandToDisplay.isEmpty()) {
                        true -> View.INVISIBLE
                        false -> View.VISIBLE
                    }

            fragment.requireView().findViewById<TextView>(R.id.card_flag).text = cardBrandToDisplay

            val selectedCardBackground = when (cardBrandToDisplay) {
                "mastercard" -> AppR.drawable.mastercard_bg
                "visa" -> AppR.drawable.visa_bg
                "amex" -> AppR.drawable.amex_bg
                "" -> AppR.drawable.generic_card_background
                else -> AppR.drawable.visa_bg
            }
            // lastPageIndex holds the last background resource id, so the same brand twice does
            // not restart the cross-fade.
            if (fragment.lastPageIndex != selectedCardBackground) {
                fragment.lastPageIndex = selectedCardBackground
                fragment.requireView().findViewById<RoundCornersImageView>(R.id.card_back_background)
                        .setImageResource(selectedCardBackground)
                // The two-layer TransitionDrawable fades from the current front background to the
                // new one over the fragment's animation duration, while the back side is switched
                // at once.
                val drawables = arrayOfNulls<Drawable>(2)
                drawables[0] = fragment.requireView().findViewById<ImageView>(R.id.card_background).drawable
                drawables[1] = ResourcesCompat.getDrawable(fragment.resources, selectedCardBackground, fragment.activity?.theme)
                val crossFader = TransitionDrawable(drawables)

                fragment.requireView().findViewById<ImageView>(R.id.card_background).setImageDrawable(crossFader)
                crossFader.startTransition(fragment.animationDuration)
            }
        }
    }

    /**
     * Clears any image for an empty brand URL; otherwise it loads the URL with Glide, cross-fading
     * in.
     */
    private class CardBrandImageUpdater internal constructor(private val response: CardBrandResponse) : (CardDetailsFragment) -> Unit {

        override fun invoke(fragment: CardDetailsFragment) {
            val cardBrandImageUrl = response.cardBrandWrapper?.cardBrandImage ?: ""
            if (cardBrandImageUrl.isEmpty()) {
                Glide.with(fragment).clear(fragment.requireView().findViewById<ImageView>(R.id.card_flag_image))
            } else {

                val mCardBrandImageUrl = DeliveryImageUrl(cardBrandImageUrl)

                Glide.with(fragment)
                        .load(mCardBrandImageUrl)
                        .transition(DrawableTransitionOptions.withCrossFade(fragment.animationDuration))
                        .into(fragment.requireView().findViewById<ImageView>(R.id.card_flag_image))
            }
        }
    }

    /**
     * Shakes whichever card side is showing by 4% of the preview width, e.g. a width of 500
     * animates through -20, 20 and back to 0.
     */
    private fun showFieldError(fragment: CardDetailsFragment) {
        val width = fragment.requireView().findViewById<View>(R.id.card_preview)
                .width
        val target = fragment.requireView().findViewById<View>(if (fragment.isShowingFrontOfTheCard) R.id.card_preview else R.id.card_preview_back)

        ObjectAnimator
                .ofFloat(target, "translationX", 0f, -width * 0.04f, width * 0.04f, 0f)
                .apply {
                    interpolator = BounceInterpolator()
                    start()
                }
        // The original background is saved only if none is saved yet, so repeated errors never
        // store the error background as the one to restore.
        fragment.previewBackground = fragment.previewBackground ?: (fragment.fields[fragment.currentPosition]).view?.background
        (fragment.fields[fragment.currentPosition]).view?.viewBackgroundDrawable(ResourcesCompat.getDrawable(fragment.resources, AppR.drawable.error_field_bg, fragment.activity!!.theme)!!)


        // The message names the field through its title resource, and then the input error
        // notification fires.
        fragment.requireView().findViewById<DeliveryTextView>(R.id.field_error).text = fragment.getString(
                AppR.string.invalid_field,
                fragment.getString((fragment.fields[fragment.currentPosition]).titleResId))
        fragment.requireView().findViewById<DeliveryTextView>(R.id.field_error).visibility = View.VISIBLE

        Utils.notifyInvalidInput()
    }

    /**
     * Tints the action buttons and both checkboxes with the store's primary color.
     */
    private fun updateSaveCardPresence(fragment: CardDetailsFragment, store: Store?) {
        val color = store?.settings?.primaryColor ?: ""
        val colorInt = Color.parseColor(color)
        val rightFloatingButton = fragment.requireView().findViewById<FloatingActionButton>(R.id.right_button)
        rightFloatingButton.viewBackgroundColor(colorInt)
        val finishOrderButton = fragment.requireView().findViewById<View>(R.id.finish_order)
        finishOrderButton.viewBackgroundColor(colorInt)
        val saveCardButton = fragment.requireView().findViewById<Button>(R.id.btn_save)
        saveCardButton.viewBackgroundColor(colorInt)

        fragment.requireView().findViewById<CheckBox>(R.id.save_card_checkbox).compoundButtonColor(colorInt)
        fragment.requireView().findViewById<CheckBox>(R.id.billing_address_checkbox).compoundButtonColor(colorInt)
    }

    private fun updateSaveCardVisibility(fragment: CardDetailsFragment, store: Store?) {
        // The checkbox is hidden only when the store explicitly disallows saved cards; a null
        // store or flag leaves it visible, and hiding also unchecks it.
        if (!(store?.saveCardAvailable ?: true)) {
            fragment.requireView().findViewById<CheckBox>(R.id.save_card_checkbox).isChecked = false
            fragment.requireView().findViewById<CheckBox>(R.id.save_card_checkbox).height = 0
            fragment.requireView().findViewById<CheckBox>(R.id.save_card_checkbox).alpha = 0f
        }
    }

    private fun updateTotal(fragment: CardDetailsFragment, calcs: Map<String, Double?>?) {
        // A missing map or missing "total" shows a total of zero.
        val total = calcs?.get("total") ?: 0.0
        fragment.requireView().findViewById<TextView>(R.id.finish_order_btn_order_total).text = TextHelper.formatCurrency(fragment.requireContext(), total)
    }

    private fun saveCardResult(fragment: CardDetailsFragment, response: BasicResponse) {
        val result = Intent()
        // The activity finishes with RESULT_OK even when saving fails; "saved_card" is true only
        // for status "success", and the message defaults to empty.
        result.putExtra("saved_card", response.status == "success")
        result.putExtra("saved_card_error_msg", response.message
                ?: "")

        fragment.activity?.setResult(Activity.RESULT_OK, result)
        fragment.activity?.finish()
    }

    /**
     * A network error only restores the card face; no result is set and the activity stays open.
     */
    private fun saveCardErrorHandler(presenter: CardDetailsPresenter) =
            Action1<Throwable> {
                runWhenAttached { fragment ->
                    fragment.restoreCardFace()
                }
            }

    companion object {
        /**
         * Field ids used by currentField and the validators map, numbered from 1 to 4.
         */
        const val CARD_NUMBER = 1
        const val CARDHOLDER_NAME = 2
        const val EXPIRY = 3
        const val CVV = 4
    }
}
