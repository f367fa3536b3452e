package com.ellenia.direto.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.ellenia.direto.model.entity.Address
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A payment card: a saved one as the server lists it (id, brand, last digits), or one the user
 * types in (number, cvc, expiry, optional billing address), built with builder().
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class Card(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("holder_name") var holderName: String? = null,
    @SerializedName("number") var number: String? = null,
    @SerializedName("cvc") var cvc: String? = null,
    @SerializedName("exp_month") var expMonth: Int = 0,
    @SerializedName("exp_year") var expYear: Int = 0,
    @SerializedName("last_digits") var lastDigits: String? = null,
    @SerializedName("brand") var brand: String? = null,
    @SerializedName("flag_image_url") var flagImageUrl: String? = null,
    @SerializedName("billing_address") var billingAddress: Address? = null
) : Parcelable {

    class Builder(private var card: Card = Card()) {
        fun id(id: Long?) = apply { card = card.copy(id = id) }
        fun holderName(holderName: String?) = apply { card = card.copy(holderName = holderName) }
        fun number(number: String?) = apply { card = card.copy(number = number) }
        fun cvc(cvc: String?) = apply { card = card.copy(cvc = cvc) }
        fun expMonth(expMonth: Int) = apply { card = card.copy(expMonth = expMonth) }
        fun expYear(expYear: Int) = apply { card = card.copy(expYear = expYear) }
        fun billingAddress(address: Address?) = apply { card = card.copy(billingAddress = address) }
        fun build(): Card = card.copy()
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()

        /** A builder that starts from the given card's values. */
        @JvmStatic
        fun builder(card: Card): Builder = Builder(card)
    }
}
