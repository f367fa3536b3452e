/*
 * Fragment action calling hideHiddenScheduleOrder; the order-now action runs it when scheduling is
 * unavailable.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

object HideHiddenScheduleOrder : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) = fragment.hideHiddenScheduleOrder()
}
