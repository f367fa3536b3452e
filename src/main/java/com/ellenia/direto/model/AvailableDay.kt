package com.ellenia.direto.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/** A day on which an order can be scheduled, and its hours ("HH:mm"). */
data class AvailableDay(
    @SerializedName("date") var date: Date = Date(),
    @SerializedName("hours") var hours: List<String>? = null
)
