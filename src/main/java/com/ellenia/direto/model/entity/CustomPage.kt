package com.ellenia.direto.model.entity

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** One of a store's own pages (for example its "about" page). */
@SuppressLint("ParcelCreator")
@Parcelize
data class CustomPage(
    @JvmField @SerializedName("id") var id: Long? = null,
    @JvmField @SerializedName("type") var type: String? = null
) : Parcelable
