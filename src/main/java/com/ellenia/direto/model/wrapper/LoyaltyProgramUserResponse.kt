/*
 * Holds a Gson-parsed reply that pairs a private status string with the loyalty program user data.
 */
package com.ellenia.direto.model.wrapper

import com.google.gson.annotations.SerializedName

data class LoyaltyProgramUserResponse(
    @SerializedName("status") private var status: String?,
    @SerializedName("data") var data: LoyaltyProgramUserWrapper?
)
