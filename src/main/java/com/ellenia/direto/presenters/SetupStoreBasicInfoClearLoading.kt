/*
 * Fragment action that turns the StoreFragment's loading state off.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment

object SetupStoreBasicInfoClearLoading : (StoreFragment) -> Unit {

    override fun invoke(storeFragment: StoreFragment) {
        storeFragment.setLoading(false)
    }

}
