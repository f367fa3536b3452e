package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import com.ellenia.direto.model.entity.Address

class AddressObserver(private val presenter: ReviewOrderPresenter) : Observer<Address> {

    override fun onChanged(newAddress: Address?) {
        presenter.address = newAddress
        // Subscribers get null as well, before the placeholder early return.
        presenter.addressSubject.onNext(newAddress)

        if (newAddress == null) {
            presenter.runWhenAttached(ShowAddressPlaceholder)
            return
        }

        // Refresh the delivery fee when it is older than five minutes
        val lastUpdate = presenter.address!!.updatedAt
        // 300000 ms is five minutes; a missing updatedAt always counts as stale.
        if (lastUpdate == null || System.currentTimeMillis() - lastUpdate > 300000L) {
            // Takeout addresses are skipped.
            if (!presenter.address!!.isTakeout()) {
                presenter.updateOldDeliveryFee(presenter.address!!)
            }
        }

        presenter.runWhenAttached(ShowAddressAction(newAddress))
        // Recalculation waits for both cart and store.
        presenter.runWhenCartIsLoaded(OnAddressChangedStoreLoaded(presenter))
    }
}
