/*
 * Gson target for an address reply whose data key holds an AddressWrapper, alongside status,
 * message and a code string; equality and hashCode cover all four fields.
 */
package com.ellenia.direto.model.wrapper

import com.google.gson.annotations.SerializedName

class AddressResponse {

    @SerializedName("status")
    var status: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var addressWrapper: AddressWrapper? = null

    @SerializedName("code")
    var code: String? = null

    /**
     * Two literal code strings kept beside the class for comparing with code, for example code ==
     * otherStoreCanDeliver.
     */
    companion object {
        var otherStoreCanDeliver = "other_store_can_deliver"
        var failedInactivatedZipcode = "failed_inactivated_zipcode"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressResponse) return false

        if (status != other.status) return false
        if (message != other.message) return false
        if (addressWrapper != other.addressWrapper) return false
        if (code != other.code) return false

        return true
    }

    /**
     * Standard 31-multiplier fold: the running total is multiplied by 31 before each field's hash
     * is added, a null field counts as 0, and field order changes the result.
     */
    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (addressWrapper?.hashCode() ?: 0)
        result = 31 * result + (code?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AddressResponse(status=$status, message=$message, data=$addressWrapper, code=$code)"
    }

}
