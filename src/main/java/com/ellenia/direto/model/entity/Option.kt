package com.ellenia.direto.model.entity

import android.annotation.SuppressLint
import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
@Entity(tableName = "option")
data class Option(
    @JvmField @PrimaryKey(autoGenerate = true) @Expose(serialize = false)
    var uid: Long?,
    @JvmField @SerializedName("id")
    var id: String?,
    @JvmField @SerializedName("name")
    var name: String?,
    @JvmField @SerializedName("price")
    var price: Double?,
    @JvmField @SerializedName("amount")
    var amount: Int?,
    @JvmField @ColumnInfo(name = "max_choices") @SerializedName("max_choices")
    var maxChoices: Int?,
    @JvmField @ColumnInfo(name = "min_choices") @SerializedName("min_choices")
    var minChoices: Int?,
    @JvmField @SerializedName("description")
    var description: String?,
    @JvmField @SerializedName("status")
    var status: String?,
    @JvmField @ColumnInfo(name = "properties_id") @Expose(serialize = false)
    var propertiesId: Long?,
    @JvmField @ColumnInfo(name = "view_order") @SerializedName("view_order")
    var viewOrder: Long?,
    @JvmField @Expose(serialize = false)
    var timestamp: Long? = null
) : Parcelable {

    /**
     * Sets id, name and description to empty strings and every other field to null, with timestamp
     * taking its declared default, for any code that builds the class with no arguments.
     */
    private constructor() : this(
        null,
        "",
        "",
        null,
        null,
        null,
        null,
        "",
        null,
        null,
        null
    )

    // Amount times price, a missing amount or price counting as zero
    fun getSubtotal() = (amount ?: 0) * (price ?: 0.0)

    // Always getting amount or the default value: 1
    fun getAmount() : Int {
        // Only this method defaults to 1. getSubtotal reads the field, so with amount null and
        // price 4.0 this returns 1 while the subtotal is 0.0.
        return amount ?: 1
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            // timestamp is never written, so a copy read back here always has a null timestamp.
            // Every other field is read with the same flag scheme it was written with.
            return Option(
                if(parcel.readInt() !=0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() !=0) parcel.readDouble() else null,
                if(parcel.readInt() !=0) parcel.readInt() else null,
                if(parcel.readInt() !=0) parcel.readInt() else null,
                if(parcel.readInt() !=0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() !=0) parcel.readLong() else null,
                if(parcel.readInt() !=0) parcel.readLong() else null
            )
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The elvis branch runs only when uid is null, because the let block returns Unit, not
        // null; a null uid writes a lone 0.
        uid?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }?:parcel.writeInt(0)
        parcel.writeString(id)
        parcel.writeString(name)
        price?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        }?: parcel.writeInt(0)
        amount?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?: parcel.writeInt(0)
        maxChoices?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?: parcel.writeInt(0)
        minChoices?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?: parcel.writeInt(0)
        parcel.writeString(description)
        parcel.writeString(status)
        propertiesId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }?: parcel.writeInt(0)
        viewOrder?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }?: parcel.writeInt(0)
    }

    /**
     * The status field holds the raw string, so compare against value, for example status ==
     * Status.ShortSupply.value for short_supply.
     */
    enum class Status( val value: String ) {
        Active("active"),
        ShortSupply("short_supply"),
        Hidden("hidden")
    }

    override fun toString(): String {
        // Lists every column except timestamp.
        return "Option(uid=$uid, id=$id, name=$name, price=$price, amount=$amount, max_choices=$maxChoices, min_choices=$minChoices, description=$description, status=$status, properties_id=$propertiesId, view_order=$viewOrder)"
    }

}
