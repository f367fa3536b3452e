/*
 * Stores each emitted invoice, null included, on the presenter and then asks it to refresh the
 * invoice.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import com.ellenia.direto.model.entity.Invoice

class InvoiceObserver(private val presenter: ReviewOrderPresenter) : Observer<Invoice> {

    override fun onChanged(newInvoice: Invoice?) {
        presenter.invoice = newInvoice
        presenter.refreshInvoice()
    }
}
