/*
 * Action run by StoreLoadedAction when the store offers online payment; it only sets the fragment
 * flag and refreshes no view.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal object ShowOnlinePaymentOptionAction : (ReviewOrderFragment) -> Unit {
    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.mShowOnlinePaymentOption = true
    }
}
