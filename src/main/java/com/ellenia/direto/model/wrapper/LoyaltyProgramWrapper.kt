/*
 * Wraps the JSON object found under loyaltyprogramInfo, which is null when that key is missing.
 */
package com.ellenia.direto.model.wrapper

import com.google.gson.annotations.SerializedName

data class LoyaltyProgramWrapper(
    @SerializedName("loyaltyprogramInfo") var loyaltyprogramInfo: LoyaltyProgramInfoWrapper?
)
