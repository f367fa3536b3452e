package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.direto.model.wrapper.CategoriesResponse
import com.ellenia.direto.repositories.BusinessHourRepository
import com.ellenia.dreamPizzas.R
import rx.Subscriber

/**
 * The store's loading state as the status actions (OpenUntilStatus, OpensAtStatus...) end it:
 * clear() marks the store as no longer loading.
 */
class StoreLoading(private val presenter: StorePresenter) {
    fun clear() {
        presenter.clearStoreLoading()
    }
}

/**
 * The opening hours could not be had: loading ends and the store shows as unavailable now, so no
 * order starts without knowing its hours.
 */
fun stopLoadingAndShowResultNoOrders(observer: RequestBusinessHoursObserver, result: BusinessHourRepository.Result.Error): (StoreFragment) -> Unit = { fragment ->
    fragment.onLoadFinished()
    fragment.setStoreStatus(false, fragment.getString(R.string.store_unavailable_now), false)
}

/** The menu could not be loaded: the error shows with a retry that loads it again. */
fun showErrorLoadingStore(subscriber: Subscriber<CategoriesResponse>, e: Throwable): (StoreFragment) -> Unit = { fragment ->
    fragment.onLoadFinished()
    fragment.showError(e, Runnable { fragment.loadCategories() })
}
