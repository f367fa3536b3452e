package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment

/**
 * Holds no state, so one shared instance serves every click.
 */
object SearchButtonClickedShowLoading : (StoreFragment) -> Unit {

    override fun invoke(storeFragment: StoreFragment) {
        // Shows a cancellable loading dialog and waits for the search data before opening search
        storeFragment.waitForResponseThenSimulateClickOnSearch()
    }
}
