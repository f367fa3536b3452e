/*
 * Makes the review fragment show its schedule-order view; the view must be a ReviewOrderFragment.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal object ShowScheduleOrderAction : (Any) -> Unit {

  override fun invoke(view: Any) {
    val fragment = view as ReviewOrderFragment
    fragment.showScheduleOrder()
  }
}
