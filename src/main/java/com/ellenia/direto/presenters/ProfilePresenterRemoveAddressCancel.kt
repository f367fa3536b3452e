/*
 * Stateless button listener that only closes the dialog. Nothing is sent, and the address list
 * stays unchanged.
 */
package com.ellenia.direto.presenters

import android.content.DialogInterface

/**
 * The user kept the address.
 */
internal object ProfilePresenterRemoveAddressCancel : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
