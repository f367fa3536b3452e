package com.ellenia.direto.model

import com.google.gson.annotations.SerializedName

/** One of the store's pages with its text (HTML), e.g. the "about" page. */
data class CustomPage(
    @SerializedName("title") var title: String? = null,
    @SerializedName("content") var content: String? = null
)
