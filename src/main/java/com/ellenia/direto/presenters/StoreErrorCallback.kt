/*
 * Shows the load error on the fragment with a retry action that reloads the store under the same
 * encoded name.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment

class StoreErrorCallback(private val presenter: StorePresenter,private val encodedName: String,private val error: Throwable)  : ((StoreFragment) -> Unit) {
    override fun invoke(fragment: StoreFragment) {
        fragment.showError(error, RetryLoadRunnable(presenter, encodedName));
    }
}
