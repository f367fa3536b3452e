package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.Item
import com.google.gson.annotations.SerializedName

/** The server's answer with items offered next to the ones in the cart. */
data class UpsellItemsResponse(
    @SerializedName("status") var status: String? = null,
    @SerializedName("data") var itemsWrapper: UpsellItemsList = UpsellItemsList()
)

/** The "data" of an upsell answer. */
data class UpsellItemsList(@SerializedName("items") var items: List<Item>? = null)
