/*
 * Feeds a RecyclerView with a list of payment methods that may be preceded by one loading row at
 * position 0. setMethods clears that loading row, wraps each PaymentMethod model in a PaymentItem
 * and appends it, while showLoading and hideLoading add or drop the row only at the head of
 * mMethods. selectPaymentMethod keeps a single method checked and passes each change through to
 * the wrapped model. Every change to mMethods is followed by the matching notify call inside
 * safeNotify, so the view's positions stay in step with the list.
 */
package com.ellenia.direto.adapters

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.holders.BaseViewHolder
import com.ellenia.direto.holders.GenericLoadingViewHolder
import com.ellenia.direto.holders.PaymentMethodViewHolder
import com.ellenia.direto.model.PaymentMethod
import com.ellenia.dreamPizzas.R

class PaymentMethodAdapter(private val fragment: BasePresenterFragment, private val recyclerView: RecyclerView) : DeliveryAdapter() {
    companion object {
        const val TYPE_ITEM = 0
        const val TYPE_LOADING = 1
    }

    val mMethods = ArrayList<PaymentMethodItem>()
    var backgroundColor = Color.BLACK
    var discount: Double = 0.0

    fun selectPaymentMethod(id: Long?) {
        val size = mMethods.size
        for (i in 0..size - 1) {
            val currentItem = mMethods[i]
            if (currentItem is PaymentItem) {
                // The id is compared as text, so an id of 7L matches a methodId of "7"; a null id
                // becomes the text "null".
                if (currentItem.methodId == id.toString()) {
                    if (!currentItem.isChecked()) {
                        currentItem.setChecked(true)
                        // Only rows whose checked state actually flips are redrawn.
                        safeNotify { notifyItemChanged(i) }
                    }
                } else {
                    if (currentItem.isChecked()) {
                        currentItem.setChecked(false)
                        safeNotify { notifyItemChanged(i) }
                    }
                }

            }
        }
    }

    override fun getRecyclerView(): RecyclerView {
        return recyclerView
    }

    override fun getItemViewType(position: Int): Int {
        val paymentMethod = mMethods[position]
        return paymentMethod.getViewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: BaseViewHolder<PaymentMethodItem>

        // Any view type other than TYPE_ITEM gets the loading holder.
        if (viewType == TYPE_ITEM) {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_payment_method, parent, false)
            // discount is read once per created holder; changing it later does not reach holders
            // that already exist.
            viewHolder = PaymentMethodViewHolder(view, fragment, discount)
        } else {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_loading, parent, false)
            viewHolder = GenericLoadingViewHolder(view)
        }

        return viewHolder
    }

    override fun getItemCount(): Int = mMethods.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val paymentMethod = mMethods[position]
        // This assumes every holder made by onCreateViewHolder is a
        // BaseViewHolder<PaymentMethodItem>, which holds for both branches above.
        val viewHolder = holder as BaseViewHolder<PaymentMethodItem>
        viewHolder.bind(paymentMethod)
    }

    fun setMethods(items: List<PaymentMethod>) {
        hideLoading()
        // start is read after hideLoading, so the range begins past existing items; with 3 items
        // plus a loading row, the row is removed, start is 3 and two new methods land at positions
        // 3 and 4.
        val start = mMethods.size
        val newItems = ArrayList<PaymentMethodItem>()
        for (item in items) {
            newItems.add(PaymentItem().apply {
                methodId = item.getId()
                name = item.getName()
                description = item.getDescription()
                // If the model reports a null enabled flag, this throws.
                enabled = item.isEnabled()!!
                method = item
                // The colour is copied when the item is built, so later changes to backgroundColor
                // leave existing items unchanged.
                color = backgroundColor
            })
        }
        mMethods.addAll(newItems)
        safeNotify { notifyItemRangeInserted(start, items.size) }
    }

    fun showLoading() {
        // The loading row is added only when the list is empty or its head is not already loading,
        // so repeated calls leave a single loading row.
        if (mMethods.size <= 0 || mMethods[0].getViewType() != TYPE_LOADING) {
            mMethods.add(0, PaymentLoading())
            safeNotify { notifyItemInserted(0) }
        }
    }

    fun hideLoading() {
        // Only a loading row at index 0 is removed; loading rows elsewhere are never looked for.
        if (mMethods.size > 0 && mMethods[0].getViewType() == TYPE_LOADING) {
            mMethods.removeAt(0)
            safeNotify { notifyItemRemoved(0) }
        }
    }

    interface PaymentMethodItem {
        fun getViewType(): Int
    }

    class PaymentItem : PaymentMethodItem {
        override fun getViewType(): Int {
            return PaymentMethodAdapter.TYPE_ITEM
        }

        var methodId: String? = null
        var name: String? = null
        var description: String? = null
        var enabled = false
        var color = 0
        var method: PaymentMethod? = null
        /**
         * This flag is mirrored into the model by setChecked, and isChecked may force it to true.
         */
        private var checked = false

        fun setChecked(isChecked: Boolean) {
            checked = isChecked
            // method must already be set, as setMethods does, or this throws.
            method!!.setChecked(checked)
        }

        fun isChecked(): Boolean {
            // a method flagged by the model always counts as checked
            if (method!!.isAlwaysChecked()) {
                checked =  true
            }
            return checked
        }
    }

    class PaymentLoading : PaymentMethodItem {
        override fun getViewType(): Int {
            return PaymentMethodAdapter.TYPE_LOADING
        }
    }
}
