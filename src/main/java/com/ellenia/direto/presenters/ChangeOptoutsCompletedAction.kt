/*
 * Hides the profile fragment's loading indicator once the opt-out change stream completes.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ProfileFragment

object ChangeOptoutsCompletedAction : (ProfileFragment) -> Unit {
    override fun invoke(fragment: ProfileFragment) {
        fragment.hideLoading()
    }
}
