/*
 * Action that copies a store's waiting times and takeout settings into the review order fragment,
 * recomputing the time estimate after each group is set.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.model.entity.Store

internal class UpdateStoreTimesAction(private val store: Store) :
    (ReviewOrderFragment) -> Unit {
    override fun invoke(fragment: ReviewOrderFragment) {
        val minWait = store.minWaitingTime
        val maxWait = store.maxWaitingTime
        fragment.mMinWait = minWait
        fragment.mMaxWait = maxWait
        fragment.updateTimeEstimate()
        // Takeout counts as available only when takeoutStatus is exactly 1; any other value,
        // including 0, turns it off.
        val hasTakeout = store.takeoutStatus == 1
        val takeoutLongTime = store.takeoutTime
        fragment.mHasTakeOut = hasTakeout
        fragment.mTakeoutTime = takeoutLongTime
        fragment.updateTimeEstimate()
    }
}
