/*
 * Stores the addresses from each response on the presenter and, on success, observes the stored
 * address for the presenter's store so that every value it emits re-renders the list with that
 * address.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.wrapper.UserAddressesResponse
import com.ellenia.direto.utils.OnNextSubscriber

class LoadAddressesSubscriber(private val presenter: ProfilePresenter) : OnNextSubscriber<Any>() {
    override fun onNext(item: Any) {
        val response = item as UserAddressesResponse
        // The list is replaced before the status check, so a failed or data-less response leaves
        // the presenter with an empty list.
        val addresses = response.data?.addresses ?: mutableListOf()
        presenter.addresses = addresses.toMutableList()
        if (response.status == "success") {
            val liveData = presenter.addressRepository.getAddress(presenter.storeId)
            // Each successful response registers another observer, bound to the presenter's
            // lifecycle.
            liveData.observe(presenter, Observer<Address?> { address ->
                presenter.runWhenAttached(LoadAddressesRenderAction(response, address))
            })
        }
    }


    override fun onError(error: Throwable?) {
        presenter.runWhenAttached(LoadAddressesErrorAction(this, error))
    }

    override fun onCompleted() {
        presenter.runWhenAttached(LoadAddressesCompletedAction)
    }
}
