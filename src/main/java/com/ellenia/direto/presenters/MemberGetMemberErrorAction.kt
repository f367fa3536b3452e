package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

/**
 * The member-get-member prize could not be loaded: the cart loading ends and the error is shown
 * with a retry that asks again.
 */
internal class MemberGetMemberErrorAction(val subscriber: MemberGetMemberSubscriber, private val error: Throwable) : (ReviewOrderFragment) -> Unit {
    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.hideCartLoading()
        fragment.showError(error, MemberGetMemberRetryRunnable(this))
    }
}
