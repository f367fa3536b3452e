/*
 * Shows the server's voucher error message on the fragment; the parent schedules this only when
 * that message is non-null.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal class ReviewOrderPresenterOnGotVoucherError(val parent: ReviewOrderPresenterOnGotVoucher) : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        val message = parent.response.message!!
        fragment.showMessage(message)
    }
}
