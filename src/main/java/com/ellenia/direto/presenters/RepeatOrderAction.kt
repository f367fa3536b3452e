package com.ellenia.direto.presenters

/**
 * An action to repeat an order.
 */
class RepeatOrderAction(
        private val presenter: MyOrdersPresenter
) : () -> Unit {

    override fun invoke() {
        // The cart is filled first, so the parent is notified only after it holds the order.
        presenter.repeatOrder()
        presenter.runWhenAttached { it.notifyParentFragment() }
    }

}
