package com.ellenia.direto.fragments

import android.content.DialogInterface

/**
 * Closes the prompt shown when the store is closed and cannot take scheduled orders.
 */
object StoreClosedComeBackListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
