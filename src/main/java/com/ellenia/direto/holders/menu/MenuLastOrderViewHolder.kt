/*
 * Shows the customer's last order in the menu list: date, optional time, total, address, status
 * and payment method. bind reads a MenuAdapter.AdapterLastOrder and keeps its purchase history in
 * order. The repeat button then passes that order to the parent store presenter through onClick.
 * Because bind stores order before the button gets its listener, a click can only happen after
 * bind has run.
 */
package com.ellenia.direto.holders.menu

import android.support.v4.content.ContextCompat
import android.support.v4.util.Pair
import android.view.View
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.ellenia.direto.adapters.MenuAdapter
import com.ellenia.direto.extensions.tintBackground
import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.direto.fragments.StoreParentFragment
import com.ellenia.direto.holders.BaseViewHolder
import com.ellenia.direto.model.entity.PurchaseHistory
import com.ellenia.direto.presenters.StoreParentPresenter
import com.ellenia.direto.utils.DateHelper
import com.ellenia.dreamPizzas.R

class MenuLastOrderViewHolder (view: View, private val fragment: StoreFragment): BaseViewHolder<Any>(view), View.OnClickListener {

    @BindView(R.id.last_order_title) @JvmField var mTitleView : TextView? = null
    @BindView(R.id.last_order_date) @JvmField var mDateView : TextView? = null
    @BindView(R.id.last_order_total) @JvmField var mTotalView : TextView? = null
    @BindView(R.id.last_order_time) @JvmField var mTimeView : TextView? = null
    @BindView(R.id.last_order_address) @JvmField var mAddressView : TextView? = null
    @BindView(R.id.last_order_status) @JvmField var mStatusView : TextView? = null
    @BindView(R.id.last_order_payment) @JvmField var mPaymentView : TextView? = null
    @BindView(R.id.repeat_order_button) @JvmField var mRepeatOrderButton: Button? = null

    /**
     * Set on every bind and read by onClick; it stays null until the first bind.
     */
    private var order: PurchaseHistory? = null

    init {
        ButterKnife.bind(this, view)
    }

    override fun bind(obj: Any?) {
        val model = obj as MenuAdapter.AdapterLastOrder
        order = model.purchaseHistory

        mTitleView!!.text = itemView.context.getString(R.string.last_order)
        // The date and the optional time both come from createdAt, formatted by DateHelper in two
        // ways.
        mDateView!!.text = DateHelper.formatTimestamp(model.createdAt)
        mTotalView!!.text = itemView.context.getString(R.string.last_order_total, model.total)

        // With showTime false the time view is GONE, so it takes no space in the row.
        if (model.showTime) {
            mTimeView!!.visibility = View.VISIBLE
            mTimeView!!.text = DateHelper.formatDateTime(itemView.context, model.createdAt)
        } else {
            mTimeView!!.visibility = View.GONE
        }

        val address = model.address
        // A pickup shows the address as it is, while a delivery wraps it in the
        // address_to_delivery string.
        if (model.isPickup) {
            mAddressView!!.text = address
        } else {
            mAddressView!!.text =itemView.context.getString(R.string.address_to_delivery, address)
        }

        // Gives the status label text and a colour resource id, which depend on whether the order
        // is a pickup; status must be non-null here.
        val status: Pair<String, Int> = PurchaseHistory.statusTextAndColor(itemView.context, model.status!!, model.isPickup)
        // The status text is shown in upper case, and the colour id is turned into a colour with
        // the item view's context.
        mStatusView!!.text = status.first!!.toUpperCase()
        mStatusView!!.setTextColor(ContextCompat.getColor(itemView.context, status.second!!))
        mPaymentView!!.text =itemView.context.getString(R.string.last_order_payment, model.paymentMethod)

        mRepeatOrderButton!!.tintBackground(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
        // The holder itself is the click handler, so the click reaches onClick, which reads the
        // order stored above.
        mRepeatOrderButton!!.setOnClickListener(this)
    }

    /**
     * fragment.parentFragment must be a StoreParentFragment whose presenter is a StoreParentPresenter, or the
     * casts throw.
     */
    override fun onClick(view: View?) {
        ((fragment.parentFragment as StoreParentFragment)
            .getPresenter() as StoreParentPresenter).repeatLastOrder(order!!)
    }

}
