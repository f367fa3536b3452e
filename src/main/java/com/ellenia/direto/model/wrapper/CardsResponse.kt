package com.ellenia.direto.model.wrapper

import com.google.gson.annotations.SerializedName

/** The server's answer with the user's saved cards, for paying online. */
data class CardsResponse(
    @SerializedName("status") var status: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("data") var cardsList: UserCardsList? = null
)
