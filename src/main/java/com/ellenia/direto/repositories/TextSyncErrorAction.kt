package com.ellenia.direto.repositories

import com.ellenia.direto.model.entity.BasicStore
import rx.functions.Action1
import timber.log.Timber

/**
 * A failed text request keeps the texts already stored; the store's next sync waits out the
 * interval, as syncTexts recorded the attempt before sending it.
 */
class TextSyncErrorAction(
    private val repository: TextRepository,
    private val store: BasicStore
) : Action1<Throwable> {
    override fun call(error: Throwable) {
        Timber.w(error, "texts of store %d not synced (last try %d)", store.id, repository.lastSyncTimes[store.id])
    }
}
