/*
 * Clears the loading state and sets the store status to false with the unavailable-now text,
 * passing the scheduled flag through.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.dreamPizzas.R

class StoreUnavailableStatus(private val presenter: StorePresenter, private val loading: StoreLoading, private val scheduled: Boolean) : ((StoreFragment)->Unit) {
    override  fun invoke(fragment: StoreFragment) {
        loading.clear()
        val unavailable = presenter.application.getString(R.string.store_unavailable_now)
        fragment.setStoreStatus(false, unavailable, scheduled)

    }
}
