/*
 * Holds the user's card list; because cards defaults to null, the class can also be built with no
 * arguments.
 */
package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.Card
import com.google.gson.annotations.SerializedName

data class UserCardsList(@SerializedName("cards") var cards: List<Card>? = null)
