/*
 * Models one store both as the server's JSON and as its Room row, with address, settings, voucher,
 * loyalty program and brand flattened into that same row under their prefixes. It also implements
 * BasicStoreInterface, so code that needs only the id, colour, encoded name and age rule can take
 * either a full Store or a BasicStore. Those getters read straight through to fields or to the
 * embedded settings. The opening-time helpers depend on the @Ignore business hours. A Store read
 * back from the table is built through the Byte constructor, so businessHours stays null,
 * closingTime returns null and openingTime gets a null list.
 */
package com.ellenia.direto.model.entity

import android.annotation.SuppressLint
import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Embedded
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey
import android.os.Parcelable
import com.ellenia.direto.model.BusinessHour
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A store of the brand as the server sends it and as the store table keeps it (columns read by
 * StoreDao_Impl$3). The @Ignore fields (business hours, distance, the
 * status flags) come from the server only.
 */
@SuppressLint("ParcelCreator")
@Parcelize
@Entity(tableName = "store")
data class Store(
    @JvmField @PrimaryKey @SerializedName("id") var id: Long = 0,
    @JvmField @SerializedName("name") var name: String? = null,
    @JvmField @SerializedName("description") var description: String? = null,
    @JvmField @ColumnInfo(name = "encoded_name") @SerializedName("encoded_name") var encodedName: String? = null,
    @JvmField @SerializedName("lat") var lat: Double = 0.0,
    @JvmField @SerializedName("lng") var lng: Double = 0.0,
    @JvmField @ColumnInfo(name = "minimum_order") @SerializedName("minimum_order") var minimumOrder: Double? = null,
    @JvmField @ColumnInfo(name = "max_waiting_time") @SerializedName("max_waiting_time") var maxWaitingTime: Int? = null,
    @JvmField @ColumnInfo(name = "min_waiting_time") @SerializedName("min_waiting_time") var minWaitingTime: Int? = null,
    @JvmField @ColumnInfo(name = "cover_photo") @SerializedName("cover_photo") var coverPhoto: String? = null,
    @JvmField @ColumnInfo(name = "logo_photo") @SerializedName("logo_photo") var logoPhoto: String? = null,
    @JvmField @ColumnInfo(name = "formatted_minimum_order") @SerializedName("formatted_minimum_order") var formattedMinimumOrder: String? = null,
    @JvmField @ColumnInfo(name = "is_open_now") @SerializedName("is_open_now") var isOpenNow: Boolean? = null,
    @JvmField @ColumnInfo(name = "delivery_status") @SerializedName("delivery_status") var deliveryStatus: Int? = null,
    @JvmField @ColumnInfo(name = "can_order") @SerializedName("can_order") var canOrder: Int? = null,
    @JvmField @ColumnInfo(name = "formatted_contact_telephone") @SerializedName("formatted_contact_telephone") var formattedContactTelephone: String? = null,
    @JvmField @ColumnInfo(name = "online_payment_available") @SerializedName("online_payment_available") var onlinePaymentAvailable: Boolean? = null,
    @JvmField @ColumnInfo(name = "offline_payment_available") @SerializedName("offline_payment_available") var offlinePaymentAvailable: Boolean? = null,
    @JvmField @ColumnInfo(name = "save_card_available") @SerializedName("save_card_available") var saveCardAvailable: Boolean? = null,
    @JvmField @ColumnInfo(name = "takeout_status") @SerializedName("takeout_status") var takeoutStatus: Int? = null,
    @JvmField @ColumnInfo(name = "hide_address") @SerializedName("hide_address") var hideAddress: Boolean? = null,
    @JvmField @ColumnInfo(name = "takeout_time") @SerializedName("takeout_time") var takeoutTime: Int? = null,
    @JvmField @ColumnInfo(name = "cheapest_delivery_fee") @SerializedName("cheapest_delivery_fee") var cheapestDeliveryFee: Double? = null,
    @JvmField @ColumnInfo(name = "reliable_cheapest_delivery_fee") @SerializedName("reliable_cheapest_delivery_fee") var reliableCheapestDeliveryFee: Boolean? = null,
    @JvmField @ColumnInfo(name = "free_delivery_text") @SerializedName("free_delivery_text") var freeDeliveryText: String? = null,
    @JvmField @ColumnInfo(name = "custompages") @SerializedName("custompages") var customPages: CustomPagesList? = null,
    @JvmField @Expose(serialize = false) var timestamp: Long? = null,
    @JvmField @Embedded(prefix = "_address_") @SerializedName("address") var address: Address = Address(),
    @JvmField @Embedded(prefix = "_settings_") @SerializedName("settings") var settings: StoreSettings = StoreSettings(),
    @JvmField @Embedded(prefix = "_mgm_") @SerializedName("member_get_member_voucher") var voucher: Voucher? = null,
    @JvmField @Embedded(prefix = "_loyalty_") @SerializedName("loyaltyprogram") var loyaltyProgram: LoyaltyProgram? = null,
    @JvmField @Embedded(prefix = "_brand_") @SerializedName("brand") var brand: Brand = Brand(),
    @JvmField @Ignore @SerializedName("business_hours") var businessHours: List<BusinessHour>? = null,
    @JvmField @Ignore @SerializedName("distance") var distance: Double? = null,
    @JvmField @Ignore @SerializedName("minor_unit") var minorUnit: Int? = null,
    @JvmField @Ignore @SerializedName("active") var active: Int? = null,
    @JvmField @Ignore @SerializedName("force_status") var forceStatus: Int? = null,
    @JvmField @Ignore @SerializedName("account_settings") var accountSettings: String? = null,
    @JvmField @Ignore @SerializedName("account_options") var accountOptions: String? = null
) : Parcelable, BasicStoreInterface {

    /** Room's row constructor: every field starts empty and is filled column by column. */
    constructor(marker: Byte) : this()

    // These overrides stand in for the property getters that @JvmField suppresses, so Java callers
    // of the interface reach the same values as the public fields.
    override fun getId(): Long = id

    // The colour comes from the store's own settings, not from brand.brandSetting. It is returned
    // as the raw string and is not parsed here, so it may be null or empty.
    override fun getColor(): String? = settings.primaryColor

    override fun getEncoded(): String? = encodedName

    // The age rule is settings.showUnderageNotification; it stays null when the server left the
    // flag out.
    override fun getAgeRestricted(): Boolean? = settings.showUnderageNotification

    /** Open when the server said so at the last sync; an unknown state counts as closed. */
    fun isOpen(): Boolean = isOpenNow == true

    /**
     * The end of today's shift that holds the current time ("HH:mm" as the hours give it), or
     * null when no shift of today is running.
     */
    fun closingTime(): String? {
        // Formatting with Locale.US keeps Western digits, so now compares as plain text with the
        // shifts' "HH:mm" strings. With zero-padded 24-hour times, text order matches time order:
        // "09:30" < "18:00".
        val now = SimpleDateFormat("HH:mm", Locale.US).format(Date())
        // If there are no hours for today, or today is marked closed, the result is null here.
        val today = todaysHours() ?: return null
        // A shift holds now when start <= now < end. For example, with shifts 11:00–15:00 and
        // 18:00–23:00 and now 19:10, the result is "23:00". At exactly 15:00 the first shift no
        // longer matches, because its end is excluded. A missing start reads as "", which always
        // passes; a missing end reads as "", which nothing is below, so that shift never matches.
        return today.shifts?.firstOrNull { (it.startTime ?: "") <= now && now < (it.endTime ?: "") }?.endTime
    }

    /** The next opening time shown for a closed store, from the business hours. */
    fun openingTime(): String? = BusinessHour.findNextShiftStartToday(businessHours)

    // Takes the first entry for today's weekday; any later duplicate is ignored. An entry flagged
    // isClosed is skipped, so a closed day gives the same null as a day with no entry.
    private fun todaysHours(): BusinessHour? {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) in the device's default time zone.
        // DateHelper turns it into the name compared with each BusinessHour.weekDay.
        val weekDay = com.ellenia.direto.utils.DateHelper.getWeekdayName(Calendar.getInstance().get(Calendar.DAY_OF_WEEK))
        return businessHours?.firstOrNull { it.weekDay == weekDay && it.isClosed != true }
    }
}
