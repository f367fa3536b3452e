package com.ellenia.direto.model.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import com.google.gson.annotations.SerializedName

/** A text of a store, looked up by key (for example "product_set"). */
@Entity(tableName = "text", primaryKeys = ["store_id", "key"])
data class Text(
    @JvmField @ColumnInfo(name = "store_id") @SerializedName("stores_id") var storeId: Long = 0,
    @JvmField @SerializedName("key") var key: String = "",
    @JvmField @SerializedName("value") var value: String? = null
)
