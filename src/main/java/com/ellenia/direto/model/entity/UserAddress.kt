package com.ellenia.direto.model.entity

import android.annotation.SuppressLint
import android.arch.persistence.room.ColumnInfo
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The link of an address to a user's saved addresses, embedded in Address under _user_address_. */
@SuppressLint("ParcelCreator")
@Parcelize
data class UserAddress(
    @JvmField @Expose(serialize = false) var uid: Long? = null,
    @JvmField @SerializedName("id") var id: Long? = null,
    @JvmField @ColumnInfo(name = "users_id") @SerializedName("users_id") var usersId: Long? = null,
    @JvmField @ColumnInfo(name = "stores_id") @SerializedName("stores_id") var storesId: Long? = null,
    @JvmField @ColumnInfo(name = "addresses_id") @SerializedName("addresses_id") var addressesId: Long? = null,
    @JvmField @SerializedName("description") var description: String? = null
) : Parcelable
