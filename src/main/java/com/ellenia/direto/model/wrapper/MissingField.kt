package com.ellenia.direto.model.wrapper

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A field of the user's profile that an order needs and the user has not filled in (e.g. "document"). */
@SuppressLint("ParcelCreator")
@Parcelize
data class MissingField(
    @SerializedName("field") var field: String? = null,
    @SerializedName("label") var label: String? = null
) : Parcelable
