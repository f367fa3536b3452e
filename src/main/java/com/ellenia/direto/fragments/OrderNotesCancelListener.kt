package com.ellenia.direto.fragments

import android.content.DialogInterface
import android.widget.EditText

/**
 * Closes the order notes prompt without saving the typed notes.
 */
class OrderNotesCancelListener(private val fragment: ReviewOrderFragment, private val input: EditText)
    : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        ReviewOrderFragment.dismissInputDialog(fragment, input, di)
    }
}
