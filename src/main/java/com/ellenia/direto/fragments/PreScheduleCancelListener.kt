package com.ellenia.direto.fragments

import android.content.DialogInterface

/**
 * Closes the "choose your schedule" prompt without scheduling.
 */
object PreScheduleCancelListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
