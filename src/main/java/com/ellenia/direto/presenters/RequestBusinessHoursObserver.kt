/*
 * Receives business-hour load results for StorePresenter: hours are stored and applied on success,
 * logged and reported to the fragment on error, and ignored when null.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import com.ellenia.direto.repositories.BusinessHourRepository
import timber.log.Timber

class RequestBusinessHoursObserver(private val presenter: StorePresenter) : Observer<BusinessHourRepository.Result> {

    override fun onChanged(result: BusinessHourRepository.Result?) {
        when (result) {
            is BusinessHourRepository.Result.Success -> {
                presenter.businessHours = result.hours

                presenter.setBusinessHours(result.hours)
            }

            is BusinessHourRepository.Result.Error -> {
                Timber.e(result.error, "")
                // stopLoadingAndShowResultNoOrders builds the fragment action from this observer
                // and the error result.
                presenter.runWhenAttached(stopLoadingAndShowResultNoOrders(this, result))
            }

            null -> Unit
        }
    }
}
