/*
 * Forwards a view click to ReviewOrderFragment.onInvoiceDocumentClick for the fragment given at
 * construction.
 */
package com.ellenia.direto.fragments

import android.view.View

class OpenInvoiceDocumentDialogClickListener(private val fragment: ReviewOrderFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        ReviewOrderFragment.onInvoiceDocumentClick(fragment)
    }
}
