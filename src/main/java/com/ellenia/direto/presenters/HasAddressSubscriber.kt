/*
 * Turns a possibly null Address emission into one Boolean for the wrapped subscriber, true when
 * non-null, then completes it.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.utils.OnNextSubscriber

class HasAddressSubscriber(private val subscriber: OnNextSubscriber<Boolean>) : OnNextSubscriber<Any?>() {

    override fun onNext(o: Any?) {
        val address = o as Address?;
        subscriber.onNext(address != null);
        subscriber.onCompleted();
    }
}
