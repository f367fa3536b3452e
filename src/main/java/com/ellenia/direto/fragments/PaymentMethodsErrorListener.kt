package com.ellenia.direto.fragments

import android.content.DialogInterface

/**
 * Closes the "order not finished" dialog shown when the payment screen reports an error.
 */
object PaymentMethodsErrorListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
