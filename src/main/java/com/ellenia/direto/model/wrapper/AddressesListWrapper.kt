package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.Address
import com.google.gson.annotations.SerializedName

/** The "data" of an address-list answer. */
data class AddressesListWrapper(@SerializedName("addresses") var addresses: List<Address>? = null)
