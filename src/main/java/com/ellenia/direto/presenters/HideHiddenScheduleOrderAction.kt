/*
 * Stateless action that calls hideHiddenScheduleOrder on an attached review order fragment, the
 * counterpart of ShowHiddenScheduleOrderAction.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal object HideHiddenScheduleOrderAction : (ReviewOrderFragment) -> Unit {
    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.hideHiddenScheduleOrder()
    }
}
