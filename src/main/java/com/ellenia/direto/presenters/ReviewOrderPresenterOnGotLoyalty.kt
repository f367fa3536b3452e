/*
 * Shows the loyalty description from a user loyalty response on the fragment; it fails if the
 * response data or the description is null.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.model.wrapper.UserLoyaltyResponse

internal class ReviewOrderPresenterOnGotLoyalty(val response: UserLoyaltyResponse) : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        val description = response.data()!!.description!!
        fragment.showLoyaltyDescription(description)
    }
}
