/*
 * Gson reply that holds a private status and the texts payload under data.
 */
package com.ellenia.direto.model.wrapper

import com.google.gson.annotations.SerializedName

data class TextsResponse(
    @SerializedName("status") private var status: String?,
    @SerializedName("data") var data: TextsWrapper?
)
