package com.ellenia.direto.presenters

import android.content.DialogInterface

/**
 * The OK button of the change-password dialog. ChangePasswordAction replaces the button's click
 * handling once the dialog is shown (the dialog must stay open while the request runs), so this
 * listener has nothing to do.
 */
class ChangePasswordOkListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}
