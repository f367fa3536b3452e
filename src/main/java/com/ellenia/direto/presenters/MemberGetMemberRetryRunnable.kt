/*
 * Retries the member-get-member load by repeating the presenter call with the id and voucher kept
 * by the failed subscriber.
 */
package com.ellenia.direto.presenters

internal class MemberGetMemberRetryRunnable internal constructor(
    private val action: MemberGetMemberErrorAction) : Runnable {

  override fun run() {
    action.subscriber.presenter.loadMemberGetMember(action.subscriber.id, action.subscriber.voucher)
  }
}
