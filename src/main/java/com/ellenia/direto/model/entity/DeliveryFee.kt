package com.ellenia.direto.model.entity

import android.annotation.SuppressLint
import android.arch.persistence.room.ColumnInfo
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The delivery fee of an address's delivery area, embedded in Address under _delivery_fee_. A
 * fee is a fixed price or a percentage of the order, kept between min_price and max_price when
 * they are set; while a dynamic price runs (between dynamic_price_start and dynamic_price_end)
 * its value is added.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class DeliveryFee(
    @JvmField @SerializedName("id") var id: Long? = null,
    @JvmField @SerializedName("price") var price: Double? = null,
    @JvmField @ColumnInfo(name = "price_percent") @SerializedName("price_percent") var pricePercent: Double? = null,
    @JvmField @ColumnInfo(name = "price_type") @SerializedName("price_type") var priceType: String? = null,
    @JvmField @ColumnInfo(name = "min_price") @SerializedName("min_price") var minPrice: Double? = null,
    @JvmField @ColumnInfo(name = "max_price") @SerializedName("max_price") var maxPrice: Double? = null,
    @JvmField @ColumnInfo(name = "min_radius") @SerializedName("min_radius") var minRadius: Int? = null,
    @JvmField @ColumnInfo(name = "max_radius") @SerializedName("max_radius") var maxRadius: Int? = null,
    @JvmField @SerializedName("name") var name: String? = null,
    @JvmField @SerializedName("polygon") var polygon: String? = null,
    @JvmField @ColumnInfo(name = "store_id") @SerializedName("store_id") var storeId: Long? = null,
    @JvmField @ColumnInfo(name = "store_lat") @SerializedName("store_lat") var storeLat: Double? = null,
    @JvmField @ColumnInfo(name = "store_lng") @SerializedName("store_lng") var storeLng: Double? = null,
    @JvmField @ColumnInfo(name = "formatted_price") @SerializedName("formatted_price") var formattedPrice: String? = null,
    @JvmField @SerializedName("type") var type: String? = null,
    @JvmField @ColumnInfo(name = "center_lat") @SerializedName("center_lat") var centerLat: Double? = null,
    @JvmField @ColumnInfo(name = "center_lng") @SerializedName("center_lng") var centerLng: Double? = null,
    @JvmField @SerializedName("radius") var radius: Double? = null,
    @JvmField @ColumnInfo(name = "dynamic_price_value") @SerializedName("dynamic_price_value") var dynamicPriceValue: Double? = null,
    @JvmField @ColumnInfo(name = "dynamic_price_start") @SerializedName("dynamic_price_start") var dynamicPriceStart: String? = null,
    @JvmField @ColumnInfo(name = "dynamic_price_end") @SerializedName("dynamic_price_end") var dynamicPriceEnd: String? = null
) : Parcelable {

    /** Room's row constructor. */
    constructor(marker: Byte) : this()

    /** True while the dynamic price is in force: a value is set and now lies in its window. */
    fun isValid(): Boolean {
        if (dynamicPriceValue == null) return false
        val now = Date()
        val start = parse(dynamicPriceStart)
        val end = parse(dynamicPriceEnd) ?: return false
        return (start == null || !now.before(start)) && now.before(end)
    }

    /** The end of the dynamic price, "dd/MM HH:mm", or "" without one. */
    val untilDate: String
        get() = parse(dynamicPriceEnd)?.let { SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(it) } ?: ""

    /** The fee for an order of this total. */
    fun calculate(total: Double): Double {
        var fee = if (PERCENT == priceType) total * (pricePercent ?: 0.0) / 100.0 else price ?: 0.0
        if (isValid()) fee += dynamicPriceValue ?: 0.0
        minPrice?.let { if (it > 0 && fee < it) fee = it }
        maxPrice?.let { if (it > 0 && fee > it) fee = it }
        return fee
    }

    /** The value sent as delivery_fee in address forms: the fee's id. */
    fun toFormValue(): String = id?.toString() ?: ""

    private fun parse(text: String?): Date? {
        if (text.isNullOrEmpty()) return null
        return try {
            SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text)
        } catch (e: java.text.ParseException) {
            null
        }
    }

    companion object {
        const val PERCENT = "percent"
        private const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }
}
