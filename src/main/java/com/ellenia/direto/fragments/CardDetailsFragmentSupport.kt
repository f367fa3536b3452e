/*
 * Small listeners for CardDetailsFragment: dismissing the checkout-done dialog opens the store
 * screen, a runnable re-enables the fragment's phony form updates, and a shared click listener
 * only dismisses its dialog.
 */
package com.ellenia.direto.fragments

import android.app.Dialog
import android.content.DialogInterface
import com.ellenia.direto.utils.CheckoutDoneDialogBuilder

class ShowCheckoutDoneClickListener(private val fragment: CardDetailsFragment) : CheckoutDoneDialogBuilder.DialogButtonClickListener {
    override fun onDismissClick(dialog: Dialog) {
        // The dialog is dismissed before the store activity starts.
        dialog.dismiss()

        fragment.startStoreActivity()
    }
}

class ResumePhonyFormRunnable(private val fragment: CardDetailsFragment) : Runnable {
    override fun run() {
        fragment.suppressPhonyFormUpdates = false
    }
}

object DismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
