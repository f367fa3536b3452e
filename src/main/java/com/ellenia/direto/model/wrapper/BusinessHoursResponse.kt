package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.BusinessHour
import com.google.gson.annotations.SerializedName

/** The server's answer with a store's business hours, one entry a week day. */
data class BusinessHoursResponse(
    @SerializedName("status") var status: String? = null,
    @SerializedName("data") var hoursList: BusinessHoursList? = null
)

/** The "data" of a business-hours answer. */
data class BusinessHoursList(@SerializedName("hours") var hours: List<BusinessHour>? = null)
