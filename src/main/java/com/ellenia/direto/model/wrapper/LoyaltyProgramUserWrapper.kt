/*
 * Holds a loyalty program user's document, email, name and telephone from JSON; any field is null
 * when its key is absent.
 */
package com.ellenia.direto.model.wrapper

import com.google.gson.annotations.SerializedName

data class LoyaltyProgramUserWrapper(
    @SerializedName("user_document") var user_document: String?,
    @SerializedName("user_email") var user_email: String?,
    @SerializedName("user_name") var user_name: String?,
    @SerializedName("user_telephone") var user_telephone: String?
)
