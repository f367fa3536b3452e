package com.ellenia.direto.fragments

import android.content.DialogInterface

/**
 * Closes the "store closed" prompt; the user comes back later.
 */
object ComeBackLaterListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
