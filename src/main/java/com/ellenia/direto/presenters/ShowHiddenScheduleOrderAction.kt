/*
 * Stateless action that calls showHiddenScheduleOrder on an attached review order fragment,
 * undoing HideHiddenScheduleOrderAction.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal object ShowHiddenScheduleOrderAction : (ReviewOrderFragment) -> Unit {
    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.showHiddenScheduleOrder()
    }
}
