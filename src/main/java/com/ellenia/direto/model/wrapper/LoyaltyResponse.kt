package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.UserLoyalty
import com.google.gson.annotations.SerializedName

/** A loyalty answer kept by the store screen: status and the user's loyalty standing. */
data class LoyaltyResponse(
    @SerializedName("status") var status: String? = null,
    @SerializedName("data") var data: UserLoyalty? = null
)
