/*
 * Describes a group of options, stored by Room in the property table and filled from JSON by Gson.
 * The options are nested in the JSON but kept out of the table by @Ignore. calculatePrice maps
 * priceCalculationType to a CalculationType and folds the options' getSubtotal values into one
 * price. Parcelling uses Option's flag scheme and ends with the option list: a flag, its size,
 * then each Option written by Option.writeToParcel and read back by Option.CREATOR.
 */
package com.ellenia.direto.model.entity

import android.annotation.SuppressLint
import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
@Entity(tableName = "property")
data class Property(
    @JvmField @PrimaryKey(autoGenerate = true) @Expose(serialize = false)
    var uid: Long?,
    @JvmField @SerializedName("id")
    var id: String?,
    @JvmField @SerializedName("name")
    var name: String?,
    @JvmField @ColumnInfo(name = "price_calculation_type") @SerializedName("price_calculation_type")
    var priceCalculationType: String?,
    @JvmField @SerializedName("description")
    var description: String?,
    @JvmField @ColumnInfo(name = "choice_type") @SerializedName("choice_type")
    var choiceType: String?,
    @JvmField @ColumnInfo(name = "combo_max_choices") @SerializedName("combo_max_choices")
    var comboMaxChoices: String?,
    @JvmField @ColumnInfo(name = "combo_min_choices") @SerializedName("combo_min_choices")
    var comboMinChoices: String?,
    @JvmField @ColumnInfo(name = "items_id") @Expose(serialize = false)
    var itemsId: Long?,
    @JvmField @ColumnInfo(name = "view_order") @SerializedName("view_order")
    var viewOrder: Long?,
    @JvmField @Ignore @SerializedName("options")
    var options: MutableList<Option>?,
    @JvmField @Expose(serialize = false)
    var timestamp: Long? = null
) : Parcelable {

    /**
     * With priceCalculationType empty, calculatePrice falls to Sum, and with the empty option list
     * it returns 0.0.
     */
    private constructor() : this(0, "", "", "", "", "", "", "", 0, null, mutableListOf())

    /**
     * Matching is exact and case-sensitive against the literals, not CalculationType.value; null,
     * SUM or any other text selects Sum. For example, with subtotals 6.0 (2 × 3.0) and 4.0, SUM
     * gives 10.0, AVERAGE 5.0, HIGHER 6.0 and SMALLER 4.0.
     */
    fun calculatePrice() = when (
        if ( "AVERAGE".equals( priceCalculationType ) ) CalculationType.Average else
        if ( "HIGHER".equals( priceCalculationType ) ) CalculationType.Max else
        if ( "SMALLER".equals( priceCalculationType ) ) CalculationType.Min
        else CalculationType.Sum
    ) {
        CalculationType.Sum ->
            options?.map { it.getSubtotal() }?.sum() ?: 0.0
        // takeIf guards against the empty list, whose average would be NaN, so having no options
        // gives 0.0 as in the other cases.
        CalculationType.Average ->
            options?.takeIf { it.isNotEmpty() }?.map { it.getSubtotal() }?.average() ?: 0.0
        // maxOrNull and minOrNull return null on an empty list, as a null options list does, so
        // both cases end at 0.0.
        CalculationType.Max ->
            options?.map { it.getSubtotal() }?.maxOrNull() ?: 0.0
        CalculationType.Min ->
            options?.map { it.getSubtotal() }?.minOrNull() ?: 0.0
    }

    /**
     * Case-sensitive; a null or lowercase choiceType gives false.
     */
    val isRadio get() = "RADIO".equals( choiceType )

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Property> {
        override fun createFromParcel(parcel: Parcel): Property {
            // timestamp is not parcelled, so it is null after reading.
            return Property(
                if(parcel.readInt() !=0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() !=0) parcel.readLong() else null,
                if(parcel.readInt() !=0) parcel.readLong() else null,
                if(parcel.readInt() !=0) {
                    // size is the writer's options.size. Each element is consumed in sequence by
                    // Option.CREATOR, so Option's own write and read order must agree as well.
                    val size = parcel.readInt()
                    ArrayList<Option>(size).apply {
                        repeat(size) {
                            add( Option.CREATOR.createFromParcel(parcel) )
                        }
                    }
                }
                else null
            )
        }

        override fun newArray(size: Int): Array<Property?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        uid?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }?:parcel.writeInt(0)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(priceCalculationType)
        parcel.writeString(description)
        parcel.writeString(choiceType)
        parcel.writeString(comboMaxChoices)
        parcel.writeString(comboMinChoices)
        itemsId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }?: parcel.writeInt(0)
        viewOrder?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }?: parcel.writeInt(0)
        // A null list writes only 0 and reads back as null. An empty list writes 1 and size 0 and
        // reads back as an empty ArrayList.
        options?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { i->
                i.writeToParcel(parcel, 0)
            }
        }?: parcel.writeInt(0)
    }

    override fun toString(): String {
        return "Property(uid=$uid, id=$id, name=$name, price_calculation_type=$priceCalculationType, description=$description, choice_type=$choiceType, combo_max_choices=$comboMaxChoices, combo_min_choices=$comboMinChoices, items_id=$itemsId, view_order=$viewOrder, options=$options)"
    }

    /**
     * value is the priceCalculationType string for each type, such as HIGHER for Max.
     */
    enum class CalculationType( val value: String ){
        Average("AVERAGE"),
        Max("HIGHER"),
        Min("SMALLER"),
        Sum("SUM"),
    }
}
