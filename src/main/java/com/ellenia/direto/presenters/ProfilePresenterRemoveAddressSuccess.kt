package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ProfileFragment

/**
 * The address was removed on the server (and from the presenter's list): the list is shown again.
 */
class ProfilePresenterRemoveAddressSuccess(private val subscriber: ProfilePresenterRemoveAddressSubscriber) : (ProfileFragment) -> Unit {
    override fun invoke(fragment: ProfileFragment) {
        subscriber.presenter.runWhenAttached { it.loadAddresses(subscriber.presenter.addresses) }
    }
}
