/*
 * One-field holder that unwraps the brand object nested under a response's data key; equality,
 * hash and text all defer to that Brand.
 */
package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.Brand
import com.google.gson.annotations.SerializedName

class BrandWrapper {

    @SerializedName("brand")
    var brand: Brand? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrandWrapper) return false

        if (brand != other.brand) return false

        return true
    }

    override fun hashCode(): Int {
        // A null brand hashes to 0.
        return brand?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "BrandWrapper(brand=$brand)"
    }
}
