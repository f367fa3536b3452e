/*
 * Closes the dialog on any button press, then has the fragment's presenter order now for the
 * fragment's mStoreId.
 */
package com.ellenia.direto.fragments

import android.content.DialogInterface

import com.ellenia.direto.presenters.ReviewOrderPresenter

class OrderNowClickListener(private val fragment: ReviewOrderFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // The presenter must be a ReviewOrderPresenter, or the cast throws ClassCastException.
        with(fragment) {
            (presenter as ReviewOrderPresenter).onSelectOrderNow(mStoreId)
        }
    }
}
