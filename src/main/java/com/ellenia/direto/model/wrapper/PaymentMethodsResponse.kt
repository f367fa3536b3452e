package com.ellenia.direto.model.wrapper

import com.google.gson.annotations.SerializedName

/** The server's answer with the ways a store takes payment. */
data class PaymentMethodsResponse(
    @SerializedName("status") var status: String? = null,
    @SerializedName("data") var data: PaymentMethodsList? = null
)
