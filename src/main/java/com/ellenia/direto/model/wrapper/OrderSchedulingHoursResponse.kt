package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.AvailableDay
import com.google.gson.annotations.SerializedName

/** The server's answer with the days and hours for which the store takes scheduled orders. */
data class OrderSchedulingHoursResponse(
    @SerializedName("status") var status: String? = null,
    @SerializedName("data") var availableDays: AvailableDaysList? = null
)

/** The "data" of a scheduling-hours answer. */
data class AvailableDaysList(@SerializedName("days") var days: List<AvailableDay>? = null)
