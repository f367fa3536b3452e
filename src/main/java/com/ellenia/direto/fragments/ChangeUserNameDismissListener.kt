/*
 * Dialog button handler that closes the name input dialog through ReviewOrderFragment without
 * passing the typed text to the presenter.
 */
package com.ellenia.direto.fragments

import android.content.DialogInterface
import android.widget.EditText

class ChangeUserNameDismissListener(private val fragment: ReviewOrderFragment, private val input: EditText)
    : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        ReviewOrderFragment.dismissInputDialog(fragment, input, di)
    }
}
