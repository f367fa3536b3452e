/*
 * Action that shows a voucher's code and value on the review order fragment, then hides the
 * voucher button.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal class ShowVoucherAction(private val code: String, private val value: String) :
    (ReviewOrderFragment) -> Unit {
    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.showVoucher("", code, value)
        fragment.hideVoucherButton()
    }
}
