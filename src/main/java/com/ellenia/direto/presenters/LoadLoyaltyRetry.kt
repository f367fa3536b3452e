/*
 * Retries the loyalty load using the failed subscriber's id and voucher.
 */
package com.ellenia.direto.presenters

class LoadLoyaltyRetry(private val subscriber: LoadLoyaltySubscriber) : Runnable {
  override fun run() {
    subscriber.presenter.loadLoyalty(subscriber.id, subscriber.voucher)
  }
}
