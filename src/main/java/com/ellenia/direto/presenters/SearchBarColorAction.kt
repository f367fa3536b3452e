/*
 * Action that tints the search bar's background with a store's colour, parsed through
 * ColorUtil.parseColorSafe.
 */
package com.ellenia.direto.presenters

import android.graphics.PorterDuff
import com.ellenia.direto.fragments.SearchMenuFragment
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.utils.ColorUtil

internal class SearchBarColorAction(private val store: BasicStore) :
    (SearchMenuFragment) -> Unit {
    override fun invoke(fragment: SearchMenuFragment) {
        val storeColorValue = ColorUtil.parseColorSafe(store.color)

        // SRC_ATOP keeps the background's shape and alpha while replacing its colour; nothing
        // happens if the bar or its background is null.
        fragment.searchBar?.background?.setColorFilter(storeColorValue, PorterDuff.Mode.SRC_ATOP)
    }
}
