/*
 * Hides the profile fragment's loading indicator and changes nothing else in the view.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ProfileFragment

object LoadCardsCompletedAction : (ProfileFragment) -> Unit {
    override fun invoke(fragment: ProfileFragment) {
        fragment.hideLoading()
    }
}
