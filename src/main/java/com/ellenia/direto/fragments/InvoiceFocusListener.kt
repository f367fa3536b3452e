package com.ellenia.direto.fragments

import android.support.v7.app.AlertDialog
import android.view.View
import android.view.WindowManager

/**
 * Opens the soft keyboard with the dialog when its input gets the focus.
 */
class InvoiceFocusListener(private val dialog: AlertDialog) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }
}
