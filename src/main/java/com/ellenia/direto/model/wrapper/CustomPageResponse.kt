package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.CustomPage
import com.google.gson.annotations.SerializedName

/** The server's answer with one of the store's pages (its "about" page). */
data class CustomPageResponse(
    @SerializedName("status") var status: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("data") var content: CustomPage? = null
)
