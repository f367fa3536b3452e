/*
 * A function object that hides the loyalty button on the review-order fragment it is given.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal object ReviewOrderPresenterHideLoyaltyButton : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) = fragment.hideLoyaltyButton()
}
