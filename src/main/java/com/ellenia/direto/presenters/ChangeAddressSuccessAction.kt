package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ProfileFragment

/**
 * The address got its new name on the server: the profile shows it.
 */
class ChangeAddressSuccessAction(private val subscriber: ChangeAddressSubscriber) : (ProfileFragment) -> Unit {
    override fun invoke(fragment: ProfileFragment) {
        fragment.refreshProfile()
    }
}
