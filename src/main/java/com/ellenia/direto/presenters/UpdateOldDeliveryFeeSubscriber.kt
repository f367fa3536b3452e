/*
 * Subscriber for an address lookup that copies the returned delivery fee into an existing address
 * and saves it through the presenter. A response without success status or without an address only
 * logs an error; a failed request shows the generic network error on the fragment.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.wrapper.AddressResponse
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.dreamPizzas.R
import timber.log.Timber

class UpdateOldDeliveryFeeSubscriber(
        private val presenter: ReviewOrderPresenter,
        private val address: Address
) : OnNextSubscriber<AddressResponse>() {
    override fun onNext(addressResponse: AddressResponse) {
        if (addressResponse.status == "success" && addressResponse.addressWrapper?.address != null) {
            // The non-null assertions rely on the address check in the condition above.
            val newDeliveryFee = addressResponse.addressWrapper!!.address!!.deliveryFee
            address.deliveryFee = newDeliveryFee
            presenter.saveAddress(address)
            return
        }
        Timber.e(Throwable(), "tried to update delivery fee, but the new one is not good")
    }

    override fun onError(e: Throwable) {
        // The base error handling runs first, then the message waits for an attached fragment.
        super.onError(e)
        presenter.runWhenAttached { fragment ->
            fragment.showMessage(presenter.application.getString(R.string.generic_network_error))
        }
    }
}
