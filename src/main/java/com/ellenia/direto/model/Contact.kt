package com.ellenia.direto.model

import com.google.gson.annotations.SerializedName

/** The person an order is for. */
data class Contact(
    @SerializedName("name") var name: String? = null,
    @SerializedName("phone") var phone: String? = null
)
