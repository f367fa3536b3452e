/*
 * Holds the list of Text entities read from the texts key, which is null if the key is absent.
 */
package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.Text
import com.google.gson.annotations.SerializedName

data class TextsWrapper(
    @SerializedName("texts") var texts: List<Text>?
)
