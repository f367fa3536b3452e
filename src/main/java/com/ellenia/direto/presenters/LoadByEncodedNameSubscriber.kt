/*
 * Routes the result of loading a store by encoded name back to the presenter. A response goes to
 * StorePresenter.onGotStoreResponseFor. An error queues an error display with a retry, followed by
 * a load-finished callback. Completion queues the load-finished callback.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.wrapper.StoreResponse
import com.ellenia.direto.utils.OnNextSubscriber

class LoadByEncodedNameSubscriber(private val presenter: StorePresenter, private val encodedName: String ) : OnNextSubscriber<Any?>() {

    override fun onNext(o: Any?) {
        val storeResponse = o as StoreResponse?;
        StorePresenter.onGotStoreResponseFor(presenter, encodedName, storeResponse);
    }

    override fun onError(e: Throwable) {
        presenter.runWhenAttached(StoreErrorCallback(presenter, encodedName, e));
        presenter.runWhenAttached(LoadFinishedAfterErrorCallback);
    }

    override  fun onCompleted() {
        presenter.runWhenAttached(LoadFinishedCallback);
    }
}
