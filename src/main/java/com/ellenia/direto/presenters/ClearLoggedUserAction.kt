/*
 * Action run by UserObserver when no user is present: it marks the fragment logged out first, so
 * the visibility refresh that follows reads the new state.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal object ClearLoggedUserAction : (ReviewOrderFragment) -> Unit {
    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.mIsLogged = false
        fragment.updateUserNameVisibility()
    }
}
