/*
 * Pushes computed totals into the review fragment. It stores the raw total, formats it into the
 * total view, updates the delivery fee only when that view exists, and shows each discount line
 * only when its amount reaches one cent.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.extensions.formatCurrency
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.utils.TextHelper

internal class CalculateTotalAction(
    private val presenter: ReviewOrderPresenter,
    private val totalPrice: Double?,
    private val deliveryFee: Double?,
    private val loyaltyDiscount: Double,
    private val voucherDiscount: Double,
    private val memberGetMemberDiscount: Double) : (Any) -> Unit {

  override fun invoke(view: Any) {
    val fragment = view as ReviewOrderFragment
    fragment.mTotalPrice = totalPrice
    fragment.mTotal = formatCurrency(totalPrice)
    // mTotalView must be non-null, unlike the delivery fee view checked below.
    fragment.mTotalView!!.text = fragment.mTotal
    if (fragment.mDeliveryFeeView != null) {
      fragment.mDeliveryFee = formatCurrency(deliveryFee)
      fragment.mDeliveryFeeView!!.text = fragment.mDeliveryFee
    }
    // The 0.01 threshold skips zero and sub-cent amounts: a discount of 0.0 or 0.004 shows
    // nothing, while 0.01 is formatted and shown.
    if (loyaltyDiscount >= 0.01) {
      val loyaltyDiscountString = TextHelper.formatCurrency(presenter.app, loyaltyDiscount)
      fragment.showLoyaltyApplied(loyaltyDiscountString)
    }
    if (voucherDiscount >= 0.01) {
      val voucherDiscountString = TextHelper.formatCurrency(presenter.app, voucherDiscount)
      fragment.showVoucherDiscount(voucherDiscountString)
    }
    if (memberGetMemberDiscount >= 0.01) {
      val memberGetMemberDiscountString = TextHelper.formatCurrency(presenter.app,
          memberGetMemberDiscount)
      fragment.showMemberGetMemberPrize(memberGetMemberDiscountString)
    }
  }
}
