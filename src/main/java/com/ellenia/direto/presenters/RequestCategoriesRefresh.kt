/*
 * Fragment action that makes the StoreFragment load its categories again.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment

object RequestCategoriesRefresh : (StoreFragment) -> Unit {

    override fun invoke(fragment: StoreFragment) {
        fragment.loadCategories()
    }
}
