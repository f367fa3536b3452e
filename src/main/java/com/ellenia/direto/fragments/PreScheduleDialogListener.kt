/*
 * Dialog button handler: closes the dialog, then calls the fragment's showScheduleOrder.
 */
package com.ellenia.direto.fragments

import android.content.DialogInterface

class PreScheduleDialogListener(private val fragment: ReviewOrderFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
        fragment.showScheduleOrder()
    }
}
