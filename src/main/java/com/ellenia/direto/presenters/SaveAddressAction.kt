/*
 * Wraps an address save as a no-argument function that a presenter can run later, for example once
 * its store is known. Each public constructor sets exactly one presenter, and invoke uses the
 * store id from that presenter's store field.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Address

/**
 * An action to save an address, for the my-orders or the review screen's presenter.
 */
class SaveAddressAction private constructor(
        private val myOrdersPresenter: MyOrdersPresenter?,
        private val reviewPresenter: ReviewOrderPresenter?,
        private val address: Address
) : () -> Unit {

    constructor(presenter: MyOrdersPresenter, address: Address) : this(presenter, null, address)

    constructor(presenter: ReviewOrderPresenter, address: Address) : this(null, presenter, address)

    override fun invoke() {
        // The review presenter branch returns early, so the my-orders path below runs only when
        // reviewPresenter is null.
        reviewPresenter?.let { presenter ->
            val store = presenter.store!!
            presenter.mAddressRepository.saveAddress(address, store.id)
            return
        }
        val presenter = myOrdersPresenter!!
        presenter.addressRepository!!.saveAddress(
                address,
                presenter.store!!.id,
                null
        )
    }

}
