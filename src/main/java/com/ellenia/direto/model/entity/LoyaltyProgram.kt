/*
 * Carries one loyalty benefit, filled from JSON by Gson through its @SerializedName keys and
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * share one field order. The nullable Double gets a presence flag, while the strings go through
 * writeString, which carries null itself.
 */
package com.ellenia.direto.model.entity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class LoyaltyProgram(
        @JvmField @SerializedName("benefit_type") var benefitType : String?,
        @JvmField @SerializedName("base_count_type")  var baseCountType : String?,
        @JvmField @SerializedName("benefit_value") var benefitValue : String?,
        @JvmField @SerializedName("value_base_count") var valueBaseCount : Double?,
        @JvmField @SerializedName("description")  var description : String?,
        @JvmField @SerializedName("status")  var status : String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "LoyaltyProgram(benefitTypeString=$benefitType, baseCountTypeString=$baseCountType, BenefitValue=$benefitValue, valueBaseCount=$valueBaseCount, description=$description, status=$status)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(benefitType)
        parcel.writeString(baseCountType)
        parcel.writeString(benefitValue)
        // Writes 1 and then the Double, or only 0 when it is null, so the description string that
        // follows always starts where createFromParcel expects it.
        valueBaseCount?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        }?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(description)
        parcel.writeString(status)
    }

    companion object CREATOR : Parcelable.Creator<LoyaltyProgram>{
        override fun createFromParcel(parcel: Parcel): LoyaltyProgram {
            return LoyaltyProgram(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LoyaltyProgram?> {
            return arrayOfNulls(size)
        }
    }
}
