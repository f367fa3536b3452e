package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.Category
import com.ellenia.direto.model.entity.FeaturedItems
import com.google.gson.annotations.SerializedName

/** A store's menu: the featured groups shown first, then the categories with their items. */
data class CategoriesWrapper(
    @SerializedName("featured_items") var featuredItems: List<FeaturedItems>? = null,
    @SerializedName("categories") var categories: List<Category>? = null
)
