package com.ellenia.direto.fragments

import android.content.DialogInterface

/**
 * Closes the "product unavailable" message of the menu.
 */
object MenuItemUnavailableDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
