package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ProfileFragment

/**
 * The preferences request has ended: the loading indicator goes away.
 */
object ProfilePresenterChangePreferencesCompleted : (ProfileFragment) -> Unit {
    override fun invoke(fragment: ProfileFragment) {
        fragment.hideLoading()
    }
}
