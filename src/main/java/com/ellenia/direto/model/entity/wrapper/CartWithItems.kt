/*
 * Holds a cart together with its items and turns them into the nested key-value map sent when
 * placing an order. The sort method reorders items, each item's properties and each property's
 * options by timestamp. buildOrderParams adds the items in whatever order the list has at that
 * moment.
 */
package com.ellenia.direto.model.entity.wrapper

import android.content.Context
import android.support.v4.util.ArrayMap

import com.ellenia.direto.model.PaymentOrder
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Cart
import com.ellenia.direto.model.entity.Invoice
import com.ellenia.direto.model.entity.User
import com.ellenia.direto.utils.DateHelper
import com.ellenia.direto.utils.Utils

import java.util.ArrayList
import java.util.Calendar

class CartWithItems {
    @JvmField var cart: Cart? = null
    @JvmField var items: List<ItemWithProperties>? = null

    /**
     * Sorting is nested: items first, then the properties of every item, then the options of every
     * property. Each level is replaced with a new sorted list rather than sorted in place.
     */
    fun sortItemsByTimestamp() {

        // sortedBy puts entries with a null timestamp (or a null item) first and keeps equal
        // timestamps in their existing order. A null list stays null.
        items = items?.sortedBy { it.item?.timestamp }

        items?.forEach {
            // Inside this lambda, `it` refers to the current item. The inner lambdas shadow it
            // with the property and then the option.
            it.properties = it.properties?.sortedBy { it.property?.timestamp }

            it.properties?.forEach {
                it.options = it.options?.sortedBy { it.timestamp }

            }
        }

    }

    fun buildOrderParams(context: Context, address: Address,
                         user: User, paymentOrder: PaymentOrder, daysAdvance: Int,
                         total: Double?,
                         discount: Double?, deliveryFee: Double?, invoice: Invoice?): Any {
        val params = ArrayMap<String, Any?>()

        val voucher = ArrayMap<String, Any?>()

        // Each item becomes a map through its own toMap, in the current list order. An empty or
        // null item list sends an empty list.
        val itemsMap = ArrayList<Any?>()
        items?.forEach {
            itemsMap.add(it.toMap())
        }

        // If there is no voucher or code, the key holds 0 rather than null.
        voucher["code"] = cart?.voucher?.code ?: 0

        params["address"] = address.toOrderMap()
        params["contact"] = ArrayMap<String, Any?>().apply {
            put("name", user.name)
        }
        // A cart without loyalty or member-get-member data sends false for both flags.
        params["has_reward"] = cart?.loyalty?.applied ?: false
        params["has_member_get_member"] = cart?.memberGetMember?.applied ?: false
        params["items"] = itemsMap
        params["notes"] = cart?.notes ?: ""
        params["payment"] = paymentOrder.toMap()
        params["voucher"] = voucher
        params["order_values"] = ArrayMap<String, Any?>().apply {
            // A null total is sent as 0, while a null delivery fee or discount is sent as null.
            put("total", total ?: 0)
            put("subtotal", cart?.subtotal ?: 0)
            put("delivery_fee", deliveryFee)
            put("discount", discount)
        }

        params["invoice"] = Utils.invoiceToMap(invoice)

        // A repeating order id of 0 means the order is not repeating. For example, id 0 gives
        // is_repeating_order false and repeating_order_id 0, and id 42 gives true and 42.
        val repeatingOrderId = cart?.repeatingOrderId ?: 0L
        params["is_repeating_order"] = repeatingOrderId != 0L
        params["repeating_order_id"] = repeatingOrderId

        val scheduledTime = cart?.scheduledTimestamp ?: 0L
        // The scheduling_order key is added only for a positive scheduled timestamp. Otherwise it
        // is absent from the map.
        if (scheduledTime > 0) {
            val now = Calendar.getInstance()
            now.add(Calendar.MINUTE, daysAdvance)
            params["scheduling_order"] = ArrayMap<String, Any?>().apply {
                put("parsed_date", DateHelper.formatTimestamp(scheduledTime))
                put("parsed_hour", DateHelper.formatHourMinute(scheduledTime))
                put("date", DateHelper.formatIsoDate(scheduledTime))
                put("hour", DateHelper.formatHourMinute(scheduledTime))
                put("is_avalible_scheduling", true)
                put("toString", DateHelper.formatDateTimeFull(context, scheduledTime))
            }
        }
        return params
    }
}
