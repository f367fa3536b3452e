package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Address

class SaveAddressAction(private val presenter: ReviewOrderPresenter,
                        private val address: Address) : () -> Unit {

    override fun invoke() {
        // Needs a loaded store; the address is saved under the store's local id.
        val store = presenter.getStore()!!
        presenter.mAddressRepository.saveAddress(address, store.id, SaveAddressCallback(this))
    }
}
