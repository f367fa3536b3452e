/*
 * Recalculates the presenter's order total, then updates its delivery fee notes.
 */
package com.ellenia.direto.presenters

class CalculateAndNotifyAction(private val presenter: ReviewOrderPresenter) : () -> Unit {

    override fun invoke() {
        presenter.onCalculateTotal()
        presenter.setDeliveryFeeNotes()
    }
}
