/*
 * When invoked, tells an attached store fragment that the store has been loaded.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment

object StoreLoadedCallback : ((StoreFragment) -> Unit) {
    override fun invoke(fragment: StoreFragment) {
        fragment.onStoreLoaded();
    }
}
