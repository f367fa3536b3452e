package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

/**
 * A voucher is applied, so the member-get-member prize cannot be: it is taken off the cart and
 * its option hidden.
 */
internal class ReviewOrderPresenterOnGotMemberGetMemberRemove(private val parent: ReviewOrderPresenterOnGotMemberGetMember) : () -> Unit {
    override fun invoke() {
        parent.presenter.onRemoveAppliedMemberGetMember(parent.id)
        parent.presenter.runWhenAttached(HideMemberGetMemberButtonAction)
    }
}

/** Hides the member-get-member option of the review screen. */
internal object HideMemberGetMemberButtonAction : (ReviewOrderFragment) -> Unit {
    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.hideMemberGetMemberButton()
    }
}
