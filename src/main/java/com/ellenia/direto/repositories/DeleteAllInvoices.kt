/*
 * Deletes every stored invoice by loading them all through the repository's DAO and deleting that
 * list.
 */
package com.ellenia.direto.repositories

import kotlin.jvm.functions.Function0

class DeleteAllInvoices(
    private val repository: InvoiceRepository
): Function0<Unit> {
    override fun invoke() {
        val oldInvoices = repository.invoiceDao.loadAll()
        repository.invoiceDao.delete(oldInvoices)
    }
}
