package com.ellenia.direto.presenters

/**
 * Once the address is known as well, the review screen shows it with the cart.
 */
internal class ReviewOrderPresenterOnGotCartAddress(private val parent: ReviewOrderPresenterOnGotCart) : () -> Unit {
    override fun invoke() {
        parent.presenter.address?.let { parent.presenter.runWhenAttached(ShowAddressAction(it)) }
    }
}
