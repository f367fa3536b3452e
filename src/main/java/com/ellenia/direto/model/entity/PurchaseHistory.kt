package com.ellenia.direto.model.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Embedded
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.content.Context
import android.support.v4.util.Pair
import com.ellenia.dreamPizzas.R

/**
 * An order placed from this device, kept for the "last order" card and the status pushes. id is
 * the server's order id; status is the server's status code, statusString its text.
 */
@Entity(tableName = "purchase_history")
class PurchaseHistory(
    @JvmField @PrimaryKey var id: Long?,
    @JvmField @ColumnInfo(name = "store_id") var storeId: Long?,
    @JvmField var timestamp: Long?,
    @JvmField var status: String?,
    @JvmField @ColumnInfo(name = "status_string") var statusString: String?,
    @JvmField var total: String?,
    @JvmField var payment: String?,
    @JvmField @ColumnInfo(name = "is_scheduled") var isScheduled: Boolean?,
    @JvmField var items: ItemsList?,
    @JvmField @Embedded(prefix = "_address_") var address: Address?
) {

    /** An order placed here, before the server has named its status. */
    constructor(id: Long?, storeId: Long?, timestamp: Long?, status: String?, total: String?, payment: String?,
                isScheduled: Boolean?, items: ItemsList?, address: Address?) :
            this(id, storeId, timestamp, status, null, total, payment, isScheduled, items, address)

    companion object {
        const val STATUS_PENDING = "pending"
        const val STATUS_ACCEPTED = "accepted"
        const val STATUS_DISPATCHED = "dispatched"
        const val STATUS_DELIVERED = "delivered"
        const val STATUS_CANCELED = "canceled"

        /**
         * The label and the colour resource of an order status. A dispatched pickup order reads
         * "ready for pickup"; an unknown status shows as it came, in grey.
         */
        @JvmStatic
        fun statusTextAndColor(context: Context, status: String, isPickup: Boolean): Pair<String, Int> = when (status) {
            STATUS_PENDING -> Pair(context.getString(R.string.purchase_status_pending), R.color.purchase_status_waiting)
            STATUS_ACCEPTED -> Pair(context.getString(R.string.purchase_status_accepted), R.color.purchase_status_going)
            STATUS_DISPATCHED -> Pair(context.getString(if (isPickup) R.string.purchase_status_ready else R.string.purchase_status_dispatched),
                R.color.purchase_status_going)
            STATUS_DELIVERED -> Pair(context.getString(R.string.purchase_status_delivered), R.color.purchase_status_done)
            STATUS_CANCELED -> Pair(context.getString(R.string.purchase_status_canceled), R.color.purchase_status_canceled)
            else -> Pair(status, R.color.purchase_status_unknown)
        }
    }
}
