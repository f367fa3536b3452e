package com.ellenia.direto.fragments

import android.content.DialogInterface

/**
 * Keeps the user on the review screen when the delivery fee has changed.
 */
object DeliveryFeeChangedStayListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
