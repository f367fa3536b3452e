package com.ellenia.direto.model.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Embedded
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * A store's cart; its id is the store's id. subtotal is the sum of its items' totals times their
 * amounts, kept by CartRepository as items come and go.
 */
@Entity(tableName = "cart")
data class Cart(
    @JvmField @PrimaryKey var id: Long? = null,
    @JvmField var subtotal: Double = 0.0,
    @JvmField var notes: String? = null,
    @JvmField @ColumnInfo(name = "scheduled_timestamp") var scheduledTimestamp: Long? = 0L,
    @JvmField @ColumnInfo(name = "repeating_order_id") var repeatingOrderId: Long? = null,
    @JvmField @ColumnInfo(name = "delivery_fee") var deliveryFee: Long? = null,
    @JvmField @ColumnInfo(name = "updated_at") var updatedAt: Long? = null,
    @JvmField @Embedded(prefix = "_voucher_") var voucher: Voucher? = null,
    @JvmField @Embedded(prefix = "_loyalty_") var loyalty: UserLoyalty? = null,
    @JvmField @Embedded(prefix = "_mgm_") var memberGetMember: Voucher? = null
)
