package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.utils.OnNextSubscriber

/**
 * Follows the address either for the review screen's presenter, or for a subscriber that gets
 * each address (possibly null) followed by completion.
 */
class AddressObserver private constructor(private val reviewPresenter: ReviewOrderPresenter?,
                                          private val subscriber: OnNextSubscriber<Any>?) : Observer<Address> {

    constructor(presenter: ReviewOrderPresenter) : this(presenter, null)

    constructor(subscriber: OnNextSubscriber<Any>) : this(null, subscriber)

    override fun onChanged(newAddress: Address?) {
        subscriber?.let {
            // Forwards the address, possibly null, then completes the subscriber on every change.
            it.onNext(newAddress)
            it.onCompleted()
            return
        }
        val presenter = reviewPresenter!!
        presenter.address = newAddress
        // Subscribers get null as well, before the placeholder early return.
        presenter.addressSubject.onNext(newAddress)

        if (newAddress == null) {
            presenter.runWhenAttached(ShowAddressPlaceholder)
            return
        }

        // Refresh the delivery fee when it is older than five minutes
        val lastUpdate = presenter.address!!.timestamp
        // 300000 ms is five minutes; a missing timestamp always counts as stale.
        if (lastUpdate == null || System.currentTimeMillis() - lastUpdate > 300000L) {
            // Takeout addresses are skipped.
            if (!presenter.address!!.isTakeout()) {
                presenter.updateOldDeliveryFee(presenter.address!!)
            }
        }

        presenter.runWhenAttached(ShowAddressAction(newAddress))
        // Recalculation waits for both cart and store.
        presenter.whenCartIsLoaded(OnAddressChangedStoreLoaded(presenter))
    }
}
