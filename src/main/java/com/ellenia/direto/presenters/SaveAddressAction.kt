package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Address

/**
 * An action to save an address.
 */
class SaveAddressAction(
        private val presenter: MyOrdersPresenter,
        private val address: Address
) : () -> Unit {

    override fun invoke() {
        // Requires whenStoreLoaded to have set the presenter's store already. Otherwise store!!
        // throws.
        presenter.addressRepository!!.saveAddress(
                address,
                presenter.store!!.id,
                null
        )
    }

}
