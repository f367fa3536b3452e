package com.ellenia.direto.presenters

import android.content.DialogInterface

/**
 * The OK button of the address-name dialog. EditAddressAction replaces the button's click
 * handling once the dialog is shown, so this listener has nothing to do.
 */
class EditAddressOkListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}
