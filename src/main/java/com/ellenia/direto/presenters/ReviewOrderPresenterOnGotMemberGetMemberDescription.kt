/*
 * Shows the member voucher's description from the parent's response on the fragment. The parent
 * schedules this only after checking that the voucher exists; the description itself must also be
 * non-null.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal class ReviewOrderPresenterOnGotMemberGetMemberDescription(private val parent: ReviewOrderPresenterOnGotMemberGetMember) : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        val description = parent.response!!.data()!!.member()!!.memberVoucher()!!.description!!
        fragment.showMemberGetMemberDescription(description)
    }
}
