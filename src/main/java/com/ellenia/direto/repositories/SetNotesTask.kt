package com.ellenia.direto.repositories

/** Sets a cart's order notes; run on a background thread. */
class SetNotesTask(
    private val repository: CartRepository,
    private val cartId: Long,
    private val notes: String
) : () -> Unit {
    override fun invoke() {
        repository.saveNotes(cartId, notes)
    }
}
