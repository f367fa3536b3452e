package com.ellenia.direto.model.wrapper

import com.google.gson.annotations.SerializedName

/** The server's answer with a list of addresses (found near a point, or the user's that a store delivers to). */
data class AddressesResponse(
    @SerializedName("status") var status: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("data") var data: AddressesListWrapper? = null
)
