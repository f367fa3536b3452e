/*
 * Handles the member-get-member RxJava stream. Each item is cast to UserHasMemberGetMemberResponse
 * and passed to the presenter with the id. Errors go to MemberGetMemberErrorAction, which keeps
 * this subscriber so the retry can reuse its presenter, id and voucher.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Voucher
import com.ellenia.direto.model.wrapper.UserHasMemberGetMemberResponse
import rx.Subscriber

class MemberGetMemberSubscriber internal constructor(
    internal val presenter: ReviewOrderPresenter, internal val id: Long, internal val voucher: Voucher?) : Subscriber<Any>() {

  override fun onNext(result: Any) {
    // An item of any other type throws ClassCastException.
    val response = result as UserHasMemberGetMemberResponse
    presenter.onGotMemberGetMemberResponse(id, response)
  }

  /**
   * The cart loading indicator is hidden only on completion; an error goes to MemberGetMemberErrorAction
   * instead.
   */
  override fun onCompleted() {
    presenter.runWhenAttached { it.hideCartLoading() }
  }

  override fun onError(e: Throwable) {
    presenter.runWhenAttached(MemberGetMemberErrorAction(this, e))
  }
}
