package com.ellenia.direto.presenters

/**
 * After an order was scheduled from the closed-store message, the item that was tapped is
 * selected as if the store were open.
 */
class ScheduleOrderCallback(private val alert: ClosedStoreAlert) : () -> Unit {
    override fun invoke() {
        val subscriber = alert.subscriber
        StorePresenter.proceedSelectMenuItem(subscriber.presenter, subscriber.item)
    }
}
