/*
 * Drives the order review step of checkout: it shows the cart summary, totals, delivery address or
 * takeout choice, scheduled time, invoice document, voucher, loyalty and member-get-member
 * promotions, and the button that leads to payment. A ReviewOrderPresenter built in
 * createPresenter does the loading and the business rules, and it calls back into the public show
 * and hide methods. Those methods write the bound views and copy their values into @State fields,
 * so that setupViews can redraw the same screen after the fragment is recreated. Clicks reach the
 * companion functions, which open dialogs or call the presenter. The payment screens, the login
 * screen and the address screen are started for a result, and onActivityResult tells them apart by
 * request codes 7, 8 and 9.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.design.widget.TextInputEditText
import android.support.transition.TransitionManager
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.Toolbar
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import butterknife.BindView

import com.ellenia.direto.R
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.extensions.getGa3
import com.ellenia.direto.extensions.parseColor
import com.ellenia.direto.extensions.setBackgroundTint
import com.ellenia.direto.extensions.setButtonTint
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.extensions.trackScreen
import com.ellenia.direto.interfaces.DeliveryScrollListener
import com.ellenia.direto.interfaces.OrderSchedulerFragmentInterface
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.interfaces.presenters.ReviewOrderPresenterInterface
import com.ellenia.direto.model.BusinessHour
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Invoice
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.presenters.ReviewOrderPresenter
import com.ellenia.direto.model.entity.UserLoyalty
import com.ellenia.direto.model.entity.wrapper.ItemWithProperties
import com.ellenia.direto.model.entity.wrapper.CartWithItems
import com.ellenia.direto.model.wrapper.UserLoyaltyResponse
import com.ellenia.direto.presenters.CalculateTotalAction
import com.ellenia.direto.presenters.ClearInvoiceView
import com.ellenia.direto.presenters.ClearMemberGetMemberViews
import com.ellenia.direto.presenters.ReviewOrderPresenterClearLoyalty
import com.ellenia.direto.presenters.ReviewOrderPresenterOnGotLoyalty
import com.ellenia.direto.presenters.SetDeliveryFeeNotesAction
import com.ellenia.direto.presenters.SetupScheduleOptionAction
import com.ellenia.direto.utils.Analytics
import com.ellenia.direto.utils.ColorUtil
import com.ellenia.direto.utils.ScheduleOrderUtil
import com.ellenia.direto.utils.TextHelper
import com.ellenia.direto.utils.Utils
import com.ellenia.direto.widgets.CpfOrCnpjInput
import com.ellenia.direto.widgets.DeliveryScrollView
import com.ellenia.direto.widgets.UpsellWidget

import icepick.State

import java.util.ArrayList
import java.util.Calendar

import timber.log.Timber

class ReviewOrderFragment : BasePresenterFragment(), OrderSchedulerFragmentInterface {

    /**
     * Each view field is injected by ButterKnife from the layout and stays null until binding has
     * run. Most methods dereference these fields with !!, so the presenter may call them only
     * while the view exists.
     */
    @BindView(R.id.coordinator)
    @JvmField var mCoordinator: View? = null
    @BindView(R.id.toolbar)
    @JvmField var mToolBar: Toolbar? = null
    @BindView(R.id.username_container)
    @JvmField var mUserNameContainerView: View? = null
    @BindView(R.id.username)
    @JvmField var mUserNameView: TextView? = null
    @BindView(R.id.change_user_name_button)
    @JvmField var mChangeUserNameButton: Button? = null
    @BindView(R.id.voucher_button_container)
    @JvmField var mVoucherButtonContainer: View? = null
    @BindView(R.id.voucher_divider)
    @JvmField var mVoucherDivider: View? = null
    @BindView(R.id.voucher_discount_container)
    @JvmField var mVoucherDiscountContainer: View? = null
    @BindView(R.id.voucher_discount)
    @JvmField var mVoucherDiscountView: TextView? = null
    @BindView(R.id.voucher_restrictions)
    @JvmField var mVoucherRestrictionsView: TextView? = null
    @BindView(R.id.address)
    @JvmField var mAddressView: TextView? = null
    @BindView(R.id.change_address_button)
    @JvmField var mChangeAddressButton: Button? = null
    @BindView(R.id.delivery_fee)
    @JvmField var mDeliveryFeeView: TextView? = null
    @BindView(R.id.delivery_fee_notes)
    @JvmField var mDeliveryFeeNotesView: TextView? = null
    @BindView(R.id.time_estimate)
    @JvmField var mTimeEstimateView: TextView? = null
    @BindView(R.id.subtotal)
    @JvmField var mSubtotalView: TextView? = null
    @BindView(R.id.total)
    @JvmField var mTotalView: TextView? = null
    @BindView(R.id.change_order_info_button)
    @JvmField var mChangeOrderButton: Button? = null
    @BindView(R.id.scroll_container)
    @JvmField var mScrollContainer: View? = null
    @BindView(R.id.scroll_view)
    @JvmField var mScrollView: DeliveryScrollView? = null
    @BindView(R.id.hidden_schedule_order_container)
    @JvmField var mHiddenScheduleOrderContainer: View? = null
    @BindView(R.id.hidden_schedule_order)
    @JvmField var mHiddenScheduleOrder: TextView? = null
    @BindView(R.id.order_info_container)
    @JvmField var mOrderInfoContainer: View? = null
    @BindView(R.id.order_info_view)
    @JvmField var mOrderInfoView: TextView? = null
    @BindView(R.id.order_info_empty_view)
    @JvmField var mOrderInfoEmptyView: View? = null
    @BindView(R.id.order_notes)
    @JvmField var mOrderNotesView: TextView? = null
    @BindView(R.id.loyalty_button)
    @JvmField var mLoyaltyButton: View? = null
    @BindView(R.id.is_using_loyalty_container)
    @JvmField var mLoyaltyAppliedContainer: View? = null
    @BindView(R.id.is_using_loyalty)
    @JvmField var mLoyaltyRadio: RadioButton? = null
    @BindView(R.id.loyalty_prize)
    @JvmField var mLoyaltyPrizeView: TextView? = null
    @BindView(R.id.loyalty_description)
    @JvmField var mLoyaltyDescriptionView: TextView? = null
    @BindView(R.id.member_get_member_button)
    @JvmField var mMemberGetMemberButton: View? = null
    @BindView(R.id.member_get_member_discount_container)
    @JvmField var mMemberGetMemberDiscountContainer: View? = null
    @BindView(R.id.is_using_mgm)
    @JvmField var mMgmRadio: RadioButton? = null
    @BindView(R.id.member_get_member_discount)
    @JvmField var mMemberGetMemberDiscount: TextView? = null
    @BindView(R.id.member_get_member_description)
    @JvmField var mMemberGetMemberDescriptionView: TextView? = null
    @BindView(R.id.schedule_card)
    @JvmField var mScheduleCard: View? = null
    @BindView(R.id.change_schedule_button)
    @JvmField var mChangeScheduleButton: Button? = null
    @BindView(R.id.schedule_description)
    @JvmField var mScheduleView: TextView? = null
    @BindView(R.id.invoice_document_container)
    @JvmField var mInvoiceDocumentContainer: View? = null
    @BindView(R.id.invoice_document)
    @JvmField var mInvoiceDocumentTextView: TextView? = null
    @BindView(R.id.finish_button)
    @JvmField var mFinishButton: AppCompatButton? = null
    @BindView(R.id.cart_loading)
    @JvmField var mCartLoading: View? = null
    @BindView(R.id.upsell_list)
    @JvmField var mUpsellWidget: UpsellWidget? = null

    @State
    @JvmField var mColor = ""
    @State
    @JvmField var mIsLogged = false
    @State
    @JvmField var mUserName = ""
    @State
    @JvmField var mAddress = ""
    @State
    @JvmField var mDeliveryFee = ""
    /**
     * When either wait bound is null, updateTimeEstimate cannot build the delivery range and shows
     * no estimate for delivery.
     */
    @State
    @JvmField var mMinWait: Int? = null
    @State
    @JvmField var mMaxWait: Int? = null
    /**
     * For takeout this value takes precedence over mMaxWait in updateTimeEstimate.
     */
    @State @JvmField var mTakeoutTime: Int? = null
    @State
    @JvmField var mLoyaltyDescription: String? = null
    @State
    @JvmField var mLoyaltyAppliedDescription = ""
    @State
    @JvmField var mMemberGetMemberDescription: String? = null
    @State @JvmField var mMemberGetMemberPrize: String? = null
    @State
    @JvmField var mTotal = ""
    @State
    @JvmField var mTotalPrice: Double? = 0.0
    @State
    @JvmField var mIsTakeout = false
    @State
    @JvmField var mVoucherPrize: String? = null
    @State
    @JvmField var mScheduledDescription: String? = null
    /**
     * showCart sets this to 1 or 2. The default 0 matches the loading branch of
     * updateFinishButton.
     */
    @State
    @JvmField var mFinishButtonState: Int = 0
    @State
    @JvmField var mInvoice: Invoice? = null
    @State
    @JvmField var mBusinessHours: ArrayList<BusinessHour>? = null
    /**
     * The promotion calls and onScheduleSelected pass this id to the presenter and the repository.
     * showCart refreshes it from the presenter's store and keeps the old value while the store is
     * null.
     */
    @State
    @JvmField var mStoreId: Long = 0
    @State
    @JvmField var mShowOnlinePaymentOption: Boolean = false
    @State
    @JvmField var mSubtotalPrice: Double? = 0.0
    @State
    @JvmField var mMinimumOrder: Double? = 0.0
    /**
     * A value of 1 makes goToPayment open the online payment screen, and any other value opens the
     * payment methods screen. It is reset to 0 after payment is started and when login is
     * cancelled.
     */
    @State
    @JvmField var mPaymentPreference: Int = 0
    @State
    @JvmField var mScrolledToBottom: Boolean = false
    /**
     * Decides whether the address button and the need-address modal offer a choice between
     * delivery and takeout, or go straight to the address screen.
     */
    @State
    @JvmField var mHasTakeOut: Boolean = false

    private var cartLoading = true
    /**
     * If this is set, onDestroy unregisters it from LocalBroadcastManager.
     */
    var receiver: BroadcastReceiver? = null
    var analytics: Analytics? = null
    /**
     * The dialog stored here is closed by dismissDialog, goToPayment and onDestroy.
     */
    var dialog: AlertDialog? = null

    /**
     * Reads two optional arguments. The business hours list is what onFinishClick later checks. A
     * default address, when given, is handed to the presenter to save right away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics = Analytics.getInstance(activity!!)

        arguments?.let{
            if (it.containsKey("business_hour")) {
                mBusinessHours = arguments!!.getParcelableArrayList("business_hour")
            }
            // The return leaves onCreate as soon as an address is saved. No statements follow it,
            // so nothing is skipped.
            arguments!!.getParcelable<Address?>("param_default_address")?.let {
                (getPresenter() as ReviewOrderPresenter).saveAddress(it)
                return
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_review_order, container, false)
    }

    override fun createPresenter(): BasePresenter {
        return ReviewOrderPresenter()
    }

    /**
     * Each time the page becomes visible, the toolbar setup is passed to runWhenViewReady instead
     * of running directly. This method can be called before the views are bound.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            runWhenViewReady(SetupToolbarCallback(this))
        }
    }

    override fun setupViews() {
        updateUserNameVisibility()

        mVoucherPrize?.run {
            if (isNotEmpty()) {
                mVoucherDiscountContainer!!.visibility = View.VISIBLE
                mVoucherDiscountView!!.text = this
            }
        }

        mLoyaltyDescription?.run {
            if (isNotEmpty()) {
                showLoyaltyDescription(this)
            }
        }

        mMemberGetMemberDescription?.run {
            if (isNotEmpty()) {
                showMemberGetMemberDescription(this)
            }
        }

        mScheduledDescription?.run {
            if (isNotEmpty()) {
                showScheduledDescription(this)
            }
        }

        mUserNameView!!.text = mUserName

        mAddressView!!.text = mAddress

        mDeliveryFeeView!!.text = mDeliveryFee

        updateTimeEstimate()

        mScrollView!!.setScrollListener(object : DeliveryScrollListener {
            override fun onScrolled(y: Int) {
                // Counts as scrolled to the bottom once 90% of the content has been seen
                if (mScrollView!!.measuredHeight + y >= mScrollContainer!!.measuredHeight * 0.9) {
                    // Example: an 800 px viewport scrolled to y = 1000 inside a 2000 px container
                    // gives 1800 >= 1800, so the flag is set. No code here clears it when the user
                    // scrolls back up.
                    mScrolledToBottom = true
                }
            }
        })

        // The listeners are looked up by id on the root view rather than through the bound fields.
        // Each listener object receives this fragment, so it can call back into the companion
        // functions.
        requireView().findViewById<TextInputEditText>(R.id.voucher_button).setOnClickListener(OpenVoucherDialogClickListener(this))
        requireView().findViewById<Button>(R.id.change_order_info_button).setOnClickListener(OpenEditCartClickListener(this))
        requireView().findViewById<LinearLayout>(R.id.loyalty_button).setOnClickListener(ToggleLoyaltyClickListener(this))
        requireView().findViewById<LinearLayout>(R.id.member_get_member_button).setOnClickListener(ToggleMemberGetMemberClickListener(this))
        requireView().findViewById<LinearLayout>(R.id.hidden_schedule_order_container).setOnClickListener(OpenScheduleOrderClickListener(this))
        requireView().findViewById<TextInputEditText>(R.id.order_notes).setOnClickListener(OpenOrderNotesDialogClickListener(this))
        requireView().findViewById<TextInputEditText>(R.id.invoice_document).setOnClickListener(OpenInvoiceDocumentDialogClickListener(this))
        requireView().findViewById<Button>(R.id.change_user_name_button).setOnClickListener(OpenUserNameDialogClickListener(this))
        requireView().findViewById<Button>(R.id.change_address_button).setOnClickListener(ChangeAddressClickListener(this))
        requireView().findViewById<Button>(R.id.change_schedule_button).setOnClickListener(ChangeScheduleClickListener(this))

        requireView().findViewById<AppCompatButton>(R.id.finish_button).setOnClickListener(FinishOrderClickListener(this))
        // cartLoading is still true at this point unless the cart has already arrived, so the
        // button normally starts out unclickable and reads "loading".
        updateFinishButton()
    }

    /**
     * The name row is shown only after login, meaning when setUserName has set mIsLogged to true.
     */
    fun updateUserNameVisibility() {
        when {
            mIsLogged -> mUserNameContainerView!!.visibility = View.VISIBLE
            else -> mUserNameContainerView!!.visibility = View.GONE
        }
    }

    /**
     * For takeout, one value is shown: the first non-null of mTakeoutTime, mMaxWait and 0. For
     * example, a null mTakeoutTime with mMaxWait 40 shows 40. Delivery needs both bounds, for
     * example 30 and 50, for the range text. In every other case the text is cleared.
     */
    fun updateTimeEstimate() {
        var timeEstimateText = ""

        when {
            mIsTakeout && (mTakeoutTime != null || mMaxWait != null) -> timeEstimateText = getString(
                    R.string.time_estimate_single,
                    Utils.firstNotNull(mTakeoutTime, mMaxWait, 0)
            )
            mMinWait != null && mMaxWait != null -> timeEstimateText = getString(
                    R.string.time_estimate,
                    mMinWait,
                    mMaxWait
            )
        }

        mTimeEstimateView?.text = timeEstimateText
    }

    /**
     * While the cart is loading, the saved state is ignored. Example: state 1 with a minimum of
     * 20.0 shows the "minimum order of" text with 20.0 formatted as currency, and the button stays
     * clickable so onFinishClick can explain the minimum.
     */
    fun updateFinishButton() {
        // 0: loading, 1: below the minimum order, 2: ready to go on
        when (if (cartLoading) 0 else mFinishButtonState) {
            2 -> {
                mFinishButton!!.isClickable = true
                mFinishButton!!.text = getString(R.string.next)
            }
            1 -> {
                mFinishButton!!.isClickable = true
                mFinishButton!!.text = getString(
                        R.string.minimum_order_of,
                        TextHelper.formatCurrency(activity, mMinimumOrder)
                )
            }
            0 -> {
                mFinishButton!!.isClickable = false
                mFinishButton!!.text = getString(R.string.loading)
            }
        }
    }

    /**
     * Sets the flag before redrawing the button, so updateFinishButton sees the loading state.
     */
    override fun showCartLoading() {
        cartLoading = true
        mCartLoading!!.visibility = View.VISIBLE
        updateFinishButton()
    }

    /**
     * Clearing the flag lets updateFinishButton switch to the state that showCart stored.
     */
    override fun hideCartLoading() {
        cartLoading = false
        mCartLoading!!.visibility = View.GONE
        updateFinishButton()
    }

    /**
     * An empty message produces no Snackbar at all.
     */
    override fun showMessage(message: String?) {
        if (message!!.isEmpty()) {
            return
        }

        Snackbar.make(mCoordinator!!, message, Snackbar.LENGTH_LONG)
                .show()
    }

    /**
     * A message with an action button (for example "undo" after an item was removed from the
     * cart).
     */
    fun showMessage(message: String, actionResId: Int, listener: View.OnClickListener) {
        Snackbar.make(mCoordinator!!, message, Snackbar.LENGTH_LONG)
                .setAction(actionResId, listener)
                .show()
    }

    /**
     * This fragment implements OrderSchedulerFragmentInterface. Its onScheduleSelected receives
     * the chosen time and stores it.
     */
    fun showScheduleOrder() {
        ScheduleOrderUtil(this).show()
    }

    /**
     * The isAdded check keeps a detached fragment from touching the dialog. Clearing the reference
     * afterwards prevents a second dismiss.
     */
    fun dismissDialog() {
        if (isAdded && dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
            dialog = null
        }
    }

    /**
     * A guest is sent to login with request code 8. If login returns RESULT_OK, onActivityResult
     * continues with submitOrder.
     */
    fun checkLoginBeforeCheckout() {
        if (mIsLogged) {
            submitOrder()
        } else {
            startActivityForResult(IntentsFactory.createLoginIntent(requireActivity()), 8)
        }
    }

    /**
     * The request codes match the screens this class starts: 8 is login, 9 is the address screen,
     * and 7 is either payment screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            8 -> {
                if (resultCode == Activity.RESULT_OK) {
                    submitOrder()
                } else {
                    // A cancelled login drops the pending payment choice, so the next attempt
                    // starts from the default.
                    mPaymentPreference = 0
                }
            }
            // The address comes back under the key named by AddressParentFragment. When there is
            // no data or no address, nothing happens.
            9 -> data?.also {
                val address = it.getParcelableExtra<Address>(AddressParentFragment.getResultAddressKey())
                address?.let { (getPresenter() as ReviewOrderPresenter).saveAddress(it) }
            }
            // The result code is not checked here. Any data returned from a payment screen is
            // treated as an error, shown in a dialog that cannot be cancelled, and the delivery
            // fee is then reloaded.
            7 -> if (data != null) {
                val errorMessage = data.extras?.getCharSequence("error") as Spanned?
                AlertDialog.Builder(requireActivity(), R.style.DeliveryAlertDialog)
                        .setTitle(getString(R.string.order_not_finished))
                        .setMessage(errorMessage)
                        .setCancelable(false)
                        .setPositiveButton(resources.getString(R.string.ok), PaymentMethodsErrorListener)
                        .show()

                val presenter = getPresenter() as ReviewOrderPresenter
                presenter.refreshDeliveryFee()
            }
        }
    }

    /**
     * The presenter checks the address first. The showNeedAddressModal and goToPayment methods are
     * the view's side of that flow.
     */
    fun submitOrder() {
        (getPresenter() as ReviewOrderPresenter).checkAddressAndGoToPayments()
    }

    /**
     * Closes any open dialog, records the checkout screen and event, and then starts the payment
     * screen that matches mPaymentPreference with request code 7.
     */
    fun goToPayment() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        trackScreen(getGa3(), "checkout")
        trackEvent(getGa3(), "checkout", "view")
        if (mPaymentPreference == 1) {
            startActivityForResult(IntentsFactory.createOnlinePaymentIntent(requireActivity()), 7)
        } else {
            startActivityForResult(IntentsFactory.createPaymentMethodsIntent(activity), 7)
        }
        // The reset happens after the intent is built, so the choice is used once and the next
        // checkout falls back to payment methods.
        mPaymentPreference = 0
    }

    /**
     * The address screen returns under request code 9, and onActivityResult saves the returned
     * address.
     */
    private fun startAddressActivity() {
        startActivityForResult(
                IntentsFactory.createAddressIntent(requireActivity(), false),
                9
        )
    }

    // Removes whichever promotion is currently applied before another one is chosen
    private fun applySelectedPromotion() {
        // Both click handlers call this only while the clicked option is unchecked. In practice,
        // then, it removes the other promotion, if any.
        if (mLoyaltyRadio!!.isChecked) {
            (getPresenter() as ReviewOrderPresenterInterface).onRemoveAppliedLoyaltyProgram(mStoreId)
        }

        if (mMgmRadio!!.isChecked) {
            (getPresenter() as ReviewOrderPresenterInterface).onRemoveAppliedMemberGetMember(mStoreId)
        }
    }

    /**
     * Shows the result message, then the discount. The restrictions line is hidden when its text
     * is empty and shown otherwise.
     */
    fun showVoucher(message: String, discount: String, restrictions: String) {
        showMessage(message)
        showVoucherDiscount(discount)
        if (restrictions.isEmpty()) {
            mVoucherRestrictionsView?.visibility = View.GONE
        } else {
            mVoucherRestrictionsView?.visibility = View.VISIBLE
            mVoucherRestrictionsView?.text = restrictions
        }
    }

    /**
     * The prize is kept in state so that setupViews can show the discount again after recreation.
     */
    fun showVoucherDiscount(voucherPrize: String) {
        mVoucherPrize = voucherPrize
        mVoucherDiscountContainer!!.visibility = View.VISIBLE
        mVoucherDiscountView!!.text = mVoucherPrize
    }

    fun hideVoucherButton() {
        mVoucherButtonContainer!!.visibility = View.GONE
        mVoucherDivider!!.visibility = View.GONE
    }

    fun hideVoucherDiscount() {
        mVoucherDiscountContainer!!.visibility = View.GONE
    }

    /**
     * The transition animates the container appearing inside the scroll view. Checking the radio
     * here is what refreshDiscountOptions and the click handlers read later.
     */
    fun showLoyaltyApplied(loyaltyDescription: String) {
        mLoyaltyAppliedDescription = loyaltyDescription
        TransitionManager.beginDelayedTransition(mScrollView!!)
        mLoyaltyAppliedContainer!!.visibility = View.VISIBLE
        mLoyaltyButton!!.visibility = View.VISIBLE
        mLoyaltyRadio!!.isChecked = true
        mLoyaltyPrizeView!!.text = mLoyaltyAppliedDescription
    }

    /**
     * mColor must be a string that Color.parseColor accepts, because that call throws
     * IllegalArgumentException otherwise. The buttons and radios are tinted with the color that
     * ColorUtil.findContrastColor returns for the main color against white.
     */
    fun applyThemeColor(color: String) {
        mColor = color
        mToolBar?.setBackgroundColor(android.graphics.Color.parseColor(mColor))

        val mainColor = mColor.parseColor()
        if (mFinishButton != null) {
            setBackgroundTint(mFinishButton!!, mainColor)
        }

        val contrastColor = ColorUtil.findContrastColor(mainColor, ContextCompat.getColor(context!!, R.color.white))

        listOf(mChangeUserNameButton, mChangeAddressButton, mChangeScheduleButton, mChangeOrderButton).forEach {
            it?.setTextColor(contrastColor)
        }

        if (mLoyaltyRadio != null) {
            setButtonTint(mLoyaltyRadio!!, contrastColor)
        }

        if (mMgmRadio != null) {
            setButtonTint(mMgmRadio!!, contrastColor)
        }
    }

    /**
     * A known user name counts as being logged in, so checkLoginBeforeCheckout skips the login
     * screen afterwards.
     */
    fun setUserName(userName: String) {
        mUserName = userName
        mIsLogged = true
        updateUserNameVisibility()
        mUserNameView?.text = mUserName
    }

    /**
     * Takeout replaces the address text with the takeout label, and an empty address shows
     * "address not provided". The time estimate is recomputed because takeout uses a different
     * formula.
     */
    fun setAddress(address: String, isTakeout: Boolean) {
        mAddress = address
        mIsTakeout = isTakeout
        mAddressView?.text =
                if (mIsTakeout) getString(R.string.delivery_method_takeout)
                else if (mAddress.isEmpty()) getString(R.string.address_not_provided)
                else mAddress
        updateTimeEstimate()
    }

    /**
     * The description is stored so setupViews can bring the loyalty button back after recreation.
     */
    fun showLoyaltyDescription(loyaltyDescription: String) {
        mLoyaltyDescription = loyaltyDescription
        mLoyaltyDescriptionView!!.text = mLoyaltyDescription
        mLoyaltyButton!!.visibility = View.VISIBLE
    }

    fun hideLoyaltyButton() {
        mLoyaltyButton!!.visibility = View.GONE
    }

    /**
     * Stored in state like the other prizes, and shown in the discount container next to the
     * radio.
     */
    fun showMemberGetMemberPrize(mgmPrize: String) {
        mMemberGetMemberPrize = mgmPrize
        mMemberGetMemberDiscountContainer!!.visibility = View.VISIBLE
        mMemberGetMemberDiscount!!.text = mgmPrize
    }

    /**
     * Only the views change here. showMemberGetMember is the method that also stores the
     * description.
     */
    fun showMemberGetMemberDescription(mgmDescription: String) {
        mMemberGetMemberButton!!.visibility = View.VISIBLE
        mMemberGetMemberDescriptionView!!.text = mgmDescription
    }

    fun hideMemberGetMemberButton() {
        mMemberGetMemberButton!!.visibility = View.GONE
    }

    /**
     * Unregisters the receiver and closes an open dialog before the base class tears down.
     */
    override fun onDestroy() {
        if(receiver != null) {
            val manager = LocalBroadcastManager.getInstance(requireActivity())
            manager.unregisterReceiver(receiver!!)
        }

        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }

        super.onDestroy()
    }

    /**
     * The text is stored even when the views are missing, so setupViews can show it once they
     * exist.
     */
    fun showScheduledDescription(scheduledDescription: String) {
        mScheduledDescription = scheduledDescription
        if (mScheduleCard != null && mScheduleView != null) {
            mScheduleCard!!.visibility = View.VISIBLE
            mScheduleView!!.text = mScheduledDescription
        }
    }

    fun hideScheduleCard() {
        if (mScheduleCard != null) {
            mScheduleCard!!.visibility = View.GONE
        }
    }

    /**
     * The chosen time is written in epoch milliseconds for the current store through the
     * presenter's cart repository.
     */
    override fun onScheduleSelected(calendar: Calendar) {
        val presenter = getPresenter() as ReviewOrderPresenter
        presenter.mCartRepository
                .setScheduledTimestamp(mStoreId, calendar.timeInMillis)
    }

    fun showHiddenScheduleOrder() {
        mHiddenScheduleOrderContainer!!.visibility = View.VISIBLE
    }

    fun hideHiddenScheduleOrder() {
        mHiddenScheduleOrderContainer!!.visibility = View.GONE
    }

    override fun getCoordinatorView(): View? {
        return mCoordinator
    }

    /**
     * The formatted document is shown only for invoice type 1 with a non-empty document that does
     * not contain "111". Otherwise the field is blank. The container is made visible in every
     * case, including a null invoice.
     */
    fun setInvoice(invoice: Invoice?) {
        mInvoice = invoice
        if (mInvoice != null
                && mInvoice!!.type == 1
                && mInvoice!!.document != null
                && !mInvoice!!.document!!.isEmpty()
                && !mInvoice!!.document!!.contains("111")) {
            mInvoiceDocumentTextView!!.text = TextHelper.formatDocument(mInvoice!!.document!!)
        } else {
            mInvoiceDocumentTextView!!.text = ""
        }

        mInvoiceDocumentContainer!!.visibility = View.VISIBLE
    }

    /**
     * With takeout available, the modal asks for a delivery method, and its takeout button calls
     * selectTakeout. Without takeout, it asks for an address, and the action passed to the takeout
     * button does nothing. In both cases, the delivery button opens the address screen.
     */
    fun showNeedAddressModal() {
        val title = if (mHasTakeOut) R.string.delivery_method else R.string.we_need_your_address
        val message = if (mHasTakeOut) R.string.to_proceed_to_checkout_we_need_to_know_your_delivery_method
                      else R.string.to_proceed_to_checkout_we_need_to_know_your_address

        val action: () -> Unit = {
            if (mHasTakeOut) {
                selectTakeout(this)
            }
        }

        AlertDialog.Builder(requireActivity(), R.style.DeliveryAlertDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.delivery_method_conventional, DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    openAddressScreen(this)
                })
                .setNegativeButton(R.string.delivery_method_takeout, NeedAddressTakeoutListener(action))
                .setCancelable(true)
                .show()
    }

    fun showVoucherButton() {
        mVoucherButtonContainer!!.visibility = View.VISIBLE
        mVoucherDivider!!.visibility = View.VISIBLE
    }

    /**
     * A missing widget or an empty list leaves no upsell row. Otherwise a new adapter is set on
     * each call, and tapping an item logs the event and opens that item's screen.
     */
    fun showUpsellItems(items: List<Item>) {
        if (mUpsellWidget == null) {
            return
        }

        val listener: (item: Item) -> Unit = {
            trackEvent(getGa3(), "cart", "view_upsell")
            startActivity(
                    IntentsFactory.createItemIntent(activity, it)
            )
        }

        if (items.isEmpty()) {
            mUpsellWidget?.visibility = View.GONE
            return
        } else {
            mUpsellWidget?.visibility = View.VISIBLE
        }

        mUpsellWidget!!.recyclerView.setAdapter(
                UpsellWidget.Adapter(listener).apply {
                    this.items = items
                    notifyDataSetChanged()
                }
        )
    }

    /** Loyalty was applied to the cart: its discount is shown, and no voucher can be added. */
    fun showAppliedLoyalty(loyaltyValue: String?, loyalty: UserLoyalty?) {
        // A null value shows an empty prize line. Hiding the voucher button keeps a voucher from
        // being combined with loyalty.
        showLoyaltyApplied(loyaltyValue ?: "")
        hideVoucherButton()
    }

    fun hideAppliedLoyalty() {
        // The view reset is delegated to ReviewOrderPresenterClearLoyalty, which receives this
        // fragment.
        ReviewOrderPresenterClearLoyalty.invoke(this)
    }

    fun hideAppliedMemberGetMember() {
        ClearMemberGetMemberViews.invoke(this)
    }

    /** The member-get-member prize was applied: its discount is shown, and no voucher can be added. */
    fun setMemberGetMemberDiscount(discount: String) {
        showMemberGetMemberPrize(discount)
        hideVoucherButton()
    }

    /**
     * Loyalty and member-get-member exclude each other: the one not checked loses its applied
     * line. The voucher button is offered only while neither is applied.
     */
    fun refreshDiscountOptions() {
        // The order of the checks decides ties. If both radios are checked, the first block
        // unchecks loyalty, the second block is skipped, and member-get-member stays applied.
        if (mMgmRadio?.isChecked == true) {
            mLoyaltyRadio?.isChecked = false
            mLoyaltyAppliedContainer?.visibility = View.GONE
            mLoyaltyPrizeView?.text = ""
        }
        if (mLoyaltyRadio?.isChecked == true) {
            mMgmRadio?.isChecked = false
            mMemberGetMemberDiscountContainer?.visibility = View.GONE
        }
        if (mLoyaltyRadio?.isChecked == true || mMgmRadio?.isChecked == true) {
            hideVoucherButton()
        } else {
            showVoucherButton()
        }
    }

    /**
     * The presenter recalculates, and its totals come back through showTotals.
     */
    fun refreshTotals() {
        (getPresenter() as ReviewOrderPresenter).safeUpdateTotal()
    }

    /** A null description (no prize for this user) hides the member-get-member option. */
    fun showMemberGetMember(description: String?) {
        mMemberGetMemberDescription = description
        // Both null and empty count as no prize. The description is still stored, so setupViews
        // skips it after recreation.
        if (description.isNullOrEmpty()) {
            hideMemberGetMemberButton()
        } else {
            showMemberGetMemberDescription(description!!)
        }
    }

    fun showInvoice(invoice: Invoice?) {
        setInvoice(invoice)
    }

    fun hideInvoice() {
        ClearInvoiceView.invoke(this)
    }

    /**
     * The store is closed and the order is not scheduled: the user may come back later or, when
     * the store takes scheduled orders, schedule it.
     */
    fun showStoreClosed(supportsScheduling: Boolean) {
        // The schedule button is added only when the store takes scheduled orders. "Come back
        // later" only closes the dialog through its listener.
        val builder = AlertDialog.Builder(requireActivity(), R.style.DeliveryAlertDialog)
                .setTitle(R.string.store_unavailable_now)
                .setMessage(if (supportsScheduling) R.string.store_closed_with_scheduled_order else R.string.store_closed)
                .setPositiveButton(R.string.come_back_later, ComeBackLaterListener)
        if (supportsScheduling) {
            builder.setNegativeButton(R.string.schedule_order, ScheduleOrderDialogListener(this))
        }
        builder.show()
    }

    /** No voucher applied: the discount line goes away and, unless a prize is applied, a voucher can be entered. */
    fun hideVoucher() {
        mVoucherPrize = null
        hideVoucherDiscount()
        refreshDiscountOptions()
    }

    /** Finishing needs the business hours (see onFinishClick). */
    fun showBusinessHours(businessHours: List<BusinessHour>?) {
        // The copy matches the ArrayList type of the @State field. Passing null clears it, and
        // onFinishClick then reports a generic error instead of continuing.
        mBusinessHours = if (businessHours == null) null else ArrayList(businessHours)
    }

    /**
     * Shows the cart: the HTML summary of its items, the subtotal, the notes and the finish
     * button, which stays at "minimum order" while the subtotal is below the store's minimum.
     */
    fun showCart(items: List<ItemWithProperties>, cartWithItems: CartWithItems, observations: String) {
        // Reading the store id here keeps mStoreId current for the promotion and schedule calls. A
        // null store keeps the previous id.
        mStoreId = (getPresenter() as ReviewOrderPresenter).store?.id ?: mStoreId
        if (observations.isEmpty()) {
            mOrderInfoContainer?.visibility = View.GONE
            mOrderInfoEmptyView?.visibility = View.VISIBLE
        } else {
            mOrderInfoContainer?.visibility = View.VISIBLE
            mOrderInfoEmptyView?.visibility = View.GONE
            mOrderInfoView?.text = ReviewOrderFragmentShowOrderInfoMapper(observations).call(observations)
        }
        // A missing cart counts as a subtotal of 0.0, which leads to finish state 1 below.
        val subtotal = cartWithItems.cart?.subtotal ?: 0.0
        mSubtotalPrice = subtotal
        mSubtotalView?.text = TextHelper.formatCurrency(activity, subtotal)
        val minimumOrder = (getPresenter() as ReviewOrderPresenter).store?.minimumOrder ?: 0.0
        // Example: a minimum of 30.0 with a subtotal of 25.0 gives state 1, and a subtotal of 30.0
        // gives state 2.
        mMinimumOrder = minimumOrder
        // A zero subtotal never enables it, even with a zero minimum.
        mFinishButtonState = if (subtotal >= 0.01 && subtotal >= minimumOrder) 2 else 1
        // The notes field is not overwritten while it has focus, so cart refreshes do not erase
        // what the user is typing.
        if (mOrderNotesView?.isFocused == false) {
            mOrderNotesView?.text = cartWithItems.cart?.notes ?: ""
        }
        // This must come after mFinishButtonState is set, because it redraws the button from that
        // state.
        hideCartLoading()
    }

    /**
     * The loyalty views are filled by ReviewOrderPresenterOnGotLoyalty from the server response.
     */
    fun showLoyaltyProgram(response: UserLoyaltyResponse) {
        ReviewOrderPresenterOnGotLoyalty(response).invoke(this)
    }

    fun hideLoyaltyProgram() {
        hideLoyaltyButton()
    }

    /**
     * SetupScheduleOptionAction shows the scheduled text through this fragment.
     */
    fun showScheduledTime(scheduledText: String) {
        SetupScheduleOptionAction(scheduledText).invoke(this)
    }

    fun hideScheduledTime() {
        mScheduledDescription = null
        hideScheduleCard()
    }

    /** The "schedule order" link is offered only by stores that take scheduled orders. */
    fun enableScheduleOption() {
        showHiddenScheduleOrder()
    }

    fun disableScheduleOption() {
        hideHiddenScheduleOrder()
    }

    /**
     * CalculateTotalAction receives the presenter and the separate amounts and writes the totals.
     * totalWithDiscount is not passed on.
     */
    fun showTotals(total: Double?, deliveryFee: Double?, loyaltyDiscount: Double, voucherDiscount: Double,
                   memberGetMemberDiscount: Double, totalWithDiscount: Double) {
        CalculateTotalAction(getPresenter() as ReviewOrderPresenter, total, deliveryFee, loyaltyDiscount,
                voucherDiscount, memberGetMemberDiscount).invoke(this)
    }

    /** The loyalty program could not be loaded: the error is shown with a retry. */
    fun showErrorLoadingLoyalty(app: android.app.Application, error: Throwable, retry: Runnable) {
        showError(error, retry)
    }

    /**
     * The notes are copied into a new ArrayList before SetDeliveryFeeNotesAction writes them.
     */
    fun showDeliveryFeeNotes(notes: List<String>) {
        SetDeliveryFeeNotesAction(ArrayList(notes)).invoke(this)
    }

    companion object {

        @JvmStatic
        fun openAddressScreen(reviewFragment: ReviewOrderFragment) {
            reviewFragment.startAddressActivity()
        }

        /**
         * The layout is inflated without a parent because it becomes the dialog's content. Confirm
         * and cancel both receive the input field, and the focus listener receives the dialog.
         */
        @JvmStatic
        fun showVoucherDialog(reviewFragment: ReviewOrderFragment) {
            val voucherView = LayoutInflater.from(reviewFragment.context).inflate(R.layout.dialog_voucher, null, false)
            val voucherInput = voucherView.findViewById<EditText>(R.id.voucher)

            val dialog = AlertDialog.Builder(reviewFragment.requireActivity(), R.style.DeliveryAlertDialog)
                    .setTitle(reviewFragment.resources.getString(R.string.discount_voucher))
                    .setView(voucherView)
                    .setPositiveButton(reviewFragment.resources.getString(R.string.use_voucher_code),
                            VoucherConfirmListener(reviewFragment, voucherInput))
                    .setNegativeButton(reviewFragment.resources.getString(R.string.cancel),
                            VoucherDismissListener(reviewFragment, voucherInput))
                    .show()

            voucherInput.onFocusChangeListener = VoucherFocusListener(dialog)
        }

        /**
         * EditCartFragment is created by class name and shown on the child fragment manager, with
         * its own tag as the transaction tag.
         */
        @JvmStatic
        fun openEditCart(reviewFragment: ReviewOrderFragment) {
            trackEvent(getGa3(), "cart", "edit")
            (Fragment.instantiate(
                    reviewFragment.requireActivity(),
                    EditCartFragment::class.java.name
            ) as EditCartFragment)
                    .let { it.show(reviewFragment.childFragmentManager, it.tag) }
        }

        /**
         * Works as a toggle. When loyalty is unchecked, any member-get-member prize is removed
         * first and loyalty is then applied for mStoreId. When it is checked, loyalty is removed.
         */
        @JvmStatic
        fun onLoyaltyClick(reviewFragment: ReviewOrderFragment) {
            trackEvent(getGa3(), "cart", "add_loyalty")
            if (!reviewFragment.mLoyaltyRadio!!.isChecked) {
                reviewFragment.applySelectedPromotion()
                (reviewFragment.getPresenter() as ReviewOrderPresenterInterface).onApplyLoyaltyProgram(reviewFragment.mStoreId)
            } else {
                (reviewFragment.getPresenter() as ReviewOrderPresenterInterface).onRemoveAppliedLoyaltyProgram(reviewFragment.mStoreId)
            }
        }

        /**
         * Mirrors onLoyaltyClick: an applied loyalty program is removed before member-get-member
         * is applied.
         */
        @JvmStatic
        fun onMgmClick(reviewFragment: ReviewOrderFragment) {
            trackEvent(getGa3(), "cart", "add_mgm")
            if (!reviewFragment.mMgmRadio!!.isChecked) {
                reviewFragment.applySelectedPromotion()
                (reviewFragment.getPresenter() as ReviewOrderPresenterInterface).onApplyMemberGetMember(reviewFragment.mStoreId)
            } else {
                (reviewFragment.getPresenter() as ReviewOrderPresenterInterface).onRemoveAppliedMemberGetMember(reviewFragment.mStoreId)
            }
        }

        /**
         * Logs the event and opens the schedule picker. The picked time comes back in
         * onScheduleSelected.
         */
        @JvmStatic
        fun onScheduleClick(reviewFragment: ReviewOrderFragment) {
            trackEvent(getGa3(), "cart", "set_schedule")
            reviewFragment.showScheduleOrder()
        }

        /**
         * The dialog opens prefilled with the current notes. The positive button gets its listener
         * only after show(), since getButton returns null earlier. A listener set on the button
         * itself also stops AlertDialog from closing on that click, so OrderNotesClickListener
         * controls when it closes.
         */
        @JvmStatic
        fun onOrderNotesClick(reviewFragment: ReviewOrderFragment) {
            val orderNotesView = LayoutInflater.from(reviewFragment.context)
                    .inflate(R.layout.dialog_change_order_notes, null, false)
            val orderNotesInput = orderNotesView.findViewById<EditText>(R.id.order_notes_input)

            val text = reviewFragment.mOrderNotesView?.text ?: ""
            orderNotesInput.setText(text)

            val dialog = AlertDialog.Builder(reviewFragment.requireActivity(), R.style.DeliveryAlertDialog)
                    .setTitle(reviewFragment.resources.getString(R.string.notes_about_your_order))
                    .setView(orderNotesView)
                    .setPositiveButton(reviewFragment.resources.getString(R.string.change), null)
                    .setNegativeButton(reviewFragment.resources.getString(R.string.cancel),
                            OrderNotesCancelListener(reviewFragment, orderNotesInput))
                    .show()
            dialog.show()
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(OrderNotesClickListener(reviewFragment, orderNotesInput, dialog))
            orderNotesInput.onFocusChangeListener = OrderNotesFocusListener(dialog)
        }

        /**
         * Uses the same late positive-button listener as the notes dialog. The current document is
         * set and then formatted by CpfOrCnpjInput before the dialog opens.
         */
        @JvmStatic
        fun onInvoiceDocumentClick(reviewFragment: ReviewOrderFragment) {
            val view = LayoutInflater.from(reviewFragment.context)
                    .inflate(R.layout.dialog_change_invoice_document, null, false)
            val cpfInput = view.findViewById<CpfOrCnpjInput>(R.id.document)

            val document = reviewFragment.mInvoice?.document ?: ""
            cpfInput.setText(document)
            cpfInput.formatText()

            val dialog = AlertDialog.Builder(reviewFragment.requireActivity(), R.style.DeliveryAlertDialog)
                    .setTitle(reviewFragment.resources.getString(R.string.invoice_document))
                    .setView(view)
                    .setPositiveButton(reviewFragment.resources.getString(R.string.change), null)
                    .setNegativeButton(reviewFragment.resources.getString(R.string.cancel),
                            InvoiceCancelListener(reviewFragment, cpfInput))
                    .show()

            dialog.show()

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(InvoiceDocumentClickListener(reviewFragment, cpfInput, dialog))
            cpfInput.onFocusChangeListener = InvoiceFocusListener(dialog)
        }

        /**
         * The name field starts with the stored mUserName. The confirm and cancel listeners both
         * receive the field.
         */
        @JvmStatic
        fun onUserNameClick(reviewFragment: ReviewOrderFragment) {
            trackEvent(getGa3(), "cart", "view_name")
            val view = LayoutInflater.from(reviewFragment.context).inflate(R.layout.dialog_change_name, null, false)
            val nameInput = view.findViewById<EditText>(R.id.name)

            nameInput.setText(reviewFragment.mUserName)

            val dialog = AlertDialog.Builder(reviewFragment.requireActivity(), R.style.DeliveryAlertDialog)
                    .setTitle(reviewFragment.resources.getString(R.string.change_name))
                    .setView(view)
                    .setPositiveButton(reviewFragment.resources.getString(R.string.change),
                            ChangeUserNameConfirmListener(reviewFragment, nameInput))
                    .setNegativeButton(reviewFragment.resources.getString(R.string.cancel),
                            ChangeUserNameDismissListener(reviewFragment, nameInput))
                    .show()

            dialog.show()

            nameInput.onFocusChangeListener = UserNameFocusListener(dialog)
        }

        /**
         * Stores with takeout first ask for a delivery method through two listeners. Other stores
         * go straight to the address screen under request code 9.
         */
        @JvmStatic
        fun onAddressClick(reviewFragment: ReviewOrderFragment) {
            trackEvent(getGa3(), "cart", "view_address")
            trackEvent(getGa3(), "address", "view")

            if (reviewFragment.mHasTakeOut) {
                AlertDialog.Builder(reviewFragment.requireActivity(), R.style.DeliveryAlertDialog)
                    .setTitle(R.string.delivery_method)
                    .setMessage(R.string.delivery_method_description)
                    .setPositiveButton(R.string.delivery_method_conventional, ChangeAddressOpenListener(reviewFragment))
                    .setNegativeButton(R.string.delivery_method_takeout, ChangeAddressTakeoutListener(reviewFragment))
                    .setCancelable(true)
                    .show()
            } else {
                reviewFragment.startAddressActivity()
            }

        }

        /**
         * Only the analytics event is recorded here. The presenter handles the rest of the
         * schedule change.
         */
        @JvmStatic
        fun onChangeSchedule(reviewFragment: ReviewOrderFragment) {
            trackEvent(getGa3(), "cart", "set_schedule")
            val presenter = reviewFragment.getPresenter() as ReviewOrderPresenter

            presenter.onChangeSchedule()
        }

        /**
         * State 1 explains the minimum order in a dialog. Otherwise, business hours must be
         * present and non-empty before the presenter receives the payment preference. Without
         * them, the error is logged with Timber and a generic message is shown.
         */
        @JvmStatic
        fun onFinishClick(reviewFragment: ReviewOrderFragment) {
            if (reviewFragment.mFinishButtonState == 1) {
                val minimumFormattedDescription =
                        TextHelper.formatCurrency(reviewFragment.activity, reviewFragment.mMinimumOrder)

                AlertDialog.Builder(reviewFragment.requireActivity(), R.style.DeliveryAlertDialog)
                        .setMessage(reviewFragment.getString(R.string.minimum_order_description, minimumFormattedDescription))
                        .setPositiveButton(R.string.ok, MinimumOrderOkListener)
                        .setCancelable(true)
                        .show()
            } else if (reviewFragment.mBusinessHours != null && reviewFragment.mBusinessHours!!.isNotEmpty()) {
                val presenter = reviewFragment.getPresenter() as ReviewOrderPresenter
                val paymentPreference = reviewFragment.mPaymentPreference
                presenter.onAboutToGoToPayment(paymentPreference)
            } else {
                Timber.e(Throwable(), "null or empty business hours")
                reviewFragment.showMessage(reviewFragment.getString(R.string.generic_error))
            }
        }

        /**
         * The keyboard is hidden using the input's window token before the dialog closes. A null
         * activity or dialog skips that step instead of failing.
         */
        @JvmStatic
        fun dismissInputDialog(reviewFragment: ReviewOrderFragment, editText: EditText, dialog: DialogInterface?) {
            val inputManager =
                    reviewFragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputManager?.hideSoftInputFromWindow(editText.windowToken, 0)
            dialog?.dismiss()
        }

        /**
         * Takeout is saved as an Address built with isTakeout = 1 and no other fields set. This
         * goes through the same presenter path as a real address.
         */
        @JvmStatic
        fun selectTakeout(reviewFragment: ReviewOrderFragment) {
            trackEvent(getGa3(), "address", "select_takeout")
            val address = Address(isTakeout = 1)
            val presenter = reviewFragment.getPresenter() as ReviewOrderPresenter
            presenter.saveAddress(address)
        }
    }
}
