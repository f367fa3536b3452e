/*
 * Reads purchase history rows for a store id as LiveData and inserts new rows on the background
 * executor. save hands onComplete the same object it inserted, so the caller gets back exactly
 * what it passed in.
 */
package com.ellenia.direto.repositories

import android.arch.lifecycle.LiveData
import com.ellenia.direto.model.dao.PurchaseHistoryDao
import com.ellenia.direto.model.entity.PurchaseHistory
import com.ellenia.direto.utils.BackgroundExecutor

class PurchaseHistoryRepository(
    var purchaseHistoryDao: PurchaseHistoryDao,
    private var backgroundExecutor: BackgroundExecutor
) {

    fun getPurchaseHistory(id: Long): LiveData<List<PurchaseHistory>> {
        return purchaseHistoryDao.getByStoreId(id)
    }

    fun save(purchaseHistory: PurchaseHistory, onComplete: ((PurchaseHistory) -> Unit)?) {
        backgroundExecutor.execute({
            purchaseHistoryDao.insert(purchaseHistory)
            return@execute purchaseHistory
        }, onComplete)
    }

}
