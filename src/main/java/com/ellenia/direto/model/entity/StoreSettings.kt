package com.ellenia.direto.model.entity

import android.annotation.SuppressLint
import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Ignore
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A store's settings, kept in the store row under the _settings_ prefix. */
@SuppressLint("ParcelCreator")
@Parcelize
data class StoreSettings(
    @JvmField @Expose(serialize = false) var uid: Long? = null,
    @JvmField @SerializedName("currency") var currency: String? = null,
    @JvmField @ColumnInfo(name = "primary_color") @SerializedName("primary_color") var primaryColor: String? = null,
    @JvmField @ColumnInfo(name = "secondary_color") @SerializedName("secondary_color") var secondaryColor: String? = null,
    @JvmField @ColumnInfo(name = "font_color") @SerializedName("font_color") var fontColor: String? = null,
    @JvmField @ColumnInfo(name = "background_color") @SerializedName("background_color") var backgroundColor: String? = null,
    @JvmField @ColumnInfo(name = "accept_scheduled_orders") @SerializedName("accept_scheduled_orders") var acceptScheduledOrdersInt: Int? = null,
    @JvmField @ColumnInfo(name = "show_user_document_invoice") @SerializedName("show_user_document_invoice") var showUserDocumentInvoice: Boolean? = null,
    @JvmField @ColumnInfo(name = "only_scheduled_orders") @SerializedName("only_scheduled_orders") var onlyScheduledOrders: Int? = null,
    @JvmField @ColumnInfo(name = "google_pay_enabled") @SerializedName("google_pay_enabled") var googlePayEnabled: Boolean? = null,
    @JvmField @ColumnInfo(name = "google_pay_merchant_id") @SerializedName("google_pay_merchant_id") var googlePayMerchantId: String? = null,
    @JvmField @ColumnInfo(name = "free_delivery_minimum_order") @SerializedName("free_delivery_minimum_order") var freeDeliveryMinimumOrder: Double? = null,
    @JvmField @ColumnInfo(name = "show_underage_notification") @SerializedName("show_underage_notification") var showUnderageNotification: Boolean? = null,
    @JvmField @ColumnInfo(name = "discount_for_cash_payment") @SerializedName("discount_for_cash_payment") var discountForCashPayment: Double? = null,
    @JvmField @Ignore @SerializedName("force_open") var forceOpen: Int? = null
) : Parcelable {

    /** Room's row constructor. */
    constructor(marker: Byte) : this()

    /** Scheduled orders are taken when the store sets accept_scheduled_orders to 1. */
    fun isScheduleAvailable(): Boolean = acceptScheduledOrdersInt == 1
}
