/*
 * Handles a loaded cart. It requests upsell items when the list is not empty, queues the view
 * update, sets up scheduling and recalculates the total, then waits for the address to load before
 * continuing. Its fields are read by the follow-up callbacks that receive it.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.wrapper.CartWithItems

internal class ReviewOrderPresenterOnGotCart(
        val presenter: ReviewOrderPresenter,
        val list: List<*>,
        val items: CartWithItems,
        val builder: StringBuilder
) : () -> Unit {
    override fun invoke() {
        if (!list.isEmpty()) {
            presenter.requestUpsellItems(items)
        }

        presenter.runWhenAttached(ReviewOrderPresenterOnGotCartUpdateView(this))

        presenter.setupScheduleOption()
        presenter.onCalculateTotal()

        presenter.whenAddressIsLoaded(ReviewOrderPresenterOnGotCartAddress(this))
    }
}
