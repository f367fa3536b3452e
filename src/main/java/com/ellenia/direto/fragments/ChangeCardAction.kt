/*
 * An RxJava Action1 that, for any value it receives, only records a checkout "change_card"
 * tracking event.
 */
package com.ellenia.direto.fragments

import com.ellenia.direto.extensions.ga3
import com.ellenia.direto.extensions.trackEvent
import rx.functions.Action1

class ChangeCardAction<T>(private val fragment: OnOrOfflinePaymentFragment): Action1<T> {
  override fun call(t: T) {
    trackEvent(ga3, "checkout", "change_card")
  }

}
