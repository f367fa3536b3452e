package com.ellenia.direto.model.entity

import android.arch.persistence.room.ColumnInfo
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The user's standing in the store's loyalty programme, as the server answers it, kept in the cart
 * under _loyalty_. type is "fixed_value" or "percentage"; value is the discount in that unit.
 */
data class UserLoyalty(
    @JvmField @SerializedName("description") var description: String? = null,
    @JvmField @SerializedName("type") var type: String? = null,
    @JvmField @SerializedName("value") var value: String? = null,
    @JvmField @ColumnInfo(name = "auto_apply") @SerializedName("auto_apply") var autoApply: Boolean? = null,
    @JvmField @ColumnInfo(name = "is_valid") @SerializedName("is_valid") var isValid: Boolean? = null,
    @JvmField @Expose(serialize = false) var applied: Boolean? = false
) {
    companion object {
        /** A copy of the loyalty with applied set as given. */
        @JvmStatic
        fun withApplied(loyalty: UserLoyalty, applied: Boolean): UserLoyalty = loyalty.copy(applied = applied)
    }
}
