/*
 * Gson reply that pairs a public status with the address list wrapper under data.
 */
package com.ellenia.direto.model.wrapper

import com.google.gson.annotations.SerializedName

data class UserAddressesResponse(
    @SerializedName("status") var status: String?,
    @SerializedName("data") var data: AddressesListWrapper?
)
