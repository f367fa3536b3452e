/*
 * Clears the loading state and sets the store status to true with an open-until text built from
 * the shift's end time, passing the scheduled flag through.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.direto.model.BusinessHourShift
import com.ellenia.dreamPizzas.R

class OpenUntilStatus(private val presenter: StorePresenter, private val loading: StoreLoading, private val shift: BusinessHourShift, private val scheduled: Boolean) : ((StoreFragment) -> Unit) {
    override fun invoke(fragment: StoreFragment) {
        loading.clear()
        val until = presenter.application.getString(R.string.open_until, shift.endTime)
        fragment.setStoreStatus(true, until,scheduled)

    }
}
