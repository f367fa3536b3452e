/*
 * Dialog click handler that saves the current store's id as age-confirmed in the presenter's
 * preferences and then closes the dialog, whatever button was pressed.
 */
package com.ellenia.direto.fragments

import android.content.DialogInterface

import com.ellenia.direto.presenters.StoreParentPresenter

class AgeAlertClickListener(private val fragment: StoreParentFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val presenter = fragment.getPresenter() as StoreParentPresenter
        presenter.appPreferences.saveAgeConfirmedStoreId(presenter.store!!.id)
        dialog.dismiss()
    }

}
