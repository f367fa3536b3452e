/*
 * Shows an applied voucher on the fragment using its description and the discount and
 * minimum-order texts computed beforehand. It then hides the voucher, loyalty and
 * member-get-member buttons and the member-get-member discount container.
 */
package com.ellenia.direto.presenters

import android.view.View
import com.ellenia.direto.fragments.ReviewOrderFragment

internal class ReviewOrderPresenterOnGotVoucherApplied(val parent: ReviewOrderPresenterOnGotVoucher, val discount: String, val minOrder: String) : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        val voucher = parent.response.data!!.voucher!!
        val description = voucher.description!!

        fragment.showVoucher(description, discount, minOrder)
        fragment.hideVoucherButton()
        fragment.hideLoyaltyButton()
        fragment.hideMemberGetMemberButton()
        fragment.mMemberGetMemberDiscountContainer!!.visibility = View.GONE
    }
}
