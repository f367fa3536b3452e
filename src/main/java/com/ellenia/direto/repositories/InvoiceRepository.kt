/*
 * Reads the single stored invoice as LiveData and saves invoices on the background executor
 * without a completion callback. resolveInvoice depends only on its arguments: it supplies a blank
 * Invoice(0, "") when none is stored, and blanks the invoice when the store turns off user
 * document invoices.
 */
package com.ellenia.direto.repositories

import android.arch.lifecycle.LiveData
import com.ellenia.direto.model.dao.InvoiceDao
import com.ellenia.direto.model.entity.Invoice
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.utils.BackgroundExecutor

class InvoiceRepository(internal val invoiceDao: InvoiceDao, private val backgroundExecutor: BackgroundExecutor) {

    fun getInvoice(): LiveData<Invoice?> {
        return invoiceDao.loadInvoice()
    }

    fun insertOrUpdate(invoice: Invoice) {
        backgroundExecutor.execute({
            invoiceDao.save(invoice)
            return@execute invoice
        }, null)
    }

    companion object {
        /**
         * A missing invoice becomes Invoice(0, ""). Only an explicit false for showUserDocumentInvoice
         * clears it; null counts as enabled.
         */
        fun resolveInvoice(invoice: Invoice?, store: Store): Invoice {
            var resolvedInvoice = invoice ?: Invoice(0, "")
            if (store.settings.showUserDocumentInvoice == false) {
                // copy(0, "") resets only the first two constructor fields; any other fields keep
                // their values.
                resolvedInvoice = resolvedInvoice.copy(0, "")
            }
            return resolvedInvoice
        }
    }

}
