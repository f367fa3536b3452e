/*
 * Hides the profile fragment's loading indicator once the user load stream completes.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ProfileFragment

object LoadUserCompletedAction : (ProfileFragment) -> Unit {
    override fun invoke(fragment: ProfileFragment) {
        fragment.hideLoading()
    }
}
