package com.ellenia.direto.presenters

import android.content.DialogInterface

/**
 * Closes the address-name dialog without renaming the address.
 */
class EditAddressCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
