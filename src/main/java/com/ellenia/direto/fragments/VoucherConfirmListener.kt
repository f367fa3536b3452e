/*
 * Dialog button handler that records an analytics event, then either rejects an empty voucher code
 * with a message or sends the code to the presenter for validation. The input dialog is closed
 * through ReviewOrderFragment only in the second case.
 */
package com.ellenia.direto.fragments

import android.content.DialogInterface
import android.widget.EditText
import com.ellenia.direto.extensions.getGa3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.interfaces.presenters.ReviewOrderPresenterInterface
import com.ellenia.dreamPizzas.R

class VoucherConfirmListener(private val fragment: ReviewOrderFragment, private val input: EditText)
    : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        getGa3().trackEvent("cart", "add_voucher")
        if (input.text.toString().isEmpty()) {
            fragment.showMessage(fragment.resources.getString(R.string.invalid_voucher_code))
        } else {
            val presenter = fragment.presenter as ReviewOrderPresenterInterface
            // Passes the store id, the code and the subtotal as text; a null subtotal is sent as
            // empty text.
            presenter.onValidateVoucherCode(fragment.mStoreId, input.text.toString(), fragment.mSubtotalPrice?.toString() ?: "")
            ReviewOrderFragment.dismissInputDialog(fragment, input, di)
        }
    }
}
