/*
 * Wraps the store DAO. The read methods return LiveData queries for full stores or BasicStore
 * views. The save and the one synchronous lookup run on the background executor and hand their
 * result to a callback.
 */
package com.ellenia.direto.repositories

import android.arch.lifecycle.LiveData
import com.ellenia.direto.model.dao.StoreDao
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.utils.BackgroundExecutor

class StoreRepository(
    private var storeDao: StoreDao,
    private var backgroundExecutor: BackgroundExecutor
) {

    fun saveStore(store: Store, onComplete: ((Store) -> Unit)?) {
        // The time is read at call time, but the caller's own store object is changed later,
        // inside the task.
        val updateTime = System.currentTimeMillis()
        backgroundExecutor.execute({
            store.timestamp = updateTime
            storeDao.save(store)
            return@execute store
        }, onComplete)
    }

    fun getStores(): LiveData<Store> {
        return storeDao.loadStores()
    }

    fun getStore(id: Long): LiveData<Store?> {
        return storeDao.findById(id)
    }

    fun getBasicStores(): LiveData<BasicStore> {
        return storeDao.loadBasicStores()
    }

    fun getBasicStore(id: Long): LiveData<BasicStore> {
        return storeDao.findBasicById(id)
    }

    fun fetchStore(id: Long, onComplete: (Store?) -> Unit) {
        backgroundExecutor.execute({
            return@execute storeDao.findByIdSync(id)
        }, onComplete)
    }

}
