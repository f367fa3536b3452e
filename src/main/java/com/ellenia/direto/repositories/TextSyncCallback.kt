/*
 * Treats missing data or a missing text list as empty, then saves the texts via SyncTextsSave on
 * the background executor, reporting to TextSyncResultHandler.
 */
package com.ellenia.direto.repositories

import com.ellenia.direto.model.wrapper.TextsResponse
import rx.functions.Action1

class TextSyncCallback(private val repository: TextRepository) : Action1<Any> {
    override fun call(response: Any?) {
        val texts = (response as TextsResponse).data?.texts ?: emptyList()
        repository.backgroundExecutor.execute(
            SyncTextsSave(repository, texts),
            TextSyncResultHandler
        )
    }
}
