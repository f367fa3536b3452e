package com.ellenia.direto.fragments

import android.content.DialogInterface

/**
 * Closes the "we need your address" prompt and runs the takeout choice.
 */
class NeedAddressTakeoutListener(private val action: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
        action()
    }
}
