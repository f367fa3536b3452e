/*
 * Dialog button handler that passes the typed name to the fragment's ReviewOrderPresenter, then
 * closes the input dialog through ReviewOrderFragment.
 */
package com.ellenia.direto.fragments

import android.content.DialogInterface
import android.widget.EditText
import com.ellenia.direto.presenters.ReviewOrderPresenter

class ChangeUserNameConfirmListener(private val fragment: ReviewOrderFragment, private val input: EditText)
    : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        val presenter = fragment.presenter as ReviewOrderPresenter
        presenter.onChangeUserName(input.text.toString())
        // Comes after the presenter call, so the text is read before the dialog closes.
        ReviewOrderFragment.dismissInputDialog(fragment, input, di)
    }
}
