/*
 * Shows the app's generic error string on the fragment for voucher responses that failed without
 * both an error status and a message.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.dreamPizzas.R

internal class ReviewOrderPresenterOnGotVoucherGenericError(val parent: ReviewOrderPresenterOnGotVoucher) : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        val message  = parent.presenter.application.getString(R.string.generic_error)
        fragment.showMessage(message)
    }
}
