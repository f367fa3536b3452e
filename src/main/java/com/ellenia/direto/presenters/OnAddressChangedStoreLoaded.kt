/*
 * Defers recalculating the total and fee notes until the store is loaded.
 */
package com.ellenia.direto.presenters

class OnAddressChangedStoreLoaded(private val presenter: ReviewOrderPresenter) : () -> Unit {

    override fun invoke() {
        presenter.whenStoreIsLoaded(CalculateAndNotifyAction(presenter))
    }
}
