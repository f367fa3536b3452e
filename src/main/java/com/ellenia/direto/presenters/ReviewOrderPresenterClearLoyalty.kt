/*
 * Resets the review-order screen's loyalty state: it unchecks the loyalty radio, hides the applied
 * container, clears the prize text and shows the voucher button again.
 */
package com.ellenia.direto.presenters

import android.view.View
import com.ellenia.direto.fragments.ReviewOrderFragment

internal object ReviewOrderPresenterClearLoyalty : (ReviewOrderFragment) -> Unit {
    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.mLoyaltyRadio!!.isChecked = false
        fragment.mLoyaltyAppliedContainer!!.visibility = View.GONE
        fragment.mLoyaltyPrizeView!!.text = ""
        fragment.showVoucherButton()
    }
}
