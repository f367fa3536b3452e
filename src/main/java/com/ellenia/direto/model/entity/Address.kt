/*
 * Holds one address as received through Gson, stored as a Room row and passed between Android
 * components as a Parcelable. Display helpers build readable text from the street parts. The
 * toFormMap and toOrderMap methods flatten the fields into string-keyed maps under the FieldName
 * keys. The postal code may arrive in either zipcode or zipCode, and each reader tries zipcode
 * first. Equality and hashing use only street, postal code, number, complement, city, state and
 * the takeout flag, so records that differ only in id, coordinates, neighborhood or fee compare
 * equal.
 */
package com.ellenia.direto.model.entity

import android.annotation.SuppressLint
import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Embedded
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.os.Parcelable
import android.support.v4.util.ArrayMap

import com.ellenia.direto.utils.TextHelper
import com.ellenia.direto.utils.Utils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Rows are keyed by selectedAtStore, not by uid or id, and it defaults to 0.
 */
@SuppressLint("ParcelCreator")
@Parcelize
@Entity(tableName = "address")
data class Address(
    @JvmField @Expose(serialize = false) var uid: Long? = null,
    @JvmField @SerializedName("id") var id: Long? = null,
    @JvmField @SerializedName("street") var street: String? = null,
    @JvmField @SerializedName("zipcode") var zipcode: String? = null,
    @JvmField @ColumnInfo(name = "zip_code") @SerializedName("zip_code") var zipCode: String? = null,
    @JvmField @SerializedName("number") var number: String? = null,
    @JvmField @SerializedName("complement") var complement: String? = null,
    @JvmField @SerializedName("city") var city: String? = null,
    @JvmField @SerializedName("state") var state: String? = null,
    @JvmField @SerializedName("neighborhood") var neighborhood: String? = null,
    @JvmField @SerializedName("lat") var lat: String? = null,
    @JvmField @SerializedName("lng") var lng: String? = null,
    @JvmField @ColumnInfo(name = "geo_lat") @SerializedName("geo_lat") var geoLat: String? = null,
    @JvmField @ColumnInfo(name = "geo_lng") @SerializedName("geo_lng") var geoLng: String? = null,
    @JvmField @ColumnInfo(name = "is_takeout") @SerializedName("is_takeout") var isTakeout: Int? = null,
    @JvmField @ColumnInfo(name = "simple_formatted_address") @SerializedName("simple_formatted_address") var simpleFormattedAddress: String? = null,
    @JvmField @ColumnInfo(name = "availability_area") @SerializedName("availability_area") var availabilityArea: Boolean? = true,
    @JvmField @PrimaryKey @ColumnInfo(name = "_selected_at_store") @Expose(serialize = false) var selectedAtStore: Long = 0,
    @JvmField @Embedded(prefix = "_user_address_") @SerializedName("user_address") var userAddress: UserAddress? = null,
    @JvmField @Embedded(prefix = "_delivery_fee_") @SerializedName("delivery_fee") var deliveryFee: DeliveryFee? = null,
    @JvmField @Expose(serialize = false) var timestamp: Long? = null
) : Parcelable {


    // Joins the non-empty street, number and complement with ", ", skipping null or empty parts.
    // For example, street "Rua A", no number and complement "Apto 2" give "Rua A, Apto 2"; with
    // all three empty the result is "".
    fun getStreetLine(): String {

        var streetLine = ""

        if (street?.isNotEmpty() == true) {
            streetLine += street
        }

        if (number?.isNotEmpty() == true) {
            if (streetLine.isNotEmpty()) streetLine += ", "
            streetLine += number
        }

        if (complement?.isNotEmpty() == true) {
            if (streetLine.isNotEmpty()) streetLine += ", "
            streetLine += complement
        }
        return streetLine
    }

    // The " - " separator is added only when a street line exists, so an address with only a
    // neighborhood yields just that name.
    fun getFullAddress(): String {

        var fullAddress = getStreetLine()

        if (neighborhood?.isNotEmpty() == true) {
            if (fullAddress.isNotEmpty()) fullAddress += " - "

            fullAddress += neighborhood
        }

        return fullAddress
    }

    // Any stored value other than 1, null included, counts as not takeout.
    fun isTakeout(): Boolean = isTakeout == 1

    fun toFormMap(prefix: String?): Map<String, Any> {
        // The ArrayMap is held as a read-only Map, so the cast enables writes and smart-casts the
        // later assignments. Null fields become "", so the nine base keys are always present,
        // while id and delivery_fee appear only when set.
        var map: Map<String, Any> = ArrayMap(16)
        (map as ArrayMap<String, Any>)[FieldName.ZIP_CODE] = TextHelper.coalesce(zipcode, zipCode)
        map[FieldName.STREET] = street ?: ""
        map[FieldName.NUMBER] = number ?: ""
        map[FieldName.NEIGHBORHOOD] = neighborhood ?: ""
        map[FieldName.CITY] = city ?: ""
        map[FieldName.STATE] = state ?: ""
        map[FieldName.COMPLEMENT] = complement ?: ""
        map[FieldName.LAT] = lat ?: ""
        map[FieldName.LNG] = lng ?: ""

        if (id != null) {
            map[FieldName.ID] = id.toString()
        }

        if (deliveryFee != null) {
            map[FieldName.DELIVERY_FEE] = deliveryFee!!.toFormValue()
        }

        // A non-empty prefix hands the map to Utils.formMap and returns its result instead; a null
        // or empty prefix returns the plain map.
        if (prefix != null && prefix.isNotEmpty()) {
            map = Utils.formMap(prefix, map)
        }

        return map
    }

    fun toOrderMap(): Any {
        val map = ArrayMap<String, Any>()

        if (isTakeout()) {
            // Takeout orders send blank address fields with a fixed street label
            map[FieldName.CITY] = ""
            map[FieldName.COMPLEMENT] = ""
            map[FieldName.DELIVERY_FEE] = ""
            map[FieldName.PRICE] = ""
            map[FieldName.LAT] = ""
            map[FieldName.LNG] = ""
            map[FieldName.NEIGHBORHOOD] = ""
            map[FieldName.NUMBER] = ""
            map[FieldName.STATE] = ""
            map[FieldName.STREET] = "Retirar no local"
            map[FieldName.ZIP_CODE] = ""
            // is_takeout is the only non-string value, 1 here and 0 in the delivery branch.
            map[FieldName.IS_TAKEOUT] = 1
        } else {
            map[FieldName.CITY] = city ?: ""
            map[FieldName.COMPLEMENT] = complement ?: ""
            map[FieldName.LAT] = lat ?: ""
            map[FieldName.LNG] = lng ?: ""
            map[FieldName.NEIGHBORHOOD] = neighborhood ?: ""
            map[FieldName.NUMBER] = number ?: ""
            map[FieldName.STATE] = state ?: ""
            map[FieldName.STREET] = street ?: ""
            map[FieldName.ZIP_CODE] = TextHelper.coalesce(zipcode, zipCode)
            map[FieldName.IS_TAKEOUT] = 0

            // The takeout branch always sends delivery_fee and price as empty strings, whereas
            // this branch omits delivery_fee when no fee is set and never writes price.
            if (deliveryFee != null) {
                map[FieldName.DELIVERY_FEE] = deliveryFee!!.toFormValue()
            }
        }

        return map
    }

    // Prefers zipcode and falls back to zipCode, so equal addresses match whichever property held
    // the postal code.
    private fun resolveZipCode(): String? {
        return zipcode ?: zipCode
    }

    override fun equals(other: Any?): Boolean {
        if (other is Address) {
            return street == other.street
                && resolveZipCode() == other.resolveZipCode()
                && number == other.number
                && complement == other.complement
                && city == other.city
                && state == other.state
                && isTakeout() == other.isTakeout()
        }
        // Reached only for non-Address values, where identity comparison is always false.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Hashes the same seven values that equals compares, so equal addresses produce equal
        // hashes in hash-based collections.
        return listOf(street, resolveZipCode(), number, complement, city, state, isTakeout()).hashCode()
    }

    object FieldName {
        const val ID = "id"
        const val STREET = "street"
        const val CITY = "city"
        const val STATE = "state"
        const val NEIGHBORHOOD = "neighborhood"
        const val NUMBER = "number"
        const val COMPLEMENT = "complement"
        const val LAT = "lat"
        const val LNG = "lng"
        const val PRICE = "price"
        const val DELIVERY_FEE = "delivery_fee"
        const val IS_TAKEOUT = "is_takeout"
        /**
         * The key is "zipcode", so both maps send the postal code under that name whichever
         * property supplied it.
         */
        const val ZIP_CODE = "zipcode"
    }
}
