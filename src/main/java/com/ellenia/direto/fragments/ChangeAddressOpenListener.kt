/*
 * Dialog button handler: closes the dialog, then asks ReviewOrderFragment to open the address
 * screen.
 */
package com.ellenia.direto.fragments

import android.content.DialogInterface

class ChangeAddressOpenListener(private val fragment: ReviewOrderFragment) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
        ReviewOrderFragment.openAddressScreen(fragment)
    }

}
