package com.ellenia.direto.model.entity

import android.annotation.SuppressLint
import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Embedded
import android.arch.persistence.room.Ignore
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The brand a store belongs to, kept in the store row under the _brand_ prefix. */
@SuppressLint("ParcelCreator")
@Parcelize
data class Brand(
    @JvmField @SerializedName("id") var id: Long? = null,
    @JvmField @SerializedName("name") var name: String? = null,
    @JvmField @ColumnInfo(name = "encoded_name") @SerializedName("encoded_name") var encodedName: String? = null,
    @JvmField @ColumnInfo(name = "cover_photo") @SerializedName("cover_photo") var coverPhoto: String? = null,
    @JvmField @ColumnInfo(name = "logo_photo") @SerializedName("logo_photo") var logoPhoto: String? = null,
    @JvmField @ColumnInfo(name = "show_store_chooser_by_location") @SerializedName("show_store_chooser_by_location") var showStoreChooserByLocation: Boolean? = null,
    @JvmField @Embedded(prefix = "_brand_setting_") @SerializedName("brand_setting") var brandSetting: BrandSetting? = null,
    @JvmField @Ignore @SerializedName("stores") var stores: List<Store>? = null
) : Parcelable {

    /** Room's row constructor. */
    constructor(marker: Byte) : this()
}
