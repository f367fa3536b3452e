package com.ellenia.direto.model.entity

import android.annotation.SuppressLint
import android.arch.persistence.room.ColumnInfo
import android.os.Parcelable
import com.ellenia.direto.utils.ColorUtil
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A brand's settings, kept in the store row under _brand__brand_setting_. */
@SuppressLint("ParcelCreator")
@Parcelize
data class BrandSetting(
    @JvmField @SerializedName("id") var id: Long? = null,
    @JvmField @ColumnInfo(name = "brands_id") @SerializedName("brands_id") var brandsId: Long? = null,
    @JvmField @ColumnInfo(name = "primary_color") @SerializedName("primary_color") var primaryColor: String? = null,
    @JvmField @ColumnInfo(name = "should_show_address_first") @SerializedName("should_show_address_first") var shouldShowAddressFirst: Boolean? = null
) : Parcelable {

    /** Room's row constructor. */
    constructor(marker: Byte) : this()

    /** The brand's primary colour, or null when none is set. */
    fun getColor(): Int? = if (primaryColor.isNullOrEmpty()) null else ColorUtil.parseColorSafe(primaryColor)
}
