package com.ellenia.direto.fragments

import android.content.DialogInterface

/**
 * Closes the dialog that explains the minimum order value.
 */
object MinimumOrderOkListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
