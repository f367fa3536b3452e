/*
 * Hides the profile fragment's loading indicator when ChangeOptoutsSubscriber receives an error
 * from the opt-out change request.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ProfileFragment

class ChangeOptoutsErrorAction(private val subscriber: ChangeOptoutsSubscriber,
                               private val error: Throwable?) : (ProfileFragment) -> Unit {
    override fun invoke(fragment: ProfileFragment) {
        fragment.hideLoading()
    }

}
