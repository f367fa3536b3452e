package com.ellenia.direto.presenters

import android.content.DialogInterface

/**
 * Closes the change-password dialog without changing anything.
 */
class ChangePasswordCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
