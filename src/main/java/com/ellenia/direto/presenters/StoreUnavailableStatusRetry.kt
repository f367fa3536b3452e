/*
 * Behaves the same as StoreUnavailableStatus: clears loading and sets a false status with the
 * unavailable-now text and the given scheduled flag.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.dreamPizzas.R

class StoreUnavailableStatusRetry(private val presenter: StorePresenter, private val loading: StoreLoading, private val scheduled: Boolean) : ((StoreFragment)->Unit) {
    override  fun invoke(fragment: StoreFragment) {
        loading.clear()
        val unavailable = presenter.application.getString(R.string.store_unavailable_now)
        fragment.setStoreStatus(false, unavailable, scheduled)

    }
}
