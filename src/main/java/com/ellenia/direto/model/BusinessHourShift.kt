package com.ellenia.direto.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** One opening period of a week day, "HH:mm" to "HH:mm"; isActive when the shift is in use, isOpen when it is running now. */
@SuppressLint("ParcelCreator")
@Parcelize
data class BusinessHourShift(
    @SerializedName("start_time") var startTime: String? = null,
    @SerializedName("end_time") var endTime: String? = null,
    @SerializedName("is_open") var isOpen: Boolean? = null,
    @SerializedName("is_active") var isActive: Boolean? = null
) : Parcelable {

    /** The start as shown to the user, "HH:mm". */
    val displayTime: String
        get() = startTime?.take(5) ?: ""
}
