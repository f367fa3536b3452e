/*
 * Groups the Address and Store that arrive together under a response's data key, plus two strings
 * read from encoded_name and brand_encoded_name.
 */
package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Store
import com.google.gson.annotations.SerializedName

class AddressWrapper {

    @SerializedName("address")
    var address: Address? = null

    @SerializedName("store")
    var store: Store? = null

    @SerializedName("encoded_name")
    var encodedName: String? = null

    @SerializedName("brand_encoded_name")
    var brandEncodedName: String? = null

    /**
     * Two wrappers are equal only when all four fields are equal, deferring to Address and Store
     * equality for the nested objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressWrapper) return false

        if (address != other.address) return false
        if (store != other.store) return false
        if (encodedName != other.encodedName) return false
        if (brandEncodedName != other.brandEncodedName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = address?.hashCode() ?: 0
        result = 31 * result + (store?.hashCode() ?: 0)
        result = 31 * result + (encodedName?.hashCode() ?: 0)
        result = 31 * result + (brandEncodedName?.hashCode() ?: 0)
        return result
    }

    /**
     * The label storeEncodedName in this output stands for the encodedName field.
     */
    override fun toString(): String {
        return "AddressWrapper(address=$address, store=$store, storeEncodedName=$encodedName, brandEncodedName=$brandEncodedName)"
    }
}
