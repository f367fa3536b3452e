package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.Order
import com.google.gson.annotations.SerializedName

/** The server's answer with the user's orders at the store, newest first. */
data class UserOrdersResponse(
    @SerializedName("status") var status: String? = null,
    @SerializedName("data") var data: UserOrdersWrapper? = null
)

/** The "data" of an orders answer. */
data class UserOrdersWrapper(@SerializedName("orders") var orders: List<Order>? = null)
