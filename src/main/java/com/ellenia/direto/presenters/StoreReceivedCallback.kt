/*
 * Forwards a non-null store to the subscriber and completes it; a null store is ignored, and the
 * subscriber receives no event.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.utils.OnNextSubscriber

class StoreReceivedCallback(private val subscriber: OnNextSubscriber<Store>) : ((Store?) -> Unit) {
    override  fun invoke(store: Store?) {
        if (store != null) {
            subscriber.onNext(store);
            subscriber.onCompleted();
        }
    }
}
