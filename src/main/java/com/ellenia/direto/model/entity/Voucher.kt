/*
 * Models a discount voucher that Gson fills from JSON keys, Room maps to columns, and Android
 * passes between components as a Parcelable. Every field is a nullable var with a default, so an
 * all-default instance can be built and then filled one field at a time. Parceling uses a
 * hand-written layout. writeToParcel and CREATOR.createFromParcel must handle the same fields in
 * the same order, with the same presence markers. The static copy rebuilds a voucher with only its
 * applied flag replaced.
 */
package com.ellenia.direto.model.entity

import android.annotation.SuppressLint
import android.arch.persistence.room.ColumnInfo
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Voucher(
    @JvmField @Expose(serialize = false)
    var uid: Long? = 0,

    @JvmField @SerializedName("id")
    var id: Long? = 0,

    @JvmField @SerializedName("code")
    var code: String? = "",

    @JvmField @SerializedName("description")
    var description: String? = "",

    @JvmField @SerializedName("value")
    var value: Double? = 0.0,

    @JvmField @ColumnInfo(name = "value_text") @SerializedName("value_text")
    var valueText: String? = "",

    @JvmField @ColumnInfo(name = "is_fixed") @SerializedName("is_fixed")
    var isFixed: Boolean? = false,

    @JvmField @ColumnInfo(name = "is_percent") @SerializedName("is_percent")
    var isPercent: Boolean? = false,

    @JvmField @ColumnInfo(name = "is_custom") @SerializedName("is_custom")
    var isCustom: Boolean? = false,

    @JvmField @SerializedName("type")
    var type: String? = "",

    @JvmField @ColumnInfo(name = "min_order") @SerializedName("min_order")
    var minOrder: Double? = 0.0,

    @JvmField @Expose(serialize = false)
    var applied: Boolean? = false

) : Parcelable {

    /** Room's row constructor. */
    constructor(marker: Byte) : this()

    /**
     * Null-safe read of isCustom: a missing JSON flag or a null column gives false rather than
     * null, so callers can branch on it directly.
     */
    val getIsCustom: Boolean
        get() = isCustom ?: false

    /**
     * Same null-to-false rule for isPercent; for example, a voucher parsed without is_percent
     * reports false here.
     */
    val getIsPercent: Boolean
        get() = isPercent ?: false

    /**
     * Returns the stored amount, or 0.0 when value is null, so callers doing arithmetic get a
     * plain Double.
     */
    fun getValue(): Double {
        if (value == null) {
            return 0.0
        }
        return value!!
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    // Each nullable number or flag is written after a presence marker (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each field is copied to a local first so the null check can smart-cast the var. The
        // write order here is the read order in createFromParcel, so moving any field breaks both.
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
        // Strings need no marker because writeString records null itself.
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
        // A flag takes two ints, the marker and then 1 or 0: true writes 1,1, false writes 1,0 and
        // null writes a single 0.
        val fixedValue = isFixed
        if (fixedValue != null) {
            parcel.writeInt(1)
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

    /**
     * Prints every field in constructor order; the three flag labels read iz_fixed, iz_percent and
     * iz_custom rather than the JSON keys.
     */
    override fun toString(): String {
        return "Voucher(uid=$uid, id=$id, code=$code, description=$description, value=$value, value_text=$valueText, iz_fixed=$isFixed, iz_percent=$isPercent, iz_custom=$isCustom, type=$type, min_order=$minOrder, applied=$applied)"
    }

    companion object {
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
            // Named arguments are evaluated in source order, so each marker readInt runs before
            // its value read, mirroring writeToParcel. A 0 marker skips the value read and yields
            // null.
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
            override fun newArray(size: Int): Array<Voucher?> = arrayOfNulls(size)
        }

    }
}
