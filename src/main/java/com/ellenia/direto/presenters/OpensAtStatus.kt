/*
 * Clears the loading state and sets the store status to false with an opens-at text built from the
 * shift's start time. The shift must be non-null, or !! throws when this is invoked.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.direto.model.BusinessHourShift
import com.ellenia.dreamPizzas.R

class OpensAtStatus(private val presenter: StorePresenter,private val loading: StoreLoading, private val shift: BusinessHourShift?, private val scheduled: Boolean) : ((StoreFragment)->Unit) {
    override  fun invoke(fragment: StoreFragment) {
        loading.clear()
        val opens = presenter.application.getString(R.string.opens_at, shift!!.startTime)
        fragment.setStoreStatus(false, opens, scheduled)

    }
}
