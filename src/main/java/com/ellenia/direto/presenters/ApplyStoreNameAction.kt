package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.model.entity.Store

/**
 * The review screen's toolbar names the store the order goes to.
 */
internal class ApplyStoreNameAction(private val store: Store) : (ReviewOrderFragment) -> Unit {
    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.mToolBar?.subtitle = store.name
    }
}
