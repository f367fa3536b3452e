/*
 * Fragment action that shows the presenter's current invoice, read when the action runs rather
 * than when it is created.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

class RefreshInvoiceAction(private val presenter: ReviewOrderPresenter) : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.setInvoice(presenter.invoice)
    }
}
