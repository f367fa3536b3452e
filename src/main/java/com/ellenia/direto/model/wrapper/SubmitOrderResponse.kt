package com.ellenia.direto.model.wrapper

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to an order: "success" with the order taken (its id and the total the
 * server computed), or "fail" with a code; code "user_missing_information" lists the user's
 * missing fields.
 */
data class SubmitOrderResponse(
    @SerializedName("status") var status: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("data") var data: SubmitOrderWrapper? = null
)

/** The "data" of an order answer. */
data class SubmitOrderWrapper(
    @SerializedName("order") var order: SubmittedOrder? = null,
    @SerializedName("missing_fields") var missingFields: List<MissingField>? = null
)

/** An order as the server took it. */
data class SubmittedOrder(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("total") var total: Double? = null
)
