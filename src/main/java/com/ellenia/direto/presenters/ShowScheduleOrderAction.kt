package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

/**
 * A stateless singleton; the argument must be a ReviewOrderFragment or the cast throws.
 */
internal object ShowScheduleOrderAction : (Any) -> Unit {

  override fun invoke(`in`: Any) {
    val fragment = `in` as ReviewOrderFragment
    fragment.showScheduleOrder()
  }
}
