/*
 * Runs the pay-on-delivery step of checkout and passes the user's choices to a
 * PaymentMethodsPresenter. setupViews wires the toolbar, the method list, the no-change checkbox,
 * the change input and the finish button, and each of them calls into the presenter. A finish
 * attempt may first open a non-cancelable dialog asking to complete the profile; that screen is
 * started with request code 7, and a RESULT_OK retries finishOrder. The checkout-done dialog is
 * tied to an Icepick-saved flag: onPause closes its window and onResume asks the presenter's
 * component for fresh dialog data, so the dialog reappears after pauses and recreation.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.design.widget.TextInputLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import butterknife.BindView

import com.ellenia.direto.adapters.PaymentMethodAdapter
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.extensions.getGa3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.model.wrapper.MissingField
import com.ellenia.direto.presenters.PaymentMethodsPresenter
import com.ellenia.direto.utils.Analytics
import com.ellenia.direto.utils.CheckoutDoneDialogBuilder
import com.ellenia.direto.utils.ColorUtil
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.widgets.MoneyInput
import com.ellenia.dreamPizzas.R

import icepick.State

import kotlinx.android.synthetic.main.fragment_payment_methods.*

class PaymentMethodsFragment : BasePresenterFragment() {

    @BindView(R.id.recyclerView) @JvmField
    var mRecyclerView: RecyclerView? = null

    @BindView(R.id.offlinePaymentCoordinatorLayout) @JvmField
    var mCoordinator: View? = null

    @BindView(R.id.toolbar) @JvmField
    var mToolBar: Toolbar? = null

    @BindView(R.id.finish_button) @JvmField
    var mFinishButton: View? = null

    @BindView(R.id.finish_button_label) @JvmField
    var mFinishButtonLabel: TextView? = null

    @BindView(R.id.no_change_checkbox) @JvmField
    var mNoChangeCheckBox: CheckBox? = null

    @BindView(R.id.change_container) @JvmField
    var mChangeContainer: View? = null

    @BindView(R.id.change) @JvmField
    var mChangeView: MoneyInput? = null

    @BindView(R.id.change_wrapper) @JvmField
    var mChangeWrapper: TextInputLayout? = null

    @BindView(R.id.total) @JvmField
    var mTotalView: TextView? = null

    @State @JvmField
    var mNoChange = false

    @State @JvmField
    var mShowingCheckoutDone = false

    // Colour string parsed with ColorUtil.parseColorSafe in setupViews for the toolbar background;
    // Icepick restores it with the saved state.
    @State @JvmField
    var mToolbarColor = ""

    @State @JvmField
    var mTotal = ""

    // Amount reported by trackPurchase in showCheckoutDone, which unwraps it with !!, so it must
    // be set before that dialog is shown.
    @State @JvmField
    var mTotalPrice: Double? = null

    // Voucher code reported together with the purchase amount in showCheckoutDone.
    @State @JvmField
    var mVoucherCode = ""

    // Closed and set back to null by dismissDialog, which enableCheckout and onDestroyView call.
    @JvmField
    var dialog: Dialog? = null

    @JvmField
    var adapter: PaymentMethodAdapter? = null

    // Kept after onPause closes its window, so showCheckoutDone can check whether a dialog is
    // still showing before building another.
    private var dialogHolder: CheckoutDoneDialogBuilder.DialogHolder? = null

    // Assigned in onCreate, so later callbacks unwrap it with !!.
    private var analytics: Analytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics = Analytics.getInstance(activity!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_payment_methods, container, false)

    override fun createPresenter() = PaymentMethodsPresenter()

    override fun setupViews() {
        mToolBar!!.title = resources.getString(R.string.pay_on_delivery_with)
        mToolBar!!.setBackgroundColor(ColorUtil.parseColorSafe(mToolbarColor))
        hostActivity().setSupportActionBar(mToolBar)
        val supportActionBar = hostActivity().supportActionBar
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The toolbar's up arrow acts exactly like the system back button.
        mToolBar!!.setNavigationOnClickListener { this@PaymentMethodsFragment.hostActivity().onBackPressed() }

        adapter = PaymentMethodAdapter(this, mRecyclerView!!)

        mRecyclerView!!.layoutManager = LinearLayoutManager(hostActivity())
        mRecyclerView!!.adapter = adapter

        mFinishButtonLabel!!.text = resources.getString(R.string.finish_order)

        // Every toggle passes the new checked state straight to presenter.setNoChangeNeeded.
        mNoChangeCheckBox!!.setOnCheckedChangeListener({ compoundButton: CompoundButton?, checked: Boolean ->
            val presenter = getPresenter() as PaymentMethodsPresenter
            presenter.setNoChangeNeeded(checked) })

        // The change typed by the user reaches the presenter's payment order on every edit.
        mChangeView!!.addTextChangedListener(ChangeInputWatcher(this))

        // Uses the Kotlin synthetic view for the same id that mFinishButton is bound to; each tap
        // calls presenter.finishOrder.
        finish_button.setOnClickListener({
            val presenter = getPresenter() as PaymentMethodsPresenter
            presenter.finishOrder() })
    }

    override fun clearPaymentMethods() {
        // Clearing the list puts the adapter into its loading state, and showPaymentMethods takes
        // it out again.
        adapter!!.showLoading()
    }

    override fun showPaymentMethods() {
        adapter!!.hideLoading()
    }

    override fun showMessage(message: String) {
        Snackbar.make(mCoordinator!!, message, Snackbar.LENGTH_LONG).show()
    }

    override fun onDestroyView() {
        // Closes any open dialog before the view hierarchy is torn down.
        dismissDialog()
        super.onDestroyView()
    }

    // Turns the list and finish button back on and closes the dialog held in the dialog field.
    fun enableCheckout() {
        mRecyclerView!!.isEnabled = true
        mFinishButton!!.isEnabled = true
        mChangeContainer!!.isEnabled = false
        dismissDialog()
    }

    private fun dismissDialog() {
        // Clearing the field after dismiss makes a second call do nothing.
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
    }

    fun showFillAdditionalUserInfoDialog(fields: List<MissingField>) {
        // The dialog cannot be cancelled by touching outside it, so the user must choose between
        // completing the profile and cancelling.
        AlertDialog.Builder(hostActivity(), R.style.DeliveryAlertDialog)
                .setMessage(resources.getString(R.string.incomplete_profile))
                .setCancelable(false)
                .setPositiveButton(resources.getString(R.string.complete_profile), { _, _ -> startCompleteProfile(this@PaymentMethodsFragment, fields) })
                .setNegativeButton(resources.getString(R.string.cancel), { dialogInterface, _ -> dialogInterface.dismiss() }).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 7 is the request code used when opening the complete-profile screen
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            val presenter = getPresenter() as PaymentMethodsPresenter
            presenter.finishOrder()
        }
    }

    override fun getCoordinatorView() = mCoordinator

    fun showCheckoutDone(viewInfo: CheckoutDoneDialogBuilder.ViewInfo) {
        // The models emit again once the order clears the cart: the dialog already up stays alone.
        if (dialogHolder?.dialog?.isShowing == true) return
        // Analytics runs again each time this gets past the guard, including the rebuild from
        // onResume after onPause closed the window.
        analytics!!.trackPurchase(mTotalPrice!!, mVoucherCode)
        // This flag survives state saving, so onResume can show the dialog again after the fragment
        // is recreated.
        mShowingCheckoutDone = true
        activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        getGa3().trackEvent("checkout", "done")
        // Dismissing the built dialog also runs leaveCheckoutDone, which tells the presenter and
        // opens the store screen.
        dialogHolder = CheckoutDoneDialogBuilder(activity, viewInfo)
                .setClickListener(object : CheckoutDoneDialogBuilder.DialogButtonClickListener {
                    override fun onDismissClick(dialog: Dialog) {
                        dialog.dismiss()
                        leaveCheckoutDone(this@PaymentMethodsFragment)
                    }
                }).build()
        dialogHolder!!.show()
    }

    override fun onPause() {
        // Only the dialog window is closed; mShowingCheckoutDone stays true, so onResume shows it
        // again later.
        if (dialogHolder != null) {
            // The holder may have no dialog yet, so it is checked before dismissing.
            if (dialogHolder!!.dialog != null) {
                dialogHolder!!.dialog!!.dismiss()
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Show the checkout-done dialog again if it was open before
        if (mShowingCheckoutDone) {
            val presenter = getPresenter() as PaymentMethodsPresenter
            // Each emitted ViewInfo goes to showCheckoutDone, whose isShowing guard stops repeated
            // emissions from stacking dialogs.
            presenter.component.getDialogInfo(getPresenter() as PaymentMethodsPresenter, object : OnNextSubscriber<CheckoutDoneDialogBuilder.ViewInfo>() {
                override fun onNext(o: CheckoutDoneDialogBuilder.ViewInfo) {
                    showCheckoutDone(o)
                }
            })
        }
    }

    companion object {

        private fun startCompleteProfile(fragment: PaymentMethodsFragment, fields: List<MissingField>) {
            // The request code must stay equal to the 7 checked in onActivityResult, or a
            // completed profile would not retry finishOrder.
            fragment.startActivityForResult(IntentsFactory.createMissingFieldsIntent(fragment.hostActivity(), fields), 7)
        }

        /**
         * Records the leave event, lets the presenter close the checkout-done state, then opens
         * the store whose id is saved under store_id in AppPreferences.
         */
        private fun leaveCheckoutDone(fragment: PaymentMethodsFragment) {
            getGa3().trackEvent("checkout", "done_leave")
            val presenter = fragment.getPresenter() as PaymentMethodsPresenter
            presenter.onCloseCheckoutDone()
            fragment.startActivity(IntentsFactory.createStoreIntent(fragment.hostActivity(), AppPreferences.getInstance().get("store_id", 0L)))
        }
    }

    /** An order refused by the server: its message (or a generic one) in a dialog. */
    fun showDialogError(message: String?) {
        AlertDialog.Builder(hostActivity(), R.style.DeliveryAlertDialog)
                .setMessage(if (message.isNullOrEmpty()) resources.getString(R.string.generic_error) else message)
                .setPositiveButton(R.string.ok) { dialogInterface, _ -> dialogInterface.dismiss() }
                .show()
    }

    fun setToolbarTitle(title: String) {
        // Does nothing when the toolbar is not bound.
        mToolBar?.title = title
    }
}
