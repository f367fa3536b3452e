/*
 * Dialog button handler: closes the dialog, then asks ReviewOrderFragment to select takeout for
 * the fragment.
 */
package com.ellenia.direto.fragments

import android.content.DialogInterface

class ChangeAddressTakeoutListener(private val fragment: ReviewOrderFragment) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
        ReviewOrderFragment.selectTakeout(fragment)
    }

}
