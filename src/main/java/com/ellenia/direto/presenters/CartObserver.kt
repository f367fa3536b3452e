/*
 * Passes each non-null cart for its store to the presenter, which stores, publishes and processes
 * it.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import com.ellenia.direto.model.entity.wrapper.CartWithItems

class CartObserver(private val presenter: ReviewOrderPresenter, private val storeId: Long) : Observer<CartWithItems> {

    override fun onChanged(cartWithItems: CartWithItems?) {
        cartWithItems?.let {
            // Drops the cart once a different store is loaded; with no store loaded yet, any cart
            // passes.
            if (presenter.store != null && presenter.store!!.id != storeId) {
                return
            }
            presenter.cartWithItems = it
            it.sortItemsByTimestamp()
            presenter.cartSubject.onNext(it)
            presenter.onGotCart(it)
        }
    }
}
