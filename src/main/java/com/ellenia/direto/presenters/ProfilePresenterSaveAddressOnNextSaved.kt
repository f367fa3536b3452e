package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Address

/**
 * The address the server answered with is now stored for the store: it becomes the one in use.
 */
class ProfilePresenterSaveAddressOnNextSaved(private val subscriber: ProfilePresenterSaveAddressSubscriber) : (Address) -> Unit {
    override fun invoke(address: Address) {
        subscriber.presenter.runWhenAttached { it.saveAddress(address) }
    }
}
