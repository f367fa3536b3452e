/*
 * Carries a card brand name and the card_brand_image string from a card-brand reply's data key,
 * with value equality over both.
 */
package com.ellenia.direto.model.wrapper

import com.google.gson.annotations.SerializedName

class CardBrandWrapper {

    @SerializedName("brand")
    var brand: String? = null

    @SerializedName("card_brand_image")
    var cardBrandImage: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardBrandWrapper) return false

        if (brand != other.brand) return false
        if (cardBrandImage != other.cardBrandImage) return false

        return true
    }

    /**
     * For example, a null brand and a null image give 31*0+0 = 0.
     */
    override fun hashCode(): Int {
        var result = brand?.hashCode() ?: 0
        result = 31 * result + (cardBrandImage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CardBrandWrapper(brand=$brand, card_brand_image=$cardBrandImage)"
    }
}
