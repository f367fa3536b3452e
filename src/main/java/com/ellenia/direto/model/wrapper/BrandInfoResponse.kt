/*
 * Gson target for a brand reply: status, message, and a BrandWrapper under data. Equality and
 * hashCode cover all three fields, so two replies match only when their wrapped brands match.
 */
package com.ellenia.direto.model.wrapper

import com.google.gson.annotations.SerializedName

class BrandInfoResponse {

    @SerializedName("status")
    var status: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var brandWrapper: BrandWrapper? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrandInfoResponse) return false

        if (status != other.status) return false
        if (message != other.message) return false
        if (brandWrapper != other.brandWrapper) return false

        return true
    }

    /**
     * Null fields hash as 0 before the 31-fold, so a reply with every field null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (brandWrapper?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BrandInfoResponse(status=$status, message=$message, data=$brandWrapper)"
    }
}
