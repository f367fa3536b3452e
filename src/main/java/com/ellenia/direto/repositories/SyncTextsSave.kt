package com.ellenia.direto.repositories

import com.ellenia.direto.model.entity.Text

/** Stores the texts the server sent, replacing those of the same store and key. */
class SyncTextsSave(
    private val repository: TextRepository,
    private val texts: List<Text>
) : () -> List<Text> {
    override fun invoke(): List<Text> {
        repository.textDao.saveAll(texts)
        return texts
    }
}
