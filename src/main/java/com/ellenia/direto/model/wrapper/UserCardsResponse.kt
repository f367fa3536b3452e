/*
 * Gson reply that pairs a private status with the user's card list under data.
 */
package com.ellenia.direto.model.wrapper

import com.google.gson.annotations.SerializedName

data class UserCardsResponse(
    @SerializedName("status")
    private var status: String?,
    @SerializedName("data")
    var data: UserCardsList?
)
