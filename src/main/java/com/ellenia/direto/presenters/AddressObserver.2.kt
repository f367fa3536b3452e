package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.utils.OnNextSubscriber

class AddressObserver(private val subscriber: OnNextSubscriber) : Observer<Address> {
    override  fun onChanged(address: Address?) {
        // Forwards the address, possibly null, then completes the subscriber on every change.
        subscriber.onNext(address);
        subscriber.onCompleted();
    }
}
