/*
 * Fragment action that hides the schedule card; it runs after choosing to order now.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

object HideScheduleCard : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) = fragment.hideScheduleCard()
}
