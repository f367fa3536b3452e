/*
 * Rx subscriber for a store's categories request: it hands each new response to the presenter, and
 * on completion or error hides the fragment's loading and clears the presenter's store-loading
 * state.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.wrapper.CategoriesResponse
import rx.Subscriber

class RequestCategoriesSubscriber(private val presenter: StorePresenter, private val store: Store) : Subscriber<CategoriesResponse>() {

    override fun onNext(response: CategoriesResponse) {
        val hasResponse = presenter.categoriesResponse != null
        // A response whose hashCode equals the stored one is treated as unchanged and skipped, so
        // the same data is not applied twice.
        val isSameResponse = hasResponse && presenter.categoriesResponse!!.hashCode() == response.hashCode()
        if (isSameResponse) return

        presenter.onGotCategoriesResponse(response)
    }

    override fun onCompleted() {
        presenter.runWhenAttached { it.hideLoading() }
        presenter.clearStoreLoading()
    }

    override fun onError(e: Throwable) {
        presenter.runWhenAttached(showErrorLoadingStore(this, e))
        presenter.runWhenAttached { it.hideLoading() }
        presenter.clearStoreLoading()
    }
}
