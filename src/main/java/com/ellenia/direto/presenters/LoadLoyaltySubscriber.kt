/*
 * Forwards a loyalty response to the presenter with its id, hides the cart loading indicator when
 * the stream ends, and offers a retry on error.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Voucher
import com.ellenia.direto.model.wrapper.UserLoyaltyResponse
import rx.Subscriber

class LoadLoyaltySubscriber(val presenter: ReviewOrderPresenter, val id: Long,
                            val voucher: Voucher): Subscriber<Any>() {
  override fun onNext(o: Any) {
    // Any other response type throws ClassCastException.
    presenter.onGotLoyaltyResponse(id, o as UserLoyaltyResponse)
  }


  override fun onCompleted() {
    presenter.runWhenAttached { it.hideCartLoading() }
  }

  override fun onError(e: Throwable) {
    presenter.runWhenAttached { view ->
      view.hideCartLoading()
      view.showErrorLoadingLoyalty(presenter.application, e, LoadLoyaltyRetry(this))
    }
  }

}
