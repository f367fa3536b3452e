/*
 * Fragment action that opens the search screen over the given items and expects its result under
 * REQUEST_SEARCH.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.direto.model.entity.Item

class SearchButtonClickedShowStoreSearch(val items: List<Item>?) : (StoreFragment) -> Unit {

    override fun invoke(storeFragment: StoreFragment) {
        // A null item list is searched as an empty list.
        val allItems = items ?: ArrayList()
        val intent = IntentsFactory.createSearchIntent(storeFragment.activity, allItems)
        storeFragment.startActivityForResult(intent, StoreFragment.REQUEST_SEARCH)
    }
}
