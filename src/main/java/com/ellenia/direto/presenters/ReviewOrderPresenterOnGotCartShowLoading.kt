/*
 * A fragment callback that shows the cart loading indicator on the review-order screen.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal object ReviewOrderPresenterOnGotCartShowLoading : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.showCartLoading()
    }

}
