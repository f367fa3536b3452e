/*
 * Stateless action that hides the voucher discount of an attached review order fragment.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal object HideVoucherDiscountAction : (ReviewOrderFragment) -> Unit {
    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.hideVoucherDiscount()
    }
}
