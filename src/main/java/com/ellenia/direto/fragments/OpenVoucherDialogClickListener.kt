/*
 * Forwards a view click to ReviewOrderFragment.showVoucherDialog for the fragment given at
 * construction.
 */
package com.ellenia.direto.fragments

import android.view.View

class OpenVoucherDialogClickListener(private val fragment: ReviewOrderFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        ReviewOrderFragment.showVoucherDialog(fragment)
    }
}
