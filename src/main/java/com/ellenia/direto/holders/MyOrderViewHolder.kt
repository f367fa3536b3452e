/*
 * Fills one row of the order history. It decides whether the repeat button shows, labels the order
 * as takeout or delivery, and writes its summary, title and creation time. Views are looked up by
 * id on each bind. A repeat tap logs an event and passes the order to the orders presenter.
 */
package com.ellenia.direto.holders

import android.view.View
import android.widget.Button
import com.ellenia.direto.R
import com.ellenia.direto.adapters.MyOrdersAdapter
import com.ellenia.direto.extensions.getGa3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.fragments.MyOrdersFragment
import com.ellenia.direto.presenters.MyOrdersPresenter
import com.ellenia.direto.utils.DateHelper
import com.ellenia.direto.widgets.DeliveryTextView

class MyOrderViewHolder(
        itemView: View,
        private val fragment: MyOrdersFragment
) : BaseViewHolder<MyOrdersAdapter.MyOrderItem>(itemView) {

    override fun onBind(data: MyOrdersAdapter.MyOrderItem) {
        bindOrder(data)
    }

    fun bindOrder(myOrderItem: MyOrdersAdapter.MyOrderItem) {
        val order = myOrderItem.order
        val context = itemView.context
        // A missing flag counts as repeatable, and a missing count also passes. For example, a
        // count of 0 hides the button whatever the flag says, while a null count with a null flag
        // shows it.
        val canBeRepeated = order.can_be_repeated() ?: true
        // the repeat button is hidden when the order has no items or can't be repeated
        if ((order.count == null || order.count!! != 0) && canBeRepeated) {
            itemView.findViewById<Button>(R.id.repeat_order_button).visibility = View.VISIBLE
            // The listener is set again each time the button is shown, so a recycled row repeats
            // the order it was last bound to.
            itemView.findViewById<Button>(R.id.repeat_order_button).setOnClickListener {
                getGa3().trackEvent("orders", "repeat")
                (fragment.presenter as MyOrdersPresenter).repeatOrder(order)
            }
        } else {
            itemView.findViewById<Button>(R.id.repeat_order_button).visibility = View.GONE
        }
        // With no address the label is left empty. Otherwise a takeout address reads as
        // takeout, and any other as delivery.
        val type = if (order.address == null) null else
            if (order.address.isTakeout()) context.getString(com.ellenia.dreamPizzas.R.string.delivery_method_takeout)
            else context.getString(com.ellenia.dreamPizzas.R.string.order_to_delivery)

        itemView.findViewById<DeliveryTextView>(R.id.order_delivery).text = type
        itemView.findViewById<DeliveryTextView>(R.id.order_description).text = order.toHtmlSummary(context)
        itemView.findViewById<DeliveryTextView>(R.id.finish_order_btn_order_total).text = order.title
        itemView.findViewById<DeliveryTextView>(R.id.order_date_time).text = context.getString(
                com.ellenia.dreamPizzas.R.string.order_historic_date,
                DateHelper.formatDateTime(context, order.createdAt!!.time),
                DateHelper.formatTimestamp(order.createdAt!!.time))

        // The color is applied on every bind, so a recycled button takes this item's color even
        // while it is hidden.
        itemView.findViewById<Button>(R.id.repeat_order_button).setTextColor(myOrderItem.color)
    }
}
