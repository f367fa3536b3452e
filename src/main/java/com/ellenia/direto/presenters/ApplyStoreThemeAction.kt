/*
 * Action that tints a review order fragment with the store's primary colour, passing an empty
 * string when the settings hold none.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.model.entity.Store

internal class ApplyStoreThemeAction(private val store: Store) : (ReviewOrderFragment) -> Unit {
    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.applyThemeColor(store.settings.primaryColor ?: "")
    }
}
