package com.ellenia.direto.model.entity

import com.google.gson.annotations.SerializedName

/** A menu category with its items, as the server sends the menu. */
class Category(
    @JvmField @SerializedName("name") var name: String? = null,
    @JvmField @SerializedName("description") var description: String = "",
    @JvmField @SerializedName("items") var items: List<Item> = emptyList()
)
