package com.ellenia.direto.utils

import android.support.v4.app.Fragment
import com.ellenia.direto.fragments.ScheduleOrderFragment

/**
 * Opens the scheduling pickers over [fragment]: a [ScheduleOrderFragment] is added as its child
 * (without a view container), so the chosen time reaches the parent through
 * OrderSchedulerFragmentInterface.onScheduleSelected. A previous scheduler still attached is
 * replaced.
 */
class ScheduleOrderUtil(private val fragment: Fragment) {

    fun show() {
        val manager = fragment.childFragmentManager
        val transaction = manager.beginTransaction()
        manager.findFragmentByTag(TAG)?.let { transaction.remove(it) }
        transaction.add(ScheduleOrderFragment(), TAG)
        transaction.commitAllowingStateLoss()
    }

    companion object {
        const val TAG = "schedule_order"
    }
}
