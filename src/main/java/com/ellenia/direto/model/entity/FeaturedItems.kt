package com.ellenia.direto.model.entity

import com.google.gson.annotations.SerializedName

/** A highlighted group of menu items shown above the categories. */
class FeaturedItems(
    @JvmField @SerializedName("name") var name: String? = null,
    @JvmField @SerializedName("items") var items: List<Item> = emptyList()
)
