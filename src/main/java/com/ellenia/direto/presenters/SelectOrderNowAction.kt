/*
 * Switches the cart to order now: zeroes its scheduled timestamp and hides the schedule card.
 */
package com.ellenia.direto.presenters

class SelectOrderNowAction(private val presenter: ReviewOrderPresenter,
                           private val storeId: Long) : () -> Unit  {

    override fun invoke() {
        presenter.mCartRepository.setScheduledTimestamp(storeId, 0L)
        presenter.runWhenAttached(HideScheduleCard)
        // Requires a loaded store; its settings decide whether the hidden schedule option is
        // shown.
        if (presenter.store!!.settings.isScheduleAvailable()) {
            presenter.runWhenAttached(ShowHiddenScheduleOrder)
        } else {
            presenter.runWhenAttached(HideHiddenScheduleOrder)
        }
    }
}
