package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.User
import com.google.gson.annotations.SerializedName

/** The server's answer with the logged-in user's profile. */
data class UserInfoResponse(
    @SerializedName("status") var status: String? = null,
    @SerializedName("data") var user: User? = null
)
