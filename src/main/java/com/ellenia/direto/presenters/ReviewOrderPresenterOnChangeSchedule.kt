/*
 * Decides whether the schedule option shows as enabled or disabled, and passes that view step to
 * the presenter to run once attached. The store's schedule setting decides only when a business
 * hour is open; otherwise scheduling stays enabled.
 */
package com.ellenia.direto.presenters

class ReviewOrderPresenterOnChangeSchedule(val presenter: ReviewOrderPresenter) : () -> Unit {

    override fun invoke() {
        val hasBusinessHours = presenter.hasBusinessHourOpen()
        when (hasBusinessHours) {
            true -> {
                // The store is read only on this branch, so a null store fails only when a
                // business hour is open.
                val store = presenter.store!!
                when (store.settings.isScheduleAvailable()) {
                    true -> {
                        presenter.runWhenAttached(ShowScheduleEnabled)
                    }
                    false -> {
                        presenter.runWhenAttached(ShowScheduleDisabled)
                    }
                }
            }
            false -> {
                presenter.runWhenAttached(ShowScheduleEnabled)
            }
        }
    }
}
