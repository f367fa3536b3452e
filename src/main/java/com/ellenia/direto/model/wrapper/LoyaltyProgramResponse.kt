/*
 * Gson target for a loyalty-program reply: a LoyaltyProgramWrapper under data and a private status
 * string.
 */
package com.ellenia.direto.model.wrapper

import com.google.gson.annotations.SerializedName

class LoyaltyProgramResponse {

    @SerializedName("data")
    var loyaltyProgramWrapper: LoyaltyProgramWrapper? = null

    /**
     * Private, so callers cannot read status, but it still takes part in equals, hashCode and
     * toString.
     */
    @SerializedName("status")
    private var status: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoyaltyProgramResponse) return false

        if (status != other.status) return false
        if (loyaltyProgramWrapper != other.loyaltyProgramWrapper) return false

        return true
    }

    /**
     * status is hashed first although it is declared second, matching the order in which equals
     * compares the two fields.
     */
    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + (loyaltyProgramWrapper?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LoyaltyProgramResponse(status=$status, data=$loyaltyProgramWrapper)"
    }
}
