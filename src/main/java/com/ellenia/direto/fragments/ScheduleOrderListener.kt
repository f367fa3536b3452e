package com.ellenia.direto.fragments

import android.content.DialogInterface
import com.ellenia.direto.utils.ScheduleOrderUtil

/**
 * "Schedule order" on the closed-store message: opens the scheduling pickers over the menu; once
 * a time is chosen (StoreFragment.onScheduleSelected) onScheduled runs.
 */
class ScheduleOrderListener(private val fragment: StoreFragment, private val onScheduled: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.scheduleState.onScheduled = onScheduled
        ScheduleOrderUtil(fragment).show()
    }
}
