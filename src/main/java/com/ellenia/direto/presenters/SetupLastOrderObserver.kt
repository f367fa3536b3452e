/*
 * Observes purchase history and shows its first entry as the last order, marking old unfinished
 * orders done before showing them.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import com.ellenia.direto.model.entity.PurchaseHistory

class SetupLastOrderObserver(private val presenter: StorePresenter) : Observer<List<PurchaseHistory>> {

    override fun onChanged(history: List<PurchaseHistory>?) {
        // An empty list shows no last order; a null list reaches the !! below and throws.
        if (history != null && history.isEmpty()) {
            presenter.runWhenAttached { it.showLastOrder(null as PurchaseHistory?) }
            return
        }

        val order = history?.get(0)!!
        // Orders older than three hours that are still open are saved as done
        val finishOnScheduled = System.currentTimeMillis() - order.timestamp!! > 3 * 60 * 60 * 1000
        if (finishOnScheduled && "DONE" != order.status && "SCHEDULED" != order.status && "REJECTED" != order.status) {
            // also sets status on the same order object before saving, and the order handed to the
            // save callback is what gets shown.
            presenter.mPurchaseHistoryRepository.save(order.also { it.status = "DONE" }) { lastOrder -> presenter.runWhenAttached { it.showLastOrder(lastOrder) } }
        } else {
            presenter.runWhenAttached { it.showLastOrder(order) }
        }
    }
}
