package com.ellenia.direto.fragments

import android.content.DialogInterface
import com.ellenia.direto.widgets.CpfOrCnpjInput

/**
 * Closes the invoice document prompt without changing the document.
 */
class InvoiceCancelListener(private val fragment: ReviewOrderFragment, private val input: CpfOrCnpjInput)
    : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        ReviewOrderFragment.dismissInputDialog(fragment, input, di)
    }
}
