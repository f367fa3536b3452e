/*
 * Fragment action that shows the hidden schedule order option when the store allows scheduling.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

object ShowHiddenScheduleOrder : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) = fragment.showHiddenScheduleOrder()
}
