/*
 * LiveData observer that rebuilds the review order presenter's state for each non-null store: it
 * records the store, updates the fragment, rewires the address and cart observers, and queues
 * StoreLoadedAction for when the cart is loaded. Null emissions are ignored.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import com.ellenia.direto.model.entity.Store
import rx.subjects.BehaviorSubject

internal class StoreObserver(private val presenter: ReviewOrderPresenter) : Observer<Store> {
    override fun onChanged(store: Store?) {
        store?.let {
            // Computed before presenter.store is overwritten; with no previous store it is false,
            // so the first load keeps the existing cart.
            val isDifferentStore = presenter.store?.let { oldStore ->
                oldStore.id != store.id
            } ?: false

            presenter.store = store

            presenter.runWhenAttached(ApplyStoreNameAction(store))
            presenter.runWhenAttached(ApplyStoreThemeAction(store))
            presenter.setupAddressObserver(store.id)

            presenter.setBusinessHours(store.businessHours)
            presenter.refreshInvoice()

            // Switching stores drops the old cart and starts a fresh BehaviorSubject, so the
            // previous store's cart is not replayed to new subscribers.
            if (isDifferentStore) {
                presenter.cartWithItems = null
                presenter.cartSubject = BehaviorSubject.create()
            }

            presenter.setupCartObserver(store.id)
            presenter.whenCartIsLoaded(StoreLoadedAction(presenter, store))
        }
    }
}
