package com.ellenia.direto.model.entity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Voucher(
    @Expose(serialize = false)
    var uid: Long? = 0,

    @SerializedName("id")
    var id: Long? = 0,

    @SerializedName("code")
    var code: String? = "",

    @SerializedName("description")
    var description: String? = "",

    @SerializedName("value")
    var value: Double? = 0.0,

    @SerializedName("value_text")
    var valueText: String? = "",

    @SerializedName("is_fixed")
    var isFixed: Boolean? = false,

    @SerializedName("is_percent")
    var isPercent: Boolean? = false,

    @SerializedName("is_custom")
    var isCustom: Boolean? = false,

    @SerializedName("type")
    var type: String? = "",

    @SerializedName("min_order")
    var minOrder: Double? = 0.0,

    @Expose(serialize = false)
    var applied: Boolean? = false

) : Parcelable {

    /**
     * A null isCustom counts as false.
     */
    val getIsCustom: Boolean
        get() = isCustom ?: false

    /**
     * A null isPercent counts as false.
     */
    val getIsPercent: Boolean
        get() = isPercent ?: false

    /**
     * A null value reads as 0.0, so callers can do arithmetic without null checks.
     */
    fun getValue(): Double {
        if (value == null) {
            return 0.0
        }
        return value!!
    }

    override fun describeContents(): Int = 0

    // Each nullable number or flag is written after a presence marker (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val uidValue = uid
        if (uidValue != null) {
            parcel.writeInt(1)
            parcel.writeLong(uidValue)
        } else {
            parcel.writeInt(0)
        }
        val idValue = id
        if (idValue != null) {
            parcel.writeInt(1)
            parcel.writeLong(idValue)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(code)
        parcel.writeString(description)
        val valueValue = value
        if (valueValue != null) {
            parcel.writeInt(1)
            parcel.writeDouble(valueValue)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(valueText)
        val fixedValue = isFixed
        if (fixedValue != null) {
            parcel.writeInt(1)
            // A boolean takes two ints: the presence marker, then 1 for true or 0 for false. A
            // null flag takes only the marker.
            parcel.writeInt(if (fixedValue) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        val percentValue = isPercent
        if (percentValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (percentValue) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        val customValue = isCustom
        if (customValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (customValue) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(type)
        val minOrderValue = minOrder
        if (minOrderValue != null) {
            parcel.writeInt(1)
            parcel.writeDouble(minOrderValue)
        } else {
            parcel.writeInt(0)
        }
        val appliedValue = applied
        if (appliedValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (appliedValue) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun toString(): String {
        return "Voucher(uid=$uid, id=$id, code=$code, description=$description, value=$value, value_text=$valueText, iz_fixed=$isFixed, iz_percent=$isPercent, iz_custom=$isCustom, type=$type, min_order=$minOrder, applied=$applied)"
    }

    companion object {
        /**
         * Copies every field unchanged except applied, which takes the given value, null included.
         */
        @JvmStatic
        fun copy(
            voucher: Voucher,
            applied: Boolean?
        ): Voucher = Voucher(
            uid = voucher.uid,
            id = voucher.id,
            code = voucher.code,
            description = voucher.description,
            value = voucher.value,
            valueText = voucher.valueText,
            isFixed = voucher.isFixed,
            isPercent = voucher.isPercent,
            isCustom = voucher.isCustom,
            type = voucher.type,
            minOrder = voucher.minOrder,
            applied = applied
        )

        @JvmField
        val CREATOR: Parcelable.Creator<Voucher> = object : Parcelable.Creator<Voucher> {
            // Kotlin evaluates named arguments in the order written, so this list must keep
            // writeToParcel's order. Any marker other than 0 means the value follows.
            override fun createFromParcel(parcel: Parcel): Voucher = Voucher(
                uid = if (parcel.readInt() != 0) parcel.readLong() else null,
                id = if (parcel.readInt() != 0) parcel.readLong() else null,
                code = parcel.readString(),
                description = parcel.readString(),
                value = if (parcel.readInt() != 0) parcel.readDouble() else null,
                valueText = parcel.readString(),
                isFixed = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                isPercent = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                isCustom = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                type = parcel.readString(),
                minOrder = if (parcel.readInt() != 0) parcel.readDouble() else null,
                applied = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
            // Array slots start as null and are filled by the caller.
            override fun newArray(size: Int): Array<Voucher?> = arrayOfNulls(size)
        }

    }
}
