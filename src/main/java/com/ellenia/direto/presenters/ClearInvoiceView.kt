/*
 * Fragment action that forgets the fragment's invoice and hides the invoice document container.
 */
package com.ellenia.direto.presenters

import android.view.View
import com.ellenia.direto.fragments.ReviewOrderFragment

object ClearInvoiceView : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.mInvoice = null
        fragment.mInvoiceDocumentContainer!!.visibility = View.GONE
    }
}
