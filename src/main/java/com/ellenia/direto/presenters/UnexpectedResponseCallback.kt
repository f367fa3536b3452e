/*
 * Shows an UnexpectedResponse error on the fragment with a retry action that reloads the store
 * under the same encoded name.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.direto.utils.UnexpectedResponse

class UnexpectedResponseCallback(private val presenter: StorePresenter, private val encodedName: String) : ((StoreFragment) -> Unit) {
    override fun invoke(fragment: StoreFragment) {
        fragment.showError(UnexpectedResponse(), RetryLoadRunnable(presenter, encodedName));
    }
}
