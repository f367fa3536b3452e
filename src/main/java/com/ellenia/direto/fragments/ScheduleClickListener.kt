/*
 * Closes the dialog on any button press, whichever button it was, then calls showScheduleOrder on
 * the review fragment.
 */
package com.ellenia.direto.fragments

import android.content.DialogInterface

class ScheduleClickListener(private val fragment: ReviewOrderFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.showScheduleOrder()
    }
}
