/*
 * Gson reply that carries a status, a server message and the user's opt-out flags under data.
 */
package com.ellenia.direto.model.wrapper

import com.google.gson.annotations.SerializedName

data class UserOptoutsResponse(
    @SerializedName("status") var status: String?,
    @SerializedName("message") var message: String?,
    @SerializedName("data") var data: UserOptoutsWrapper?
)
