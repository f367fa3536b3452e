package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Address

/**
 * The server kept no copy of the address, so the one the user chose is stored and used.
 */
class ProfilePresenterSaveAddressOnNextFallback(private val subscriber: ProfilePresenterSaveAddressSubscriber) : (Address) -> Unit {
    override fun invoke(address: Address) {
        subscriber.presenter.runWhenAttached { it.saveAddress(address) }
    }
}
