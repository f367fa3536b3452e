/*
 * Maps a BasicStore to the LiveData of one text key for that store, first triggering a throttled
 * sync of its texts. A null store gives null.
 */
package com.ellenia.direto.repositories

import android.arch.core.util.Function
import android.arch.lifecycle.LiveData
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.model.entity.Text

class TextLookup(private val repository: TextRepository, private val key: String): Function<BasicStore?, LiveData<Text>?> {
    override fun apply(input: BasicStore?): LiveData<Text>? {
        input ?: return null
        repository.syncTexts(input)
        return repository.textDao.findText(input.id, key)
    }
}
