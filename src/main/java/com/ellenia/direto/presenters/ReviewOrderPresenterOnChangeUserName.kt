/*
 * Carries a user name into a fragment callback that sets it on the review-order screen.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal class ReviewOrderPresenterOnChangeUserName(val name: String) : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.setUserName(name)
    }
}
