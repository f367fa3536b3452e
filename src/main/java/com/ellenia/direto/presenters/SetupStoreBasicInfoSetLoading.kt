/*
 * Fragment action that turns the StoreFragment's loading state on.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment

object SetupStoreBasicInfoSetLoading : (StoreFragment) -> Unit {

    override fun invoke(storeFragment: StoreFragment) {
        storeFragment.setLoading(true)
    }
}
