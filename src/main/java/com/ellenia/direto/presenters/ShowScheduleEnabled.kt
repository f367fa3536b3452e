package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

/**
 * The order may be scheduled: the "schedule order" link is offered.
 */
internal object ShowScheduleEnabled : (ReviewOrderFragment) -> Unit {
    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.enableScheduleOption()
    }
}
