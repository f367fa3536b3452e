package com.ellenia.direto.repositories

import com.ellenia.direto.model.entity.Text
import timber.log.Timber

/** Notes how many texts a sync stored. */
object TextSyncResultHandler : (List<Text>) -> Unit {
    override fun invoke(texts: List<Text>) {
        Timber.d("texts synced: %d", texts.size)
    }
}
