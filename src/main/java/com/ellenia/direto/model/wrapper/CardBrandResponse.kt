/*
 * Gson target for a card-brand lookup reply: a status string and a CardBrandWrapper under data.
 */
package com.ellenia.direto.model.wrapper

import com.google.gson.annotations.SerializedName

class CardBrandResponse {

    /**
     * Private, so outside code sees status only through toString, equals and hashCode.
     */
    @SerializedName("status")
    private var status: String? = null

    @SerializedName("data")
    var cardBrandWrapper: CardBrandWrapper? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardBrandResponse) return false

        if (status != other.status) return false
        if (cardBrandWrapper != other.cardBrandWrapper) return false

        return true
    }

    /**
     * Folds status and then the wrapper with multiplier 31; null counts as 0.
     */
    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + (cardBrandWrapper?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CardBrandResponse(status=$status, data=$cardBrandWrapper)"
    }
}
