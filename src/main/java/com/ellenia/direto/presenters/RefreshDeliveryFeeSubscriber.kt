/*
 * Updates the delivery fee for the first non-null address it receives, then unsubscribes so later
 * addresses are ignored.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.utils.OnNextSubscriber

class RefreshDeliveryFeeSubscriber(private val presenter: ReviewOrderPresenter) : OnNextSubscriber<Any>() {

    override fun onNext(o: Any?) {
        (o as Address?)?.let {
            presenter.updateOldDeliveryFee(it)
            unsubscribe()
        }
    }
}
