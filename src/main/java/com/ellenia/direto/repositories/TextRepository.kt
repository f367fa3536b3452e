/*
 * Keeps each store's display texts in a local DAO and refreshes them from the web service, at most
 * once per 30 seconds per store id. The time of each attempt is recorded in lastSyncTimes before
 * the request is sent. TextSyncCallback saves the results through the background executor, and
 * TextSyncErrorAction receives failures together with the store. getText chains the store
 * LiveData, TextLookup and TextValueMapper into one string stream.
 */
package com.ellenia.direto.repositories

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Transformations
import android.support.v4.util.ArrayMap
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.Webservices
import com.ellenia.direto.model.dao.TextDao
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.utils.BackgroundExecutor

class TextRepository(
    private val webservices: Webservices,
    internal val textDao: TextDao,
    private val application: Application,
    private val appPreferences: AppPreferences,
    val storeRepository: StoreRepository,
    internal val backgroundExecutor: BackgroundExecutor
) {

    internal var lastSyncTimes = ArrayMap<Long, Long>()

    fun syncTexts(store: BasicStore) {
        val now = System.currentTimeMillis()
        // A store never synced counts as last synced at 0, so its first lookup always syncs. If
        // the last sync was 25 s ago, 25000 is not above 30000 and no request is sent.
        if (now - (lastSyncTimes[store.id] ?: 0L) > TEXT_SYNC_MIN_INTERVAL) {
            this.lastSyncTimes.put(store.id, System.currentTimeMillis())
            val brand = appPreferences.getBrandEncoded(application)
            webservices.texts(brand, store.encoded)
                .compose(DefaultSchedulers.applySchedulers())
                .subscribe(
                    TextSyncCallback(this),
                    TextSyncErrorAction(this, store)
                )
        }
    }

    /**
     * The text of key for the active store, following the store as it changes; "" while the
     * store has no such text. Looking it up syncs the store's texts (at most every 30 seconds).
     */
    fun getText(key: String): LiveData<String> =
        Transformations.map(Transformations.switchMap(storeRepository.getBasicStores(), TextLookup(this, key)), TextValueMapper)

    companion object {
        private const val TEXT_SYNC_MIN_INTERVAL = 30000L
    }

}
