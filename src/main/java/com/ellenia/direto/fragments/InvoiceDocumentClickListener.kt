/*
 * Checks the CPF or CNPJ typed into the invoice dialog and, when it is accepted, hands it to the
 * presenter and closes the dialog through ReviewOrderFragment. When it is rejected, it shows an
 * error on the field and leaves the dialog open, so the user can correct it. An analytics event is
 * recorded on every click, whether the input is accepted or not.
 */
package com.ellenia.direto.fragments

import android.support.v7.app.AlertDialog
import android.view.View
import com.ellenia.direto.extensions.getGa3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.presenters.ReviewOrderPresenter
import com.ellenia.direto.utils.ValidationUtil
import com.ellenia.direto.widgets.CpfOrCnpjInput
import com.ellenia.dreamPizzas.R

class InvoiceDocumentClickListener(private val fragment: ReviewOrderFragment, private val input: CpfOrCnpjInput,
                                   private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        getGa3().trackEvent("cart", "add_doc")
        val document = input.text.toString()
        val isFilled = !document.isEmpty()
        // An empty field skips validation and reaches the presenter with isFilled false. Any
        // filled text must pass the CPF check or the CNPJ check, so text that fails both gets the
        // error.
        if (isFilled && !ValidationUtil.isValidCpf(document) && !ValidationUtil.isValidCnpj(document)) {
            input.error = fragment.getString(R.string.invalid_cpf_cnpj)
        } else {
            val presenter = fragment.presenter as ReviewOrderPresenter
            presenter.onChangeInvoiceDocument(document, isFilled)
            ReviewOrderFragment.dismissInputDialog(fragment, input, dialog)
        }
    }
}
