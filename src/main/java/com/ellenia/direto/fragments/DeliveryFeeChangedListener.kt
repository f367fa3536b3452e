/*
 * Dialog button handler that sends the fragment on to payment, whichever button index was pressed.
 */
package com.ellenia.direto.fragments

import android.content.DialogInterface

class DeliveryFeeChangedListener(private val fragment: ReviewOrderFragment) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        fragment.goToPayment()
    }
}
