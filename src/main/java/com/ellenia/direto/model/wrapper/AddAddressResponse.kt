/*
 * Gson target for an add-address reply: status and message strings plus the saved Address under
 * the data key, with value equality over all three fields.
 */
package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.Address
import com.google.gson.annotations.SerializedName

class AddAddressResponse {

    @SerializedName("status")
    var status: String? = null

    /**
     * Private, so outside code sees the message only through toString, equals and hashCode; Gson
     * still fills it by reflection.
     */
    @SerializedName("message")
    private var message: String? = null

    @SerializedName("data")
    var address: Address? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddAddressResponse) return false

        if (status != other.status) return false
        if (message != other.message) return false
        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AddAddressResponse(status=$status, message=$message, data=$address)"
    }

}
