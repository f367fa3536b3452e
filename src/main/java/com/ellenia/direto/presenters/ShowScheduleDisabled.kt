package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

/**
 * The store takes no scheduled orders: the "schedule order" link is hidden.
 */
internal object ShowScheduleDisabled : (ReviewOrderFragment) -> Unit {
    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.disableScheduleOption()
    }
}
