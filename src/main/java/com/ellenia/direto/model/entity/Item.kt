package com.ellenia.direto.model.entity

import android.annotation.SuppressLint
import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A menu item, and a line of the cart once it is stored with a cart_id. The 22 columns are those
 * that ItemDao_Impl writes and reads; the fields marked @Ignore travel only in memory and JSON.
 */
@SuppressLint("ParcelCreator")
@Parcelize
@Entity(tableName = "item")
data class Item(
    @JvmField @PrimaryKey(autoGenerate = true) @Expose(serialize = false) var uid: Long? = null,
    @JvmField @SerializedName("id") var id: Long? = null,
    @JvmField @SerializedName("name") var name: String? = null,
    @JvmField @ColumnInfo(name = "numeric_price") @SerializedName("numeric_price") var numericPrice: Double? = null,
    @JvmField @ColumnInfo(name = "formatted_price") @SerializedName("formatted_price") var formattedPrice: String? = null,
    @JvmField @SerializedName("type") var type: String? = null,
    @JvmField @ColumnInfo(name = "featured_item_type") @SerializedName("featured_item_type") var featuredItemType: String? = null,
    @JvmField @SerializedName("tag") var tag: String? = null,
    @JvmField @SerializedName("title") var title: String? = null,
    @JvmField @ColumnInfo(name = "encoded_name") @SerializedName("encoded_name") var encodedName: String? = null,
    @JvmField @SerializedName("description") var description: String? = null,
    @JvmField @ColumnInfo(name = "stores_id") @SerializedName("stores_id") var storesId: Int? = null,
    @JvmField @SerializedName("status") var status: String? = null,
    @JvmField @ColumnInfo(name = "original_status") @SerializedName("original_status") var originalStatus: String? = null,
    @JvmField @ColumnInfo(name = "cover_photo") @SerializedName("cover_photo") var coverPhoto: String? = null,
    @JvmField @SerializedName("total") var total: Double? = null,
    @JvmField @ColumnInfo(name = "formatted_total") @SerializedName("formatted_total") var formattedTotal: String? = null,
    @JvmField @SerializedName("amount") var amount: Int? = null,
    @JvmField @SerializedName("comments") var comments: String? = null,
    @JvmField @ColumnInfo(name = "formatted_promotional_old_price") @SerializedName("formatted_promotional_old_price") var formattedPromotionalOldPrice: String? = null,
    @JvmField @ColumnInfo(name = "cart_id") @Expose(serialize = false) var cartId: Long? = null,
    @JvmField @Expose(serialize = false) var timestamp: Long? = null,
    @JvmField @Ignore @SerializedName("properties") var properties: List<Property> = emptyList(),
    @JvmField @Ignore @SerializedName("observation") var observation: String? = null,
    @JvmField @Ignore @SerializedName("availability") var availability: String? = null,
    @JvmField @Ignore @SerializedName("price_type") var priceType: String? = null,
    @JvmField @Ignore @SerializedName("promotional_old_price") var promotional_old_price: String? = null,
    @JvmField @Ignore @SerializedName("image_url") var imageUrl: String? = null,
    @JvmField @Ignore @SerializedName("picture") var picture: String? = null
) : Parcelable {

    /** Room's row constructor: every field starts empty and is filled column by column. */
    constructor(marker: Byte) : this()
}
