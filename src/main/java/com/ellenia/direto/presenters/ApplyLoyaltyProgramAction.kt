/*
 * Shows an applied loyalty discount and its description on the review fragment, and hides the
 * voucher button and voucher discount.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.model.entity.UserLoyalty

internal class ApplyLoyaltyProgramAction(private val loyaltyDiscount: String?, private val loyalty: UserLoyalty) : (Any) -> Unit {

  override fun invoke(view: Any) {
    val fragment = view as ReviewOrderFragment
    // loyaltyDiscount is an already formatted string and must be non-null.
    fragment.showLoyaltyApplied(loyaltyDiscount!!)
    fragment.showLoyaltyDescription(loyalty.description ?: "")
    fragment.hideVoucherButton()
    fragment.hideVoucherDiscount()
  }
}
