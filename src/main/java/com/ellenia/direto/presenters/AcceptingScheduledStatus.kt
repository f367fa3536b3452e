/*
 * Clears the loading state and sets the store status with the accepting-scheduled-orders text,
 * passing the scheduled flag through.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.dreamPizzas.R

class AcceptingScheduledStatus(private val presenter: StorePresenter, private val loading: StoreLoading, private val scheduled: Boolean) : ((StoreFragment)->Unit) {
    override  fun invoke(fragment: StoreFragment) {
        loading.clear()
        val acceptingScheduled = presenter.application.getString(R.string.accepting_scheduled_orders)
        // Passes true, as OpenUntilStatus does, while the opens-at and unavailable statuses pass
        // false.
        fragment.setStoreStatus(true, acceptingScheduled, scheduled)

    }
}
